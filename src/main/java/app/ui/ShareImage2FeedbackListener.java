/*
 * Click handler that opens a feedback mail when isOtherAppInForeground reports no other app. It
 * builds a send intent prefilled with recipient, subject and body, then shows a chooser. The
 * dialog is cancelled whether or not the mail is offered.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanvirel.removebackground.ShareImage2;

public final class ShareImage2FeedbackListener implements View.OnClickListener {

    public final ShareImage2 shareImage2;

    public final Dialog dialog;

    @Override
    public void onClick(View view) {

        if (!shareImage2.isOtherAppInForeground(shareImage2)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Remove Background app");
            intent.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
            intent.setType("text/html");

            // setPackage limits the send intent to a single mail app's package, so only that app
            // is offered in the chooser.
            intent.setPackage("com.google.android.gm");
            shareImage2.startActivity(Intent.createChooser(intent, "Send mail"));

        }
        dialog.cancel();
    }

    public ShareImage2FeedbackListener(final ShareImage2 shareImage2, final Dialog dialog) {
        super();
        this.shareImage2 = shareImage2;
        this.dialog = dialog;
    }
}
