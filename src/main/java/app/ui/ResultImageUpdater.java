/*
 * When an ad fails to load, shows the activity's frontBitmap in frontScreenView; other ad
 * callbacks keep AdListener's behaviour.
 */
package app.ui;

import com.lanvirel.removebackground.ShareImage2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class ResultImageUpdater extends AdListener {
    public final ShareImage2 shareActivity;

    public ResultImageUpdater(ShareImage2 shareActivity){
        this.shareActivity = shareActivity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.shareActivity.frontScreenView.setImageBitmap(this.shareActivity.frontBitmap);
    }
}
