/*
 * Declares the crop screen's fifteen view references as final public fields, assigned once by the
 * constructor from views a subclass has already located and cast.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Abstract, so a subclass such as CropActivityBinding supplies the views and implements the
 * binding pass.
 */
public abstract class CropBinding extends ViewDataBinding {
  /**
   * A blank final constant that receives its value of 0 in the static block rather than at the
   * declaration.
   */
  public static final int DEFAULT_VALUE;

  /**
   * Every field is final, so the constructor must assign each one exactly once; adding a field
   * means adding a parameter here and an argument in each subclass's super call.
   */
  public final RelativeLayout cropActivityLayout;

  public final CropImageView cropImageView;

  public final ImageButton cameraButton;

  public final ViewPager cardViewPager;

  public final ImageButton closeButton;

  public final Button doneButton;

  public final Button freeSizeButton;

  public final ImageButton galleryButton;

  public final ImageButton myGalleryButton;

  public final ImageView privacyPolicyImage;

  public final Button rotateButton;

  public final RelativeLayout imageOptionLayout;

  public final Button squareButton;

  public final Button startAppButton;

  public final RelativeLayout viewPagerParent;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Each view parameter is stored unchanged in the field of the same name; nothing checks for
   * null, so a view absent from the layout leaves its field null.
   */
  public CropBinding(Object _bindingComponent, View _root,
      RelativeLayout cropActivityLayout, CropImageView cropImageView, ImageButton cameraButton,
      ViewPager cardViewPager, ImageButton closeButton, Button doneButton, Button freeSizeButton,
      ImageButton galleryButton, ImageButton myGalleryButton, ImageView privacyPolicyImage,
      Button rotateButton, RelativeLayout imageOptionLayout, Button squareButton,
      Button startAppButton, RelativeLayout viewPagerParent) {
    // The root and binding component go to the superclass before any field is set.
    super(_root, _bindingComponent);
    this.cropActivityLayout = cropActivityLayout;
    this.cropImageView = cropImageView;
    this.cameraButton = cameraButton;
    this.cardViewPager = cardViewPager;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.freeSizeButton = freeSizeButton;
    this.galleryButton = galleryButton;
    this.myGalleryButton = myGalleryButton;
    this.privacyPolicyImage = privacyPolicyImage;
    this.rotateButton = rotateButton;
    this.imageOptionLayout = imageOptionLayout;
    this.squareButton = squareButton;
    this.startAppButton = startAppButton;
    this.viewPagerParent = viewPagerParent;
  }
}
