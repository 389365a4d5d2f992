/*
 * Loads two full-screen interstitial ads with the Google Mobile Ads SDK as soon as the view is
 * constructed, each from its own ad unit id string resource and with a fresh default request.
 * Results arrive later through FullscreenAdCallback and ShareFullscreenAdCallback. Until a load
 * succeeds, the static fields stay null, and a failed load sets them back to null.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanvirel.removebackground.R;

public final class AdLoaderView extends View
{
    /**
     * The field is static, so it is shared by all instances, and each new AdLoaderView overwrites
     * it when its load finishes.
     */
    public static InterstitialAd shareFullscreenAd;
    public static InterstitialAd fullscreenAd;

    public final void loadFullscreenAd(Context context)
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        InterstitialAd.load(context, getResources().getString(R.string.fullscreen_id), request,  new FullscreenAdCallback());
    }

    public final void loadShareFullscreenAd(Context context)
    {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        InterstitialAd.load(context, getResources().getString(R.string.share_fullscreen_id), request,  new ShareFullscreenAdCallback());
    }

    public AdLoaderView(Context context)
    {
        super(context);
        loadFullscreenAd(context);
        loadShareFullscreenAd(context);
    }
}
