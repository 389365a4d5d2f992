package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.lanvirel.removebackground.ShareImage;

/**
 * The load error is ignored. The front bitmap is shown whatever value arrives.
 */
public final class ShareImageBitmapCallback extends AdListener {

    public final ShareImage shareImage;

    @Override
    public final void onAdFailedToLoad(final LoadAdError errorCode) {
        // If frontBitmap is null at this point, the view is left with no image.
        this.shareImage.frontScreenView.setImageBitmap(this.shareImage.frontBitmap);
    }

    public ShareImageBitmapCallback(final ShareImage shareImage) {
        super();
        this.shareImage = shareImage;
    }
}
