/*
 * Connects the eraser screen's layout to the typed view fields of EraserBindingBase. The public
 * constructor walks the view tree once through collectViews, then the private constructor hands
 * chosen array slots to the superclass by position. The binding then tags itself onto the root
 * view, marks itself dirty and requests a rebind. executeBindings sets no view values and only
 * clears dirtyFlags, so hasPendingBindings is true only until the first executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lanvirel.removebackground.R;

public final class EraserBinding extends EraserBindingBase {
  /**
   * Maps each layout view id to its slot in the array built by collectViews. Slots run from 1 to
   * 46, and slot 0 has no entry because it holds the root view. The private constructor uses the
   * same numbers as indexes, so a change here must be made there too.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at -1, with all bits set, and the constructor resets it to 1; any non-zero value means
   * bindings are pending. Every read and write shown holds the lock on this.
   */
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.main_layout, 1);
    sViewsWithIds.put(R.id.rootLayout, 2);
    sViewsWithIds.put(R.id.bottom_layout, 3);
    sViewsWithIds.put(R.id.eraser, 4);
    sViewsWithIds.put(R.id.eraser_text, 5);
    sViewsWithIds.put(R.id.repair, 6);
    sViewsWithIds.put(R.id.repair_text, 7);
    sViewsWithIds.put(R.id.zoom, 8);
    sViewsWithIds.put(R.id.zoom_text, 9);
    sViewsWithIds.put(R.id.header_layout, 10);
    sViewsWithIds.put(R.id.ad, 11);
    sViewsWithIds.put(R.id.ad_text, 12);
    sViewsWithIds.put(R.id.undo, 13);
    sViewsWithIds.put(R.id.undo_text, 14);
    sViewsWithIds.put(R.id.redo, 15);
    sViewsWithIds.put(R.id.redo_text, 16);
    sViewsWithIds.put(R.id.saveButton, 17);
    sViewsWithIds.put(R.id.saveText, 18);
    sViewsWithIds.put(R.id.brush_offset_layout, 19);
    sViewsWithIds.put(R.id.offset_layout, 20);
    sViewsWithIds.put(R.id.seek_offset_text, 21);
    sViewsWithIds.put(R.id.seek_offset, 22);
    sViewsWithIds.put(R.id.brush_layout, 23);
    sViewsWithIds.put(R.id.seek_brush_text, 24);
    sViewsWithIds.put(R.id.seek_brush, 25);
    sViewsWithIds.put(R.id.threshold_layout, 26);
    sViewsWithIds.put(R.id.seek_threshold_text, 27);
    sViewsWithIds.put(R.id.seek_threshold, 28);
    sViewsWithIds.put(R.id.smoothness_layout, 29);
    sViewsWithIds.put(R.id.seek_smooth_text, 30);
    sViewsWithIds.put(R.id.seek_smoothness, 31);
    sViewsWithIds.put(R.id.viewImage, 32);
    sViewsWithIds.put(R.id.viewImage_text, 33);
    sViewsWithIds.put(R.id.ad_layout, 34);
    sViewsWithIds.put(R.id.fl_adplaceholder, 35);
    sViewsWithIds.put(R.id.close_ad, 36);
    sViewsWithIds.put(R.id.exit_layout, 37);
    sViewsWithIds.put(R.id.banner_ad, 38);
    sViewsWithIds.put(R.id.bannerAd, 39);
    sViewsWithIds.put(R.id.info, 40);
    sViewsWithIds.put(R.id.exit_buttons, 41);
    sViewsWithIds.put(R.id.yes, 42);
    sViewsWithIds.put(R.id.no, 43);
    sViewsWithIds.put(R.id.fullscreenAd_layout, 44);
    sViewsWithIds.put(R.id.fullscreen_ad_button, 45);
    sViewsWithIds.put(R.id.animation_view2, 46);
  }

  public EraserBinding(DataBindingComponent component, View view) {
    // collectViews has to run before the private constructor, because its array is one of that
    // constructor's arguments.
    this(component, view, collectViews(view));
  }

  private EraserBinding(DataBindingComponent component, View view, Object[] objectArrays) {
    // Arguments are positional and must follow EraserBindingBase's parameter order. Slot 11
    // (R.id.ad) becomes adButton, slot 34 (R.id.ad_layout) becomes adLayout, and slot 0, the root,
    // becomes rootRelativeLayout. Swapping two arguments of the same type still compiles but wires
    // the wrong view.
    super(component, view,
      (ImageButton) objectArrays[11],
      (RelativeLayout) objectArrays[34],
      (LinearLayout) objectArrays[3],
      (LinearLayout) objectArrays[19],
      (ImageButton) objectArrays[36],
      (ImageButton) objectArrays[4],
      (TextView) objectArrays[5],
      (RelativeLayout) objectArrays[37],
      (FrameLayout) objectArrays[35],
      (FrameLayout) objectArrays[44],
      (LinearLayout) objectArrays[10],
      (RelativeLayout) objectArrays[1],
      (Button) objectArrays[43],
      (ImageButton) objectArrays[15],
      (TextView) objectArrays[16],
      (ImageButton) objectArrays[6],
      (TextView) objectArrays[7],
      (RelativeLayout) objectArrays[2],
      (RelativeLayout) objectArrays[0],
      (ImageButton) objectArrays[17],
      (TextView) objectArrays[18],
      (SeekBar) objectArrays[25],
      (SeekBar) objectArrays[22],
      (SeekBar) objectArrays[31],
      (SeekBar) objectArrays[28],
      (RelativeLayout) objectArrays[29],
      (RelativeLayout) objectArrays[26],
      (ImageButton) objectArrays[13],
      (TextView) objectArrays[14],
      (ImageButton) objectArrays[32],
      (Button) objectArrays[42],
      (ImageButton) objectArrays[8],
      (TextView) objectArrays[9]);
    rootRelativeLayout.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding so it can later be found from
    // the view.
    view.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Marks the binding dirty so the rebind requested next has work pending.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // Fills an array with the layout's views, indexed as in sViewsWithIds
  private static Object[] collectViews(View view) {
    // The highest slot in sViewsWithIds is 46, so 47 entries are needed; a new id with a higher
    // slot needs a larger array.
    Object[] objectArrays = new Object[47];
    mapBindings(view, objectArrays, sViewsWithIds, true);
    return objectArrays;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Only clears the flags, so no view value is set and the next hasPendingBindings call
      // returns false.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
}
