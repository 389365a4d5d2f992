/*
 * Holds three views of the saved-images screen as public final fields, set once from the
 * constructor arguments in order; MyImagesBinding supplies them.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

public abstract class MyImagesBindingBase extends ViewDataBinding {

  public static final int NO_ID;
  public final FrameLayout adViewContainer;
  public final ImageButton backButton;
  public final FrameLayout adPlaceholder;

  /**
   * adViewContainer and adPlaceholder are both FrameLayouts, so only argument position keeps them
   * apart.
   */
  public MyImagesBindingBase(Object obj, View view, FrameLayout adViewContainer, ImageButton backButton, FrameLayout adPlaceholder) {
    super(view, obj);
    this.adViewContainer = adViewContainer;
    this.backButton = backButton;
    this.adPlaceholder = adPlaceholder;
  }

  static {
    NO_ID = 0;
  }
}
