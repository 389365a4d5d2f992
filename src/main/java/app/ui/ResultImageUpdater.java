package app.ui;

import com.lanvirel.removebackground.ShareImage2;

import e4.c_2;
import e4.i_2;

public final class ResultImageUpdater extends c_2 {
    public final ShareImage2 shareActivity;

    public ResultImageUpdater(ShareImage2 shareActivity){
        this.shareActivity = shareActivity;
    }

    /**
     * The argument is unused; the front view always gets frontBitmap back.
     */
    @Override
    public final void c(i_2 error) {
        this.shareActivity.frontScreenView.setImageBitmap(this.shareActivity.frontBitmap);
    }
}
