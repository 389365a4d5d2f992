package ads.client;

import android.os.IInterface;

import ads.client.r3_2;

/**
 * Each method matches one of codes 1 to 5 dispatched in AdLoaderStub.
 */
public interface IAdLoader extends IInterface {

    void loadAdRequest(r3_2 request);

    void onLoadAd(r3_2 request, int count);

    String getAdUnitId();

    boolean isReady();

    String getMediationId();
}
