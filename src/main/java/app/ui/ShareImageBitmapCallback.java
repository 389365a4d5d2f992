package app.ui;

import e4.c_2;
import e4.i_2;

import com.lanvirel.removebackground.ShareImage;

/**
 * The argument to c is ignored. The front bitmap is shown whatever value arrives.
 */
public final class ShareImageBitmapCallback extends c_2 {

    public final ShareImage shareImage;

    @Override
    public final void c(final i_2 errorCode) {
        // If frontBitmap is null at this point, the view is left with no image.
        this.shareImage.frontScreenView.setImageBitmap(this.shareImage.frontBitmap);
    }

    public ShareImageBitmapCallback(final ShareImage shareImage) {
        super();
        this.shareImage = shareImage;
    }
}
