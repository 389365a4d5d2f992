/*
 * Shows a short failure toast and makes the downloading layout invisible. It creates a Toast and
 * changes a view, so it has to run on the UI thread.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.lanvirel.removebackground.CategorySelection;

public final class DownloadFailedNotifier implements Runnable
{
   public final CategorySelection selection;

   public DownloadFailedNotifier(CategorySelection selection) {
      this.selection = selection;
   }

   @Override
   public void run() {
      Toast.makeText(selection,
              "Download failed, Please try again ",
              Toast.LENGTH_SHORT).show();
      selection.downloadingLayout.setVisibility(View.INVISIBLE);
   }
}
