package com.lanvirel.removebackground;

/**
 * Follows the splash's own fullscreen ad: once it is dismissed or fails to show, the splash goes on
 * to the start screen as its load-failure branch does.
 */
public final class FullScreenAdLoadedListener extends k.c_2 {

    public final SplashActivity activity;

    public FullScreenAdLoadedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        goOn();
    }

    @Override
    public final void d(e4.a_2 adError) {
        goOn();
    }

    public final void goOn() {
        activity.fullscreenAd = null;
        activity.adLoaded = false;
        activity.openStartActivity();
    }
}
