/*
 * Turns an inflated view and its layout resource id into the matching generated binding class for
 * four of the app's layouts. getDataBinder first maps the resource id to a small internal number
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before constructing the
 * binding. collectDependencies adds the base adapters mapper so its bindings are searched as well.
 */
package com.lanvirel.removebackground;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CropActivityBinding;
import app.databinding.EraserBinding;
import app.databinding.EraserEditorBinding;
import app.databinding.MyImagesBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * SparseIntArray returns 0 for an unknown id, which is why only values above 0 count as handled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_eraser, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_eraser22, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_activity22, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be the layout path with the suffix _0, e.g. "layout/activity_gallery_0"; a
      // missing tag or any other value throws instead of returning a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new MyImagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_image_eraser_0".equals(tag)) {
            return new EraserEditorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_eraser is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_image_eraser22_0".equals(tag)) {
            return new EraserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_eraser22 is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/start_activity22_0".equals(tag)) {
            return new CropActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for start_activity22 is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given layout.
    return null;
  }
}
