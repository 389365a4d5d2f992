/*
 * Reports a failed download on the UI thread. It shows a retry toast and hides the task's
 * downloading overlay, using INVISIBLE so the overlay keeps its layout space.
 */
package com.lanvirel.removebackground;

import android.view.View;
import android.widget.Toast;

public final class DownloadFailedPopupRunnable implements Runnable {

      public final CategorySelection.DownloadTask task;

      @Override
      public final void run() {
            // The activity that owns the task is the Toast context, and both this call and the
            // view change below need the main thread.
            Toast.makeText(this.task.categorySelection, "Download failed, Please try again ", Toast.LENGTH_SHORT).show();
            this.task.categorySelection.downloadingLayout.setVisibility(View.INVISIBLE);
      }

      public DownloadFailedPopupRunnable(CategorySelection.DownloadTask task) {
            super();
            this.task = task;
      }
}
