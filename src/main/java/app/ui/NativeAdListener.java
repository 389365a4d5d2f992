/*
 * Passes the given ShareImage to ui.NativeAdLoadedListener as the screen the loaded ad fills.
 */
package app.ui;

import com.lanvirel.removebackground.ShareImage;

/**
 * ShareImage's name for ui.NativeAdLoadedListener.
 */
public final class NativeAdListener extends ui.NativeAdLoadedListener {
    public NativeAdListener(ShareImage shareImage) {
        super(shareImage);
    }
}
