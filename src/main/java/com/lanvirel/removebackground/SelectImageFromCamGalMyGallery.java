/*
 * Lets the user capture a photo with the camera or pick one from the gallery, chosen by the
 * "SelectedCategory" extra, and then crop it. onCreate sets AppOpenAdState.externalPickerOpen and
 * launches the picker. onActivityResult decodes the returned image, scales it to fit the screen
 * minus a 50dp strip, sets up the crop controls according to the "Value" extra, and posts
 * ResetPickerFlagTask to clear the flag 1.5 s later. Done writes the cropped bitmap as a PNG into
 * a private app directory and returns that directory's path as the "image_Uri" result. The camera
 * output Uri is saved and restored with instance state, so a recreated activity can still read the
 * photo.
 */
package com.lanvirel.removebackground;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ads.AppOpenAdState;
import base.BaseActivity;

/**
 * The suppressed deprecation warnings cover APIs used below, such as ProgressDialog,
 * startActivityForResult and Resources.getColor(int).
 */
@SuppressWarnings("deprecation")
public class SelectImageFromCamGalMyGallery extends BaseActivity {

    /**
     * Header crop controls. onActivityResult shows or hides free size and square according to
     * cropMode, and text colour marks the active aspect mode or a button press in progress.
     */
    public Button freeSizeButton;
    public Button squareButton;
    public Button rotateButton;
    public Button doneButton;
    /**
     * Its weight sum is set to 2 when only rotate and done are visible and to 4 when all four
     * buttons show, so the visible buttons share the header width.
     */
    public LinearLayout headerLayout;
    /**
     * In the code shown here it is only made INVISIBLE in onCreate.
     */
    public RelativeLayout galleryLayout;
    /**
     * Hidden in onCreate, made visible once a picked image is being shown, and hidden again after
     * Done saves the crop.
     */
    public RelativeLayout cropLayout;
    public CropImageView cropImageView;

    /**
     * The Uri that is decoded. It is cameraImageUri for the camera on API 20 and above, and
     * data.getData() for the gallery and for the camera on API 19 and below.
     */
    public Uri selectedUri;

    /**
     * Holds the decoded image and is then replaced by the copy returned from scaleToFit. It is
     * null when decoding fails or no stream could be opened.
     */
    public Bitmap originalBitmap;

    /**
     * FileProvider Uri passed to the camera as EXTRA_OUTPUT. It is saved under "picUri" so that it
     * survives recreation of the activity while the camera app is in front.
     */
    public Uri cameraImageUri = null;

    /**
     * Captured once when the activity is constructed. At or below KITKAT it selects the camera
     * flow that gets the image back in the result Intent rather than through EXTRA_OUTPUT.
     */
    public int sdkInt = Build.VERSION.SDK_INT;
    /**
     * From the "SelectedCategory" extra. 1 launches the camera, 2 launches the gallery, and any
     * other value launches no picker.
     */
    public int selectedCategory = 0;
    /**
     * From the "Value" extra. 1 shows only rotate and done with a fixed square crop. 2 shows only
     * rotate and done with a free crop. Any other value shows all four buttons with a free crop.
     */
    public int cropMode = 0;
    /**
     * "camera" or "gallery" while a picker is open, and "onActivityResult" once a result has been
     * handled. It stays null if no picker was launched, and for the camera on API 19 and below.
     */
    public String pickSource = null;

    static {
        new ArrayList<>();
    }

