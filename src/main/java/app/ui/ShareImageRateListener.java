/*
 * Click handler for a rate prompt. It saves the activity's firstTimeKey under isFirstTime in the
 * FirstTime preferences. Then, unless isOtherAppOnTop reports another app, it opens this app's
 * store listing. It cancels the dialog afterwards in either case.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.lanvirel.removebackground.ShareImage;

public final class ShareImageRateListener implements View.OnClickListener {

    public final ShareImage shareImage;

    public final Dialog dialog;

    @Override
    public void onClick(View view) {

        String firstTime = shareImage.firstTimeKey;

        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        SharedPreferences.Editor editor = shareImage.getSharedPreferences("FirstTime", 0).edit();
        editor.putString("isFirstTime", firstTime);
        editor.apply();
        editor.commit();

        if (!shareImage.isOtherAppOnTop(shareImage)) {
            Uri uri = Uri.parse("market://details?id=" + "com.example.removebackground");

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                shareImage.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No store app installed: open the store page in a browser instead
                shareImage.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.removebackground")));
            }
        }
        // Reached whether or not a listing was opened, so the prompt closes unless startActivity
        // throws something other than ActivityNotFoundException.
        dialog.cancel();
    }

    public ShareImageRateListener(final ShareImage shareImage, final Dialog dialog) {
        super();
        this.shareImage = shareImage;
        this.dialog = dialog;
    }
}
