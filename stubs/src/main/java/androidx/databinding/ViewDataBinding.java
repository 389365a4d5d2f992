// Stand-in for androidx.databinding.ViewDataBinding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
  /** The layout's root view. */
  private final View mRoot;

  protected ViewDataBinding(View root, Object bindingComponent) {
    this.mRoot = root;
  }

  /** Puts the root in slot 0 and every descendant whose id is a key of idToSlot in its slot. */
  public static void mapBindings(View root, Object[] slots, SparseIntArray idToSlot, boolean isRoot) {
    if (isRoot) {
      slots[0] = root;
    } else {
      int index = idToSlot == null ? -1 : idToSlot.get(root.getId(), -1);
      if (root.getId() != View.NO_ID && index >= 0 && index < slots.length && slots[index] == null) {
        slots[index] = root;
      }
    }
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), slots, idToSlot, false);
      }
    }
  }

  public View getRoot() {
    return mRoot;
  }

  /** Runs the pending bindings on the main thread's next turn. */
  public void requestRebind() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (hasPendingBindings()) {
        executeBindings();
      }
    });
  }

  public void executeBindings() {
  }

  public boolean hasPendingBindings() {
    return false;
  }
}