    /**
     * Creates an empty, uniquely named .jpg that the camera app writes into. The name is "JPEG_"
     * plus a yyyyMMdd_HHmmss stamp plus the random suffix File.createTempFile adds, in the
     * app-specific external Pictures directory. Failures surface as IOException, which onCreate
     * catches.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        String imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Runs in two phases. First it checks the raw result by pickSource and calls
     * super.onBackPressed when no usable image came back; that call does not return, so execution
     * continues. It then marks pickSource handled and loads and configures the crop view per
     * request code, and it ends by scheduling the flag reset.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("##### onActibvity Resuly data " + data);
        // The camera check decodes the whole image only to validate it; the 1888 branch below
        // decodes it again. A 90x80 image counts as too small, but 90x200 does not, because both
        // sides must be under 100.
        if ("camera".equals(pickSource)) {
            System.out.println("#### camera entered" + cameraImageUri);
            if (cameraImageUri != null) {
                selectedUri = cameraImageUri;
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(selectedUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                originalBitmap = BitmapFactory.decodeStream(imageStream);
                try {
                    if (imageStream != null) imageStream.close();
                } catch (IOException ignored) {
                }
                System.out.println("#### camera OriginalImages" + originalBitmap);
                if (originalBitmap != null) {
                    if (originalBitmap.getWidth() < 100 && originalBitmap.getHeight() < 100) {
                        System.out.println("#### camera OriginalImages<100");
                        // Calls BaseActivity's onBackPressed directly, skipping this class's
                        // override, which only adds a log line.
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                System.out.println("#### camera selectedImageUri==null ");
                super.onBackPressed();
            }

        } else {
            // Covers the gallery and also the camera on API 19 and below, because pickSource stays
            // null there. A result without a data Uri, as on cancel, leaves the screen.
            if (data == null || data.getData() == null) {
                super.onBackPressed();
            }
        }
        // From here on the result counts as handled; onResume logs this value.
        pickSource = "onActivityResult";
        super.onActivityResult(requestCode, resultCode, data);

        // 1888 is the camera request.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            // Any exception while loading or laying out is caught and ignored, and the crop view
            // is left as it was.
            try {
                // At or below KITKAT, onCreate gave the camera no EXTRA_OUTPUT, so the image Uri
                // is read from the result Intent.
                if (sdkInt <= Build.VERSION_CODES.KITKAT) {
                    selectedUri = data.getData();
                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(selectedUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    originalBitmap = BitmapFactory.decodeStream(imageStream);
                    try {
                        if (imageStream != null) imageStream.close();
                    } catch (IOException ignored) {
                    }

                    cropLayout.setVisibility(View.VISIBLE);
                    // The fit area is the full screen width by the height minus 50dp. For example,
                    // a 1080x1920 screen at density 2.0 loses 100 px, giving bounds of 1080x1820.
                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    int deviceHeight = getResources().getDisplayMetrics().heightPixels;
                    final float scale = getResources().getDisplayMetrics().density;
                    int pixels = (int) (50 * scale);
                    deviceHeight = deviceHeight - pixels;
                    originalBitmap = scaleToFit(originalBitmap, deviceWidth, deviceHeight);

                    // cropMode 1 fixes a square crop. Modes 2 and others store a 1:1 ratio with
                    // fixed aspect off, and that ratio only applies once the square button turns
                    // fixed aspect on.
                    if (cropMode != 1) {
                        if (cropMode == 2) {
                            headerLayout.setWeightSum(2f);
                            freeSizeButton.setVisibility(View.GONE);
                            squareButton.setVisibility(View.GONE);
                            rotateButton.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                            if (originalBitmap != null) {
                                // Images 10 px or smaller on either side are not set into the crop
                                // view. The crop layout is already visible on this camera path, so
                                // it shows without a new image.
                                if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                    // Sizing the view's layout params to the scaled bitmap makes
                                    // the crop area match the displayed image.
                                    cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                    System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                    cropImageView.setImageBitmap(originalBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                }
                            }
                        } else {
                            headerLayout.setWeightSum(4f);
                            freeSizeButton.setVisibility(View.VISIBLE);
                            squareButton.setVisibility(View.VISIBLE);
                            rotateButton.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                            if (originalBitmap != null) {
                                if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                    cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                    System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                    cropImageView.setImageBitmap(originalBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                }
                            }
                        }
                    } else {
                        headerLayout.setWeightSum(2f);
                        freeSizeButton.setVisibility(View.GONE);
                        squareButton.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.VISIBLE);
                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                cropImageView.setAspectRatio(8, 8);
                                cropImageView.setFixedAspectRatio(true);
                            }
                        }
                    }
                } else if (sdkInt >= Build.VERSION_CODES.KITKAT_WATCH && requestCode == 1888 && resultCode == RESULT_OK) {

                    // After recreation, this value comes from onRestoreInstanceState under
                    // "picUri".
                    selectedUri = cameraImageUri;
                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(selectedUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    originalBitmap = BitmapFactory.decodeStream(imageStream);
                    try {
                        if (imageStream != null) imageStream.close();
                    } catch (IOException ignored) {
                    }

                    cropLayout.setVisibility(View.VISIBLE);
                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    int deviceHeight = getResources().getDisplayMetrics().heightPixels;
                    final float scale = getResources().getDisplayMetrics().density;
                    int pixels = (int) (50 * scale);
                    deviceHeight = deviceHeight - pixels;
                    originalBitmap = scaleToFit(originalBitmap, deviceWidth, deviceHeight);

                    if (cropMode != 1) {
                        if (cropMode == 2) {
                            headerLayout.setWeightSum(2f);
                            freeSizeButton.setVisibility(View.GONE);
                            squareButton.setVisibility(View.GONE);
                            rotateButton.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                            if (originalBitmap != null) {
                                if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                    cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                    System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                    cropImageView.setImageBitmap(originalBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                }
                            }
                        } else {
                            headerLayout.setWeightSum(4f);
                            freeSizeButton.setVisibility(View.VISIBLE);
                            squareButton.setVisibility(View.VISIBLE);
                            rotateButton.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.VISIBLE);
                            if (originalBitmap != null) {
                                if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                    cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                    cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                    System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                    cropImageView.setImageBitmap(originalBitmap);
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);
                                }
                            }
                        }
                    } else {
                        headerLayout.setWeightSum(2f);
                        freeSizeButton.setVisibility(View.GONE);
                        squareButton.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.VISIBLE);
                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                cropImageView.setAspectRatio(8, 8);
                                cropImageView.setFixedAspectRatio(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
        // 20 is the gallery request made in onCreate. Unlike the camera branches, the crop layout
        // becomes visible only when the bitmap passes the size check.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            try {
                selectedUri = data.getData();
                System.out.println("################### uri " + selectedUri);
                // A null Uri skips all loading, leaving the crop layout hidden.
                if (selectedUri != null) {
                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(selectedUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    originalBitmap = BitmapFactory.decodeStream(imageStream);
                    try {
                        if (imageStream != null) imageStream.close();
                    } catch (IOException ignored) {
                    }

                    System.out.println("################### OriginalImages " + originalBitmap);
                    int deviceWidth = getResources().getDisplayMetrics().widthPixels;
                    int deviceHeight = getResources().getDisplayMetrics().heightPixels;
                    final float scale = getResources().getDisplayMetrics().density;
                    int pixels = (int) (50 * scale);
                    deviceHeight = deviceHeight - pixels;
                    originalBitmap = scaleToFit(originalBitmap, deviceWidth, deviceHeight);
                    // The same three crop modes as the camera branches, tested in the order 1,
                    // then 2, then any other value.
                    if (cropMode == 1) {
                        headerLayout.setWeightSum(2f);
                        freeSizeButton.setVisibility(View.GONE);
                        squareButton.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.VISIBLE);
                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                cropImageView.setAspectRatio(8, 8);
                                cropImageView.setFixedAspectRatio(true);
                            }
                        }
                    } else if (cropMode == 2) {
                        headerLayout.setWeightSum(2f);
                        freeSizeButton.setVisibility(View.GONE);
                        squareButton.setVisibility(View.GONE);
                        rotateButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.VISIBLE);

                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                            }
                        }
                    } else {
                        headerLayout.setWeightSum(4f);
                        freeSizeButton.setVisibility(View.VISIBLE);
                        squareButton.setVisibility(View.VISIBLE);
                        rotateButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.VISIBLE);
                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();
                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        // Posted after every result, cancelled ones included, so externalPickerOpen stays true for
        // 1.5 s after control returns from the picker. new Handler() binds to the main looper
        // because this callback runs on the UI thread.
        new Handler().postDelayed(new ResetPickerFlagTask(), 1500);

    }

    /**
     * Set by Done and recycled in onDestroy.
     */
    public Bitmap croppedBitmap;

