/*
 * Load callback that stores a loaded interstitial in AdLoaderView.fullscreenAd and clears that
 * field on failure, so callers see null instead of an older ad.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class FullscreenAdCallback extends InterstitialAdLoadCallback
{
    @Override
    public void onAdLoaded(InterstitialAd ad)
    {
       AdLoaderView.fullscreenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
       AdLoaderView.fullscreenAd = null;
    }
}
