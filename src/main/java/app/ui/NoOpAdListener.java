package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * A failed load is ignored, so nothing happens.
 */
public final class NoOpAdListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(final LoadAdError errorCode) {}

}
