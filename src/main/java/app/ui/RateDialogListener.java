/*
 * Handles a click in the rating dialog: it stores the activity's firstTimeKey under isFirstTime in
 * the FirstTime preferences. Unless the activity reports another app in the foreground, it then
 * opens the app's store listing. In every case it cancels the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.lanvirel.removebackground.ShareImage2;

public final class RateDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ShareImage2 shareActivity;

    public RateDialogListener(ShareImage2 shareActivity, Dialog dialog){
        this.shareActivity = shareActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view){
        // Mode 0 is MODE_PRIVATE; apply queues the write, and commit then writes it synchronously.
        SharedPreferences.Editor edit = this.shareActivity.getSharedPreferences("FirstTime", 0).edit();
        edit.putString("isFirstTime", this.shareActivity.firstTimeKey);
        edit.apply();
        edit.commit();
        if (!this.shareActivity.isOtherAppInForeground(this.shareActivity)) {
            // Open the store page, falling back to the web page when no store app is installed
            try {
                this.shareActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.removebackground")));
            } catch (ActivityNotFoundException unused) {
                this.shareActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.example.removebackground")));
            }
        }
        this.dialog.cancel();
    }
}
