/*
 * Reports a download that hit a connection problem. It shows a toast telling the user to check the
 * internet, then hides the downloading overlay with INVISIBLE.
 */
package com.lanvirel.removebackground;

import android.view.View;
import android.widget.Toast;

public final class InternetErrorRunnable implements Runnable {

      public final CategorySelection.DownloadTask task;

      @Override
      public final void run() {
            // Touches a toast and a view, so this runnable has to be posted to the main thread.
            Toast.makeText(this.task.categorySelection, "Something went wrong, Please check your internet connection", Toast.LENGTH_SHORT).show();
            this.task.categorySelection.downloadingLayout.setVisibility(View.INVISIBLE);
      }

      public InternetErrorRunnable(CategorySelection.DownloadTask task) {
            super();
            this.task = task;
      }
}