    /**
     * Scales uniformly by the smaller of the two ratios, so the image fits inside both bounds,
     * enlarging small images as well. For example, 4000x3000 into 1080x1820 gives ratios 0.27 and
     * 0.61, so 0.27 is used and the result is about 1080x810. For 500x500, 2.16 is used, giving
     * 1080x1080. Any exception, including a null bitmap, returns b unchanged.
     */
    public final Bitmap scaleToFit(Bitmap b, int deviceWidth, int deviceHeight) {
        try {
            int width = b.getWidth();
            int height = b.getHeight();

            float scaleWidth = deviceWidth;
            float scaleHeight = deviceHeight;

            // When both sides already equal the bounds, the bounds themselves are the target size,
            // so the bitmap is recreated at the same size.
            if (height != deviceHeight || width != deviceWidth) {
                scaleWidth = ((float) deviceWidth) / width;
                scaleHeight = ((float) deviceHeight) / height;

                scaleHeight = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;
                scaleWidth = scaleHeight;
                scaleHeight = height * scaleHeight;
                scaleWidth = width * scaleWidth;
            }

            // The int casts truncate, so a side can end up one pixel short of the bound.
            b = Bitmap.createScaledBitmap(b, (int) scaleWidth, (int) scaleHeight, true);
        } catch (Exception e) {
        }
        return b;
    }

