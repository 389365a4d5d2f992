/*
 * Finishes a successful download on the UI side. It refreshes the category list, removes the
 * downloading overlay, then opens the portrait screen for the item just fetched.
 */
package com.lanvirel.removebackground;

import android.content.Intent;
import android.view.View;

public final class DownloadSuccessRunnable implements Runnable {

      public final CategorySelection.DownloadTask task;

      @Override
      public final void run() {
            // The list is redrawn first, so the cell reflects the new file even when the screen
            // change below is skipped.
            this.task.categorySelection.adapter.notifyDataSetChanged();
            this.task.categorySelection.downloadingLayout.setVisibility(View.GONE);
            // The launch uses the task's own index and name prefix rather than the adapter's
            // current category, so it opens the item that this task fetched.
            if(!this.task.categorySelection.isOtherAppInForeground(this.task.categorySelection)) {
                  Intent intent = new Intent(this.task.categorySelection, com.lanvirel.removebackground.BgPortraitActivity.class);
                  intent.putExtra("position", this.task.index);
                  intent.putExtra("categoryname", this.task.namePrefix);
                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  this.task.categorySelection.startActivity(intent);
            }

      }

      public DownloadSuccessRunnable(CategorySelection.DownloadTask task) {
            super();
        this.task = task;
      }
}
