/*
 * Opens the portrait screen for one tapped category cell. It passes the cell position and the
 * adapter's current category name, but only while this app's task is on top.
 */
package com.lanvirel.removebackground;

import android.content.Intent;
import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {

      public final CategorySelection.CategoryAdapter adapter;

      public final int position;

      @Override
      public void onClick(View v) {
            // Skipped when another app's task is in front, so a tap that lands while the app is
            // leaving starts nothing.
            if(!this.adapter.categorySelection.isOtherAppInForeground(this.adapter.categorySelection)) {
                  Intent intent = new Intent(this.adapter.categorySelection, com.lanvirel.removebackground.BgPortraitActivity.class);
                  intent.putExtra("position", position);
                  intent.putExtra("categoryname",  this.adapter.categorySelection.categoryName);
                  // REORDER_TO_FRONT brings an existing portrait activity in this task forward
                  // instead of stacking a second copy.
                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  this.adapter.categorySelection.startActivity(intent);
            }

      }

      public CategoryClickListener(CategorySelection.CategoryAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
      }
}
