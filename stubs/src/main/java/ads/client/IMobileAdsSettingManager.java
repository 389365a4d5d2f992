// Stands in for the ads SDK's IMobileAdsSettingManager.
package ads.client;

import java.util.List;

import app.request.IAdapterCreator;
import app.request.gx;
import wrapper.WrappedObject;

public interface IMobileAdsSettingManager extends android.os.IInterface {
    void J0(IAdapterCreator adapterCreator);
    void T0(gx callback);
    String c();
    List f();
    void i();
    void s2(g3_2 value);
    void z1(WrappedObject wrapper, String value);
}
