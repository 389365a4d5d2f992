/*
 * Click handler for a feedback dialog. Unless isOtherAppInForeground reports true, it builds a
 * send intent with a fixed recipient, subject and body, limits it to one mail app package and
 * opens a chooser. The dialog is cancelled in either case.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanvirel.removebackground.SaveToGallery;

public final class FeedbackEmailListener implements View.OnClickListener
{
   public final SaveToGallery gallery;
   public final Dialog dialog;

   public FeedbackEmailListener(SaveToGallery gallery,Dialog dialog) {
      this.gallery=gallery;
      this.dialog=dialog;
   }

   @Override
   public void onClick(View v)
   {
      if (!gallery.isOtherAppInForeground(gallery))
      {
         Intent send = new Intent(Intent.ACTION_SEND);
         String[] recipients = new String[]{"support@mail.example"};
         send.putExtra(Intent.EXTRA_EMAIL, recipients);
         send.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Hijab Fashion Suits app");
         send.putExtra(Intent.EXTRA_TEXT, " Your suggestion here....");
         // The HTML MIME type, together with setPackage below, decides which activity can receive
         // the intent.
         send.setType("text/html");
         send.setPackage("com.google.android.gm");
         gallery.startActivity(Intent.createChooser(send,"Send mail"));
      }
      dialog.cancel();
   }
}
