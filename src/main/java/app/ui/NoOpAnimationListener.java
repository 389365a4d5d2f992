package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Every value passed to c is ignored, so nothing happens.
 */
public final class NoOpAnimationListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(final LoadAdError errorCode) {}

}
