// Stand-in for androidx.databinding.ViewDataBinding (with DataBindingUtil.inflate as static d): d = inflate,
// e = mapBindings, f = root / requestRebind, b = executeBindings, c = hasPendingBindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
  /** The layout's root view. */
  public final View f;

  protected ViewDataBinding(View root, Object bindingComponent) {
    this.f = root;
  }

  /** Inflates the layout with no parent and returns the binding the app's mapper gives for it. */
  public static ViewDataBinding d(LayoutInflater inflater, int layoutId) {
    View root = inflater.inflate(layoutId, null, false);
    return new com.lanvirel.removebackground.DataBinderMapperImpl().b(null, root, layoutId);
  }

  /** Puts the root in slot 0 and every descendant whose id is a key of idToSlot in its slot. */
  public static void e(View root, Object[] slots, SparseIntArray idToSlot, boolean isRoot) {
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
        e(group.getChildAt(i), slots, idToSlot, false);
      }
    }
  }

  public View getRoot() {
    return f;
  }

  /** Runs the pending bindings on the main thread's next turn. */
  public void requestRebind() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (hasPendingBindings()) {
        executeBindings();
      }
    });
  }

  public void f() {
    requestRebind();
  }

  public void executeBindings() {
    b();
  }

  public void b() {
  }

  public boolean hasPendingBindings() {
    return c();
  }

  public boolean c() {
    return false;
  }
}
