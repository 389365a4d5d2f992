/*
 * Binder interface for an ad loader; AdLoaderStub dispatches transaction codes 1 to 5 to these
 * methods.
 */
package ads.client;

import android.os.IInterface;

public interface IAdLoader extends IInterface {

    void loadAdRequest(AdRequestParcel2 request);

    void onLoadAd(AdRequestParcel2 request, int count);

    String getAdUnitId();

    boolean isReady();

    String getMediationId();
}
