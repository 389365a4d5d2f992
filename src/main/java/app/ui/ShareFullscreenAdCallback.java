/*
 * Load callback that stores a loaded interstitial in AdLoaderView.shareFullscreenAd, and sets the
 * field back to null on failure so a stale ad is never kept.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class ShareFullscreenAdCallback extends InterstitialAdLoadCallback
{
    @Override
    public void onAdLoaded(InterstitialAd ad)
    {
        AdLoaderView.shareFullscreenAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        AdLoaderView.shareFullscreenAd = null;
    }
}
