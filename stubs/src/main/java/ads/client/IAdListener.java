// Stands in for the ads SDK's IAdListener (v_2 is it: A is onAdFailedToLoad).
package ads.client;

public interface IAdListener extends v_2 {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdOpened();
    void onAdClosed();
    void onAdLeftApplication();
    void onAdClicked();
    void onAdImpression();
    void onAppEvent(AppEventParcel event);

    @Override
    default void A(int errorCode) { onAdFailedToLoad(errorCode); }
}
