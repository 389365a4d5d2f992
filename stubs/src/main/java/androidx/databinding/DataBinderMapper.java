// Stand-in for androidx.databinding.DataBinderMapper: a = collectDependencies, b = getDataBinder.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
  public abstract List<DataBinderMapper> a();

  public abstract ViewDataBinding b(DataBindingComponent component, View view, int layoutId);
}
