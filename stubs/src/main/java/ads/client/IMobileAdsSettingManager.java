// Stands in for the ads SDK's IMobileAdsSettingManager (d1_2 is it).
package ads.client;

import java.util.List;

import app.request.gx;
import app.request.oz;

public interface IMobileAdsSettingManager extends android.os.IInterface {
    void J0(oz adapterCreator);
    void T0(gx callback);
    String c();
    List f();
    void i();
    void s2(g3_2 value);
    void z1(i5.a_2 wrapper, String value);
}
