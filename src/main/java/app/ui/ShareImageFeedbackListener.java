/*
 * Click handler that starts a feedback mail when isOtherAppOnTop reports no other app. It fills a
 * send intent with recipient, subject and body text and shows a chooser. The dialog is cancelled
 * in both cases.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanvirel.removebackground.ShareImage;

public final class ShareImageFeedbackListener implements View.OnClickListener {

    public final ShareImage shareImage;

    public final Dialog dialog;

    @Override
    public void onClick(View view) {

        if (!shareImage.isOtherAppOnTop(shareImage)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Remove Background app");
            intent.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
            intent.setType("text/html");

            // Restricting the intent to one package means the chooser offers only that mail app.
            intent.setPackage("com.google.android.gm");
            shareImage.startActivity(Intent.createChooser(intent, "Send mail"));

        }
        dialog.cancel();
    }

    public ShareImageFeedbackListener(final ShareImage shareImage, final Dialog dialog) {
        super();
        this.shareImage = shareImage;
        this.dialog = dialog;
    }
}
