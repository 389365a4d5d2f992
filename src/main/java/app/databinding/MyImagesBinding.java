/*
 * Builds the binding for the saved-images screen. collectViews fills a 28-slot array with the
 * views whose ids sViewsWithIds lists, and the private constructor keeps three of them as
 * MyImagesBindingBase fields. The root in slot 0 has its tag cleared but is not stored. The
 * binding registers itself on the root view, starts dirty and requests a rebind. executeBindings
 * only clears dirtyFlags, so binding never sets a view value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.lanvirel.removebackground.R;

public final class MyImagesBinding extends MyImagesBindingBase {

  /**
   * Slots run from 1 to 27; slot 0 has no entry and holds the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Stays at -1 until the constructor sets it to 1, and every access shown holds the lock on this.
   */
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.MyImagestext, 1);
    sViewsWithIds.put(R.id.backpressedimage, 2);
    sViewsWithIds.put(R.id.saved_files_layout, 3);
    sViewsWithIds.put(R.id.auto_cutter_layout, 4);
    sViewsWithIds.put(R.id.autoCutter, 5);
    sViewsWithIds.put(R.id.bgStore_layout, 6);
    sViewsWithIds.put(R.id.bgStore, 7);
    sViewsWithIds.put(R.id.bgstore_gridview, 8);
    sViewsWithIds.put(R.id.autocutter_gridview, 9);
    sViewsWithIds.put(R.id.noimagestext_autocutter, 10);
    sViewsWithIds.put(R.id.noimagestext_bgstore, 11);
    sViewsWithIds.put(R.id.myimagedatabase, 12);
    sViewsWithIds.put(R.id.myimagetop, 13);
    sViewsWithIds.put(R.id.backimage, 14);
    sViewsWithIds.put(R.id.MyImagetxt, 15);
    sViewsWithIds.put(R.id.deleteimagedb, 16);
    sViewsWithIds.put(R.id.shareimagedb, 17);
    sViewsWithIds.put(R.id.databaseimage, 18);
    sViewsWithIds.put(R.id.imagesharedelete, 19);
    sViewsWithIds.put(R.id.delete_layout, 20);
    sViewsWithIds.put(R.id.adLayout2, 21);
    sViewsWithIds.put(R.id.fl_adplaceholder1, 22);
    sViewsWithIds.put(R.id.info, 23);
    sViewsWithIds.put(R.id.linear_back, 24);
    sViewsWithIds.put(R.id.delete_yes, 25);
    sViewsWithIds.put(R.id.delete_no, 26);
    sViewsWithIds.put(R.id.ad_view_container, 27);
  }

  public MyImagesBinding(DataBindingComponent component, View view) {
    this(component, view, collectViews(view));
  }

  private MyImagesBinding(DataBindingComponent component, View view, Object[] objArr) {
    // Slot 27 becomes adViewContainer, slot 2 becomes backButton and slot 22 becomes
    // adPlaceholder. The order must match MyImagesBindingBase's parameters, and the two
    // FrameLayouts could be swapped with no compile error.
    super(component, view, (FrameLayout) objArr[27], (ImageButton) objArr[2], (FrameLayout) objArr[22]);
    ((RelativeLayout) objArr[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  // Fills an array with the layout's views, indexed as in sViewsWithIds
  private static Object[] collectViews(View view) {
    // The highest index in sViewsWithIds is 27, so slot 0 plus 27 gives 28 slots.
    Object[] objArr = new Object[28];
    mapBindings(view, objArr, sViewsWithIds, true);
    return objArr;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      // Non-zero means a rebind is due, and executeBindings is the only method shown that clears
      // it.
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}
