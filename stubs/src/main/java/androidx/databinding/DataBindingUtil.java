// Stand-in for androidx.databinding.DataBindingUtil: inflate through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  /** Inflates the layout and returns the binding the app's mapper gives for it. */
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(layoutId, parent, attachToParent);
    return (T) new com.lanvirel.removebackground.DataBinderMapperImpl().getDataBinder(null, root, layoutId);
  }
}
