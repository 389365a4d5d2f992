// Stands in for the ads SDK's IAdListener (v_2 is it: A is onAdFailedToLoad).
package ads.client;

public interface IAdListener extends v_2 {
    void onAdFailedToLoad(int errorCode);

    @Override
    default void A(int errorCode) { onAdFailedToLoad(errorCode); }
}
