/*
 * Declares an abstract data binding for the eraser screen that holds 33 views as public final
 * fields. Each field is assigned once in the constructor from the parameter at the same position.
 * The parameter types and their order are the same as EraserBindingBase's, but the field names
 * differ, so the same arguments land here under these names. Nothing in this class looks views up;
 * whoever constructs it must find the views and pass them in.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EraserBindingAlt extends ViewDataBinding {

  public static final int NO_ID;
  /**
   * Takes the first ImageButton parameter and, like every field below, cannot be reassigned after
   * construction.
   */
  public final ImageButton adIcon;
  public final RelativeLayout adPanel;
  public final LinearLayout bottomBar;
  public final LinearLayout brushSettingsLayout;
  public final ImageButton adCloseButton;
  public final ImageButton eraserIcon;
  public final TextView eraserText;
  public final RelativeLayout exitDialog;
  public final FrameLayout adPlaceholderLayout;
  public final FrameLayout fullscreenAdLayout;
  public final LinearLayout topBar;
  public final RelativeLayout imageBackground;
  /**
   * exitCancelButton takes the first Button parameter and exitConfirmButton the second, so only
   * position tells the two exit buttons apart.
   */
  public final Button exitCancelButton;
  public final ImageButton redoIcon;
  public final TextView redoText;
  public final ImageButton repairIcon;
  public final TextView repairText;
  public final RelativeLayout editorLayout;
  public final RelativeLayout containerLayout;
  public final ImageButton saveIcon;
  public final TextView saveText;
  /**
   * The four SeekBar parameters go, in order, to brush size, offset, smoothness and threshold.
   * They share a type, so passing them in another order still compiles but wires the wrong bar.
   */
  public final SeekBar brushSizeSeekBar;
  public final SeekBar offsetSeekBar;
  public final SeekBar smoothnessSeekBar;
  public final SeekBar thresholdSeekBar;
  public final RelativeLayout eraserSettingsLayout;
  public final RelativeLayout extraSettingsLayout;
  public final ImageButton undoIcon;
  public final TextView undoText;
  public final ImageButton compareButton;
  public final Button exitConfirmButton;
  public final ImageButton zoomIcon;
  public final TextView zoomText;

  /**
   * After obj and view, the parameters match the field declarations one to one in order. There are
   * 33 view parameters in all.
   */
  public EraserBindingAlt(Object obj, View view, ImageButton imageButton, RelativeLayout relativeLayout, LinearLayout linearLayout, LinearLayout linearLayout_2, ImageButton imageButton_2, ImageButton imageButton_3, TextView textView, RelativeLayout relativeLayout_2, FrameLayout frameLayout, FrameLayout frameLayout_2, LinearLayout linearLayout_3, RelativeLayout relativeLayout_3, Button button, ImageButton imageButton_4, TextView textView_2, ImageButton imageButton_5, TextView textView_3, RelativeLayout relativeLayout_4, RelativeLayout relativeLayout_5, ImageButton imageButton_6, TextView textView_4, SeekBar seekBar, SeekBar seekBar_2, SeekBar seekBar_3, SeekBar seekBar_4, RelativeLayout relativeLayout_6, RelativeLayout relativeLayout_7, ImageButton imageButton_7, TextView textView_5, ImageButton imageButton_8, Button button_2, ImageButton imageButton_9, TextView textView_6) {
    // The object and root view reach ViewDataBinding before any view field is set.
    super(view, obj);
    this.adIcon = imageButton;
    this.adPanel = relativeLayout;
    this.bottomBar = linearLayout;
    this.brushSettingsLayout = linearLayout_2;
    this.adCloseButton = imageButton_2;
    this.eraserIcon = imageButton_3;
    this.eraserText = textView;
    this.exitDialog = relativeLayout_2;
    this.adPlaceholderLayout = frameLayout;
    this.fullscreenAdLayout = frameLayout_2;
    this.topBar = linearLayout_3;
    this.imageBackground = relativeLayout_3;
    this.exitCancelButton = button;
    this.redoIcon = imageButton_4;
    this.redoText = textView_2;
    this.repairIcon = imageButton_5;
    this.repairText = textView_3;
    this.editorLayout = relativeLayout_4;
    this.containerLayout = relativeLayout_5;
    this.saveIcon = imageButton_6;
    this.saveText = textView_4;
    this.brushSizeSeekBar = seekBar;
    this.offsetSeekBar = seekBar_2;
    this.smoothnessSeekBar = seekBar_3;
    this.thresholdSeekBar = seekBar_4;
    this.eraserSettingsLayout = relativeLayout_6;
    this.extraSettingsLayout = relativeLayout_7;
    this.undoIcon = imageButton_7;
    this.undoText = textView_5;
    this.compareButton = imageButton_8;
    this.exitConfirmButton = button_2;
    this.zoomIcon = imageButton_9;
    this.zoomText = textView_6;
  }

  static {
    // Gives the constant its value of 0 once, when the class is initialized.
    NO_ID = 0;
  }

}
