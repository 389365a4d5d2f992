/*
 * Handles a tap on a background frame. It records the position on the activity and opens the
 * portrait screen for the bg category, passing the activity's sizeEnabled flag along.
 */
package com.lanvirel.removebackground;

import android.content.Intent;
import android.view.View;

public final class FrameItemClickListener implements View.OnClickListener {

      public final BgFrameListActivity.FrameAdapter adapter;

      public final int position;

      @Override
      public void onClick(View v) {

            // Stored before the foreground check, so selectedPosition changes even when no screen
            // is opened.
            this.adapter.activity.selectedPosition= position;
            if(!this.adapter.activity.isOtherAppOnTop(this.adapter.activity)) {
                  Intent intent;
                  if(this.adapter.activity.sizeEnabled) {
                   intent = new Intent(this.adapter.activity, com.lanvirel.removebackground.BgPortraitActivity.class);
                  } else {
                       intent = new Intent(this.adapter.activity, com.lanvirel.removebackground.BgPortraitActivity.class);
                  }

                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  intent.putExtra("categoryname", "bg");
                  // sizeEnabled travels as the boolean orientation extra; position is read back
                  // from the field just set, so it equals this cell's position.
                  intent.putExtra("orientation", this.adapter.activity.sizeEnabled);
                  intent.putExtra("position", this.adapter.activity.selectedPosition);
                  this.adapter.activity.startActivity(intent);
            }

      }

      public FrameItemClickListener(BgFrameListActivity.FrameAdapter adapter, int position) {
            super();
        this.adapter = adapter;
            this.position = position;
      }
}
