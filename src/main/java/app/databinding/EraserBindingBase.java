/*
 * Declares the typed view fields of the eraser screen layout and a static inflate entry point.
 * inflate asks DataBindingUtil to inflate R.layout.activity_image_eraser22 and returns the binding
 * it creates. Subclasses such as EraserBinding gather the views and pass them into the
 * constructor. The constructor stores each view in the public final field at the matching
 * position. Dirty-flag state lives in the subclass, not here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvirel.removebackground.R;

public abstract class EraserBindingBase extends ViewDataBinding {

  public static final int NO_ID;
  public final ImageButton adButton;
  public final RelativeLayout adLayout;
  public final LinearLayout bottomLayout;
  public final LinearLayout brushOffsetLayout;
  public final ImageButton closeAdButton;
  public final ImageButton eraserButton;
  public final TextView eraserText;
  public final RelativeLayout exitLayout;
  public final FrameLayout adPlaceholderLayout;
  public final FrameLayout fullscreenAdLayout;
  public final LinearLayout headerLayout;
  public final RelativeLayout mainLayout;
  public final Button noButton;
  public final ImageButton redoButton;
  public final TextView redoText;
  public final ImageButton repairButton;
  public final TextView repairText;
  public final RelativeLayout rootLayout;
  /**
   * rootRelativeLayout is the layout's root, which EraserBinding passes from slot 0 and then
   * clears the tag of. rootLayout, above, is a different view, with id R.id.rootLayout.
   */
  public final RelativeLayout rootRelativeLayout;
  public final ImageButton saveButton;
  public final TextView saveText;
  public final SeekBar seekBrush;
  public final SeekBar seekOffset;
  public final SeekBar seekSmooth;
  public final SeekBar seekThreshold;
  public final RelativeLayout smoothnessLayout;
  public final RelativeLayout thresholdLayout;
  public final ImageButton undoButton;
  public final TextView undoText;
  public final ImageButton viewImageButton;
  public final Button yesButton;
  public final ImageButton zoomButton;
  public final TextView zoomText;

  static {
    // Sets the constant to 0 once, when the class is initialized.
    NO_ID = 0;
  }

  /**
   * Inflates with a null parent and attachToParent set to false, so the root comes back detached
   * and the caller must add it to a hierarchy. The result is typed as EraserBindingBase by generic
   * inference, so a binding of another type would fail at this call.
   */
  public static EraserBindingBase inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_image_eraser22, null, false);
  }

  /**
   * EraserBinding's super call fixes the parameter order. For example, the first SeekBar comes
   * from slot 25 (R.id.seek_brush) and becomes seekBrush, and the last TextView comes from slot 9
   * and becomes zoomText.
   */
  public EraserBindingBase(Object obj, View view, ImageButton imageButton, RelativeLayout relativeLayout, LinearLayout linearLayout, LinearLayout linearLayout_2, ImageButton imageButton_2, ImageButton imageButton_3, TextView textView, RelativeLayout relativeLayout_2, FrameLayout frameLayout, FrameLayout frameLayout_2, LinearLayout linearLayout_3, RelativeLayout relativeLayout_3, Button button, ImageButton imageButton_4, TextView textView_2, ImageButton imageButton_5, TextView textView_3, RelativeLayout relativeLayout_4, RelativeLayout relativeLayout_5, ImageButton imageButton_6, TextView textView_4, SeekBar seekBar, SeekBar seekBar_2, SeekBar seekBar_3, SeekBar seekBar_4, RelativeLayout relativeLayout_6, RelativeLayout relativeLayout_7, ImageButton imageButton_7, TextView textView_5, ImageButton imageButton_8, Button button_2, ImageButton imageButton_9, TextView textView_6) {
    // The component object and root view go to ViewDataBinding first; the view fields are filled
    // only after.
    super(view, obj);
    this.adButton = imageButton;
    this.adLayout = relativeLayout;
    this.bottomLayout = linearLayout;
    this.brushOffsetLayout = linearLayout_2;
    this.closeAdButton = imageButton_2;
    this.eraserButton = imageButton_3;
    this.eraserText = textView;
    this.exitLayout = relativeLayout_2;
    this.adPlaceholderLayout = frameLayout;
    this.fullscreenAdLayout = frameLayout_2;
    this.headerLayout = linearLayout_3;
    this.mainLayout = relativeLayout_3;
    // EraserBinding passes slot 43 (R.id.no) here and slot 42 (R.id.yes) to yesButton. Both are
    // plain Buttons, so a swap would not fail to compile.
    this.noButton = button;
    this.redoButton = imageButton_4;
    this.redoText = textView_2;
    this.repairButton = imageButton_5;
    this.repairText = textView_3;
    this.rootLayout = relativeLayout_4;
    this.rootRelativeLayout = relativeLayout_5;
    this.saveButton = imageButton_6;
    this.saveText = textView_4;
    this.seekBrush = seekBar;
    this.seekOffset = seekBar_2;
    this.seekSmooth = seekBar_3;
    this.seekThreshold = seekBar_4;
    this.smoothnessLayout = relativeLayout_6;
    this.thresholdLayout = relativeLayout_7;
    this.undoButton = imageButton_7;
    this.undoText = textView_5;
    this.viewImageButton = imageButton_8;
    this.yesButton = button_2;
    this.zoomButton = imageButton_9;
    this.zoomText = textView_6;
  }
}