    public SelectImageFromCamGalMyGallery() {
        new ArrayList<>();
        new ArrayList<>();
        Boolean.parseBoolean(null);
    }

    @Override
    public final void onBackPressed() {
        System.out.println("@@@@@@@@ Called");
        super.onBackPressed();
    }

    /**
     * Only the cropped bitmap is recycled. originalBitmap and the view's image are left to garbage
     * collection.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (croppedBitmap != null)
            croppedBitmap.recycle();//release bitmap's reference
    }

    /**
     * Handles only request code 51 and does not call super, which is why the lint check is
     * suppressed. On a grant it only queries canWrite. On a denial it shows an indefinite snackbar
     * whose action opens this app's system settings page in a new task that is kept out of history
     * and recents.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 51: {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Environment.getExternalStorageDirectory().canWrite();

                } else {

                    Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content), Snackbar.LENGTH_INDEFINITE);
                    mSnackbar.setAction(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    // Relies on the snackbar view's first child being a SnackbarContentLayout,
                    // whose action view is a Button. It colours the action red and the message
                    // white.
                    Button snackbarActionView = ((SnackbarContentLayout) mSnackbar.getView().getChildAt(0)).getActionView();
                    snackbarActionView.setTextColor(Color.RED);
                    TextView snackbarTextView = mSnackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarTextView.setTextColor(Color.WHITE);
                    mSnackbar.show();

                }
            }
            break;

        }

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        System.out.println("#### onRestart");
    }

    /**
     * Pairs with onSaveInstanceState so that a camera result arriving after recreation can still
     * find the file the camera wrote.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = (Uri) savedInstanceState.getParcelable("picUri");
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        instanceState.putParcelable("picUri", cameraImageUri);
    }
    /**
     * Only logs the picker state and the camera Uri.
     */
    @Override
    public final void onResume() {
        super.onResume();
        System.out.println("#### onResume");
        System.out.println("fffffffffffffffffffffff on CamCategory " + pickSource);
        System.out.println("fffffffffffffffffffffff on resumenull");
        System.out.println("fffffffffffffffffffffff selected " + cameraImageUri);
    }
    /**
     * Sets up a full-screen window with no title, binds views, reads the two extras, launches the
     * picker, and then wires the header buttons. requestWindowFeature must come before
     * setContentView, or the platform throws.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_select_image_from_cam_gal_my_gallery);
        int deviceW = getResources().getDisplayMetrics().widthPixels;
        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        GridView gridview = findViewById(R.id.PhoneImageGrid);


        galleryLayout = findViewById(R.id.my_gallery_layout);
        cropLayout = findViewById(R.id.Crop_Activity);
        // The crop area stays hidden until onActivityResult has an image to show.
        cropLayout.setVisibility(View.GONE);
        galleryLayout.setVisibility(View.INVISIBLE);

        cropImageView = findViewById(R.id.CropImageView);
        headerLayout = findViewById(R.id.Header_Layout);
        selectedCategory = this.getIntent().getIntExtra("SelectedCategory", 0);
        cropMode = this.getIntent().getIntExtra("Value", 0);
        if (selectedCategory == 1) {           // if camera
            // On API 19 and below the camera is launched without EXTRA_OUTPUT and pickSource stays
            // null. Its result therefore goes through the data-Uri check and the data.getData()
            // branch.
            if (sdkInt <= Build.VERSION_CODES.KITKAT) {
                // Set before each launch; ResetPickerFlagTask clears it after a result arrives.
                AppOpenAdState.externalPickerOpen = true;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1888);
            } else {
                AppOpenAdState.externalPickerOpen = true;
                pickSource = "camera";
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and the
                // activity stays on its empty layout.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        System.out.println("#### photoFile " + photoFile);
                    } catch (IOException ex) {

                    }
                    // A failed createImageFile leaves photoFile null, so the camera is not
                    // launched.
                    if (photoFile != null) {
                        // The authority must match a FileProvider declared for this app, or
                        // getUriForFile throws IllegalArgumentException.
                        cameraImageUri = FileProvider.getUriForFile(this, "com.lanvirel.removebackground.fileprovider", photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        startActivityForResult(cameraIntent, 1888);
                    }

                }
            }
        } else if (selectedCategory == 2) {   //if gallery
            AppOpenAdState.externalPickerOpen = true;
            pickSource = "gallery";
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 20);
        }

        // Free size starts highlighted, matching the unfixed aspect that cropMode 2 and other
        // values set.
        freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));

        findViewById(R.id.free_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(false);
                freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                squareButton.setTextColor(getResources().getColor(R.color.black));
            }
        });

        // Turns on fixed aspect, which uses the 1:1 ratio stored when the image was loaded.
        findViewById(R.id.square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);

                squareButton.setTextColor(getResources().getColor(R.color.selected_color));
                freeSizeButton.setTextColor(getResources().getColor(R.color.black));

            }
        });

        // Highlights rotate, then after 300 ms rotates the crop image by 90 degrees and removes
        // the highlight.
        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateButton.setTextColor(getResources().getColor(R.color.selected_color));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.rotateImage(90);
                        rotateButton.setTextColor(getResources().getColor(R.color.black));

                    }
                }, 300);
            }
        });

        // Shows a progress dialog, then after 500 ms on the UI thread crops, saves and finishes.
        // The image is always written as temp_img.png in the private "Remove Background" directory
        // from getDir.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeSizeButton.setTextColor(getResources().getColor(R.color.black));
                doneButton.setTextColor(getResources().getColor(R.color.selected_color));

                final ProgressDialog progress = ProgressDialog.show(SelectImageFromCamGalMyGallery.this, "Please Wait",
                        "Image is Processing");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Any exception while writing, including compressing a null crop,
                        // dismisses the dialog, shows a toast and keeps the activity open.
                        croppedBitmap = cropImageView.getCroppedImage();
                        FileOutputStream fos = null;
                        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
                        File directory = contextWrapper.getDir("Remove Background", Context.MODE_PRIVATE);
                        File imageFile = new File(directory, "temp_img.png");
                        try {
                            // Opening the stream creates or truncates temp_img.png, so each Done
                            // overwrites the previous crop. PNG is lossless and ignores the
                            // quality argument.
                            fos = new FileOutputStream(imageFile);
                            // Use the compress method on the BitMap object to write image to the OutputStream
                            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        } catch (Exception e) {
                            e.printStackTrace();
                            progress.dismiss();
                            Toast.makeText(SelectImageFromCamGalMyGallery.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                            return;
                        } finally {
                            // Runs on both the success path and the return inside catch, so the
                            // stream is closed either way.
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The result carries the directory path, not the file path. A receiver
                        // must append "temp_img.png" to reach the image.
                        String saveDir = directory.getAbsolutePath();
                        squareButton.setTextColor(getResources().getColor(R.color.black));
                        doneButton.setTextColor(getResources().getColor(R.color.black));

                        Intent result = new Intent();
                        result.putExtra("image_Uri", saveDir);
                        setResult(RESULT_OK, result);
                        cropLayout.setVisibility(View.GONE);
                        cropImageView.setFixedAspectRatio(false);
                        progress.dismiss();
                        finish();
                        freeSizeButton.setTextColor(getResources().getColor(R.color.selected_color));
                    }
                }, 500);


            }
        });

    }
}
