// Stand-in for androidx.databinding.DataBinderMapper.
package androidx.databinding;

import android.view.View;

import java.util.List;

/**
 * Maps a layout id to its binding; declares fewer abstract methods than the AndroidX class.
 */
public abstract class DataBinderMapper {
  public abstract List<DataBinderMapper> collectDependencies();

  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
