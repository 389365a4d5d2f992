/*
 * Adds the bitmap of a tapped cell to the portrait editor as a sticker, reading it from the
 * adapter's bitmaps list at the stored position.
 */
package com.lanvirel.removebackground;

import android.view.View;

public final class PortraitItemClickListener implements View.OnClickListener {

      public final BgPortraitActivity.ImageAdapter adapter;

      public final int position;

      @Override
      public void onClick(View view) {
            // The position is fixed when the listener is made, so the list must still hold that
            // index when the tap arrives, or get throws.
            this.adapter.activity.addSticker(this.adapter.bitmaps.get(position));
      }

      public PortraitItemClickListener(BgPortraitActivity.ImageAdapter adapter, int position) {
            super();
            this.adapter = adapter;
            this.position = position;
      }
}
