package com.lanvirel.removebackground;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Follows the splash's own fullscreen ad: once it is dismissed or fails to show, the splash goes on
 * to the start screen as its load-failure branch does.
 */
public final class FullScreenAdLoadedListener extends FullScreenContentCallback {

    public final SplashActivity activity;

    public FullScreenAdLoadedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        goOn();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        goOn();
    }

    public final void goOn() {
        activity.fullscreenAd = null;
        activity.adLoaded = false;
        activity.openStartActivity();
    }
}
