/*
 * Click handler for a rate prompt. It saves the activity's firstTimeFlag under isFirstTime in the
 * FirstTime preferences. Then, unless isOtherAppInForeground reports another app, it opens the
 * app's store listing. It cancels the dialog in either case.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.lanvirel.removebackground.SaveToGallery;

public final class SaveGalleryRateListener implements View.OnClickListener {

    public final SaveToGallery gallery;

    public final Dialog dialog;

    @Override
    public void onClick(View view) {

        String firstTime = gallery.firstTimeFlag;

        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences.Editor editor = gallery.getSharedPreferences("FirstTime", 0).edit();

        editor.putString("isFirstTime", firstTime);
        editor.apply();
        editor.commit();

        if (!gallery.isOtherAppInForeground(gallery)) {
            Uri uri = Uri.parse("market://details?id=" + "com.example.hijabfashionsuits");

            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                gallery.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // No store app installed: open the store page in a browser instead
                gallery.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.hijabfashionsuits")));
            }
        }
        // Runs whether or not the store was opened, so the prompt closes on every path that does
        // not throw.
        dialog.cancel();
    }

    public SaveGalleryRateListener(final SaveToGallery gallery, final Dialog dialog) {
        super();
        this.gallery = gallery;
        this.dialog = dialog;
    }
}
