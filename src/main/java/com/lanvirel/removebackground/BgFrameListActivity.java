/*
 * Lets the user pick a background frame from a 25-item grid, and lets them bring in their own
 * photo from the camera or gallery, crop it and save the result as a PNG in app-private storage.
 * The camera and gallery buttons check storage permissions, then start an external activity with
 * request code 1888 or 20; onActivityResult decodes the returned image, scales it to fit the
 * screen and shows it in the crop overlay. The crop toolbar switches between free and square
 * cropping, rotates, and on done writes the crop after a delay. Back presses close overlays in
 * order before asking to exit, and onDestroy recycles bitmaps and deletes the cache directory.
 */
package com.lanvirel.removebackground;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BgFrameListActivity extends AppCompatActivity {

    /**
     * Captured once when the activity object is built; onActivityResult uses it to choose between
     * the KitKat-or-older camera path and the newer file-based path.
     */
    public int sdkVersion = android.os.Build.VERSION.SDK_INT;

    /**
     * Resource-name prefix handed to FrameAdapter, which appends the 1-based position to find each
     * frame drawable.
     */
    public String filePrefix="bg_";

    public com.google.android.gms.ads.AdView bannerAdView;

    /**
     * Content URI of the file the camera was told to write into; set by the camera button and read
     * back in onActivityResult, so the two must stay paired across the camera round trip.
     */
    public android.net.Uri cameraImageUri;

    public Button noButton, yesButton;

    /**
     * Lets the anonymous listeners below reach the activity, since inside them plain this is the
     * listener.
     */
    public BgFrameListActivity activity = this;

    public android.app.ProgressDialog progressDialog;

    /**
     * originalBitmap holds the decoded and screen-fitted picture shown for cropping; croppedBitmap
     * holds the last result of the done button; both are recycled in onDestroy.
     */
    public android.graphics.Bitmap originalBitmap, croppedBitmap;

    public com.theartofdev.edmodo.cropper.CropImageView cropImageView;

    public android.widget.RelativeLayout selectImageOptionLayout, cropLayout, exitLayout;

    /**
     * The code here only clears these lists, in onDestroy.
     */
    public ArrayList<java.lang.Integer> checkedPositions = new ArrayList<>(), selectedPositions = new ArrayList<>();

    public ImageButton closeOptionsButton, cameraButton, galleryButton;

    public RecyclerView frameRecyclerView;

    public android.widget.Button freeSizeButton, squareButton, rotateButton, doneButton;

    public boolean sizeEnabled = true;

    /**
     * Used as the "not granted" value of the permission flags in the camera click handler; any
     * other value means granted.
     */
    public static final int DEFAULT_INT = 0;

    public int selectedPosition = 1;

    public String category;

    /**
     * Creates an empty uniquely named .jpg in the app's external Pictures directory for the camera
     * to fill. createTempFile inserts random characters between the timestamp prefix and the
     * suffix, so two calls within the same second still get different files.
     */
    public final java.io.File createImageFile() throws java.io.IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").format(new java.util.Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        java.io.File storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // Throws IOException if the directory cannot be written; the camera handler catches that
        // and shows a toast instead of launching the camera.
        java.io.File image = java.io.File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        String photoPath = image.getAbsolutePath();
        System.out.println("@@@@@@@@@@ camerafile" + photoPath);
        return image;

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery result: the picked content URI is in the returned intent.
        if (requestCode == 20 && resultCode == android.app.Activity.RESULT_OK) {
            android.net.Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    java.io.InputStream inputStream;
                    try {
                        // On FileNotFoundException the stream stays null, decodeStream then yields
                        // null, and the null check further down skips the crop overlay.
                        inputStream = getContentResolver().openInputStream(imageUri);
                    } catch (java.io.FileNotFoundException e) {
                        e.printStackTrace();
                        inputStream = null;
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                    originalBitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) inputStream.close();

                    android.util.DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;

                    float density = getResources().getDisplayMetrics().density;
                    // Converts 50 dp to pixels to keep room for the toolbar; for example density
                    // 3.0 gives 150, so on a 1080 x 2160 screen the image must fit in 1080 x 2010.
                    int reservedHeight = (int) (density * 50);

                    try {
                        originalBitmap = scaleBitmap(originalBitmap, screenWidth, screenHeight - reservedHeight);
                    } catch (Exception e) {
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                    if (originalBitmap != null) {
                        // Images that come out 10 px or smaller on either side are silently not
                        // shown.
                        if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {

                            cropLayout.setVisibility(View.VISIBLE);

                            // The crop view is sized to the scaled bitmap so the crop frame lines
                            // up with the image rather than with empty margins.
                            cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                            cropImageView.getLayoutParams().height = originalBitmap.getHeight();

                            System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());

                            cropImageView.setImageBitmap(originalBitmap);

                            try {
                                // Sets a 1:1 ratio but leaves it unfixed; the ratio only takes
                                // effect once the square button calls setFixedAspectRatio(true).
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);

                            } catch (Exception e) {
                                Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {

            // On KitKat and older the camera was started without an output file, so the image
            // comes back either as a URI or as the small bitmap in the "data" extra.
            if (sdkVersion <= android.os.Build.VERSION_CODES.KITKAT) {

                android.net.Uri imageUri = data.getData();
                java.io.InputStream inputStream;
                if (imageUri != null) {
                    try {
                        try {
                            inputStream = getContentResolver().openInputStream(imageUri);
                        } catch (java.io.FileNotFoundException e) {
                            inputStream = null;
                            e.printStackTrace();
                        }

                        originalBitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) inputStream.close();
                    } catch (Exception e) {
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // No URI: the camera returned only its in-memory bitmap under the "data"
                    // extra.
                    originalBitmap = (android.graphics.Bitmap) data.getExtras().get("data");
                    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                    originalBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytes);
                }

                android.util.DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                float density = getResources().getDisplayMetrics().density;
                int reservedHeight = (int) (density * 50);

                try {
                    originalBitmap = scaleBitmap(originalBitmap, screenWidth, screenHeight - reservedHeight);
                } catch (Exception e) {
                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                }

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
            } else if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                if (requestCode == 1888 && resultCode == android.app.Activity.RESULT_OK) {

                    // Without a prepared output URI there is nothing to load, so the result is
                    // dropped.
                    if (cameraImageUri == null) {
                        return;
                    }
                    java.io.InputStream inputStream = null;

                    try {
                        try {
                            inputStream = getContentResolver().openInputStream(cameraImageUri);
                        } catch (java.io.FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        originalBitmap = android.graphics.BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) inputStream.close();

                        android.util.DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int screenWidth = displayMetrics.widthPixels;
                        int screenHeight = displayMetrics.heightPixels;

                        float density = getResources().getDisplayMetrics().density;
                        int reservedHeight = (int) (density * 50);

                        try {
                            originalBitmap = scaleBitmap(originalBitmap, screenWidth, screenHeight - reservedHeight);
                        } catch (Exception e) {
                            Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                        }

                        if (originalBitmap != null) {
                            if (originalBitmap.getWidth() > 10 && originalBitmap.getHeight() > 10) {
                                cropLayout.setVisibility(android.view.View.VISIBLE);

                                cropImageView.getLayoutParams().width = originalBitmap.getWidth();
                                cropImageView.getLayoutParams().height = originalBitmap.getHeight();

                                System.out.println("###################" + originalBitmap.getWidth() + " ### " + originalBitmap.getHeight());
                                cropImageView.setImageBitmap(originalBitmap);
                                try {
                                    cropImageView.setAspectRatio(5, 5);
                                    cropImageView.setFixedAspectRatio(false);

                                } catch (Exception e) {
                                    Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "Incompatible image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Binds the views, hides the crop and exit overlays, loads the banner ad, fills the frame grid
     * and wires every button. The caller must pass an extras bundle; its "cat1" string is stored
     * in category.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_frame_list);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;

        frameRecyclerView = findViewById(R.id.pasteRecyclerview1);
        selectImageOptionLayout = findViewById(R.id.selectimageoptionlayout);
        cameraButton = findViewById(R.id.camerabutton);
        galleryButton = findViewById(R.id.gallerybutton);
        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);
        android.widget.RelativeLayout parentLayout = findViewById(R.id.parent_layout);
        closeOptionsButton = findViewById(R.id.close_options);
        cropLayout = findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.CropImageView);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // getExtras() returns null when the launching intent has no extras, so this line needs the
        // caller to have supplied a bundle.
        category = bundle.getString("cat1");

        bannerAdView = findViewById(R.id.bannerAd);
        bannerAdView.loadAd(new AdRequest.Builder().build());

        GridLayoutManager layoutManager = new GridLayoutManager
                ();
        frameRecyclerView.setHasFixedSize(true);
        frameRecyclerView.setLayoutManager(layoutManager);
        // The grid lists the drawables named filePrefix plus 1 to 25.
        FrameAdapter frameAdapter = new FrameAdapter(filePrefix);
        frameRecyclerView.setAdapter(frameAdapter);


        // Only hides the source chooser; no image request is started.
        closeOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Needs both read and write storage permission before opening the camera. If either is
        // missing it requests that one (read with code 1, write with code 51) and does nothing
        // more on this tap, so the user taps again after granting; the chooser is hidden in every
        // case.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean permissionsflag = false;

                int sdkVersion = android.os.Build.VERSION.SDK_INT;

                // Starts as "not granted"; set to 1 when the permission is already held or the
                // device is below Marshmallow, where permissions are granted at install.
                int readPermissionflag = DEFAULT_INT;
                if (sdkVersion >= android.os.Build.VERSION_CODES.M) {
                    if ((activity.checkSelfPermission(permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                        activity.requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 1);

                    } else {
                        readPermissionflag = 1;
                    }
                } else {
                    readPermissionflag = 1;
                }

                if (readPermissionflag != DEFAULT_INT) {



                    int writePermissionflag = DEFAULT_INT;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if ((activity.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                            activity.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 51);
                        } else {
                            writePermissionflag = 1;
                        }
                    } else {
                        writePermissionflag = 1;
                    }

                    if (writePermissionflag != DEFAULT_INT) {
                        permissionsflag = true;
                    }
                }

                if (permissionsflag) {
                    // The old path launches the camera only when this app's task is on top, as
                    // checked by isOtherAppOnTop.
                    if (sdkVersion <= android.os.Build.VERSION_CODES.KITKAT) {

                        if (!isOtherAppOnTop(activity)) {
                            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            activity.startActivityForResult(i, 1888);
                        }
                    } else if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
                        // resolveActivity returns null when no installed app can take a picture,
                        // in which case nothing is launched.
                        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        // Ensure that there's a camera activity to handle the intent

                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            // Create the File where the photo should go
                            java.io.File photoFile = null;
                            try {
                                photoFile = createImageFile();
                                System.out.println("#### photoFile " + photoFile);
                            } catch (java.io.IOException ex) {
                                // Error occurred while creating the File
                                Toast.makeText(activity, "Could not create the photo file", Toast.LENGTH_SHORT).show();
                            }
                            // Continue only if the File was successfully created
                            if (photoFile != null) {
                                // The authority string must match the FileProvider declared in the
                                // manifest, or getUriForFile throws IllegalArgumentException.
                                cameraImageUri = androidx.core.content.FileProvider.getUriForFile(activity, "com.lanvirel.removebackground.fileprovider", photoFile);
                                // EXTRA_OUTPUT makes the camera write the full-size photo to this
                                // URI instead of returning a thumbnail; onActivityResult reads it
                                // back from cameraImageUri.
                                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImageUri);
                                activity.startActivityForResult(intent, 1888);
                            }
                        }
                    }
                }
                selectImageOptionLayout.setVisibility(View.INVISIBLE);
            }
        });
        // Checks write permission first, then read; a missing one is requested and the tap ends,
        // so both must be granted before the chooser is hidden and the picker opens.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if ((checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE},
                                51);
                        return;
                    }
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if ((checkSelfPermission(permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                }

                selectImageOptionLayout.setVisibility(android.view.View.INVISIBLE);
                openGallery(view);
            }
        });

        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);

        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);

        // Dismisses the exit confirmation and stays on this screen.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Confirms exit: removes the files directly inside the external Frames/Temp directory and
        // then the directory itself, requests finalization and garbage collection, hides the
        // dialog and finishes the activity.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File dir = new File(android.os.Environment.getExternalStorageDirectory() + "/Frames/Temp");
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }
                    // File.delete on a directory succeeds only when it is empty, so this runs
                    // after its entries are removed.
                    dir.delete();
                }

                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();

                exitLayout.setVisibility(View.INVISIBLE);

                finish();
            }
        });

        // Free size starts highlighted, matching the crop view's initial unfixed aspect ratio.
        freeSizeButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));

        // Returns to free-form cropping and moves the highlight back from square to free size.
        freeSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeSizeButton.setBackgroundColor(Color.parseColor("#5a021d37"));
                squareButton.setTextColor(Color.WHITE);
                rotateButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(Color.WHITE);

                freeSizeButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));
                cropImageView.setFixedAspectRatio(false);
                findViewById(R.id.square).setBackgroundColor(Color.parseColor("#00FFFFFF"));
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#5a021d37"));
            }
        });
        // Locks the crop frame to the 1:1 ratio set when the image was loaded and clears the
        // free-size background highlight.
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                freeSizeButton.setTextColor(Color.WHITE);
                rotateButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(Color.WHITE);

                squareButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));

                cropImageView.setFixedAspectRatio(true);
                findViewById(R.id.free_size).setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
        });

        // Turns the crop image by 90 degrees per tap; the button text is highlighted for 200 ms as
        // tap feedback.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));
                new android.os.Handler().postDelayed(new java.lang.Runnable() {
                    @Override
                    public void run() {
                        rotateButton.setTextColor(android.graphics.Color.WHITE);
                    }
                }, 200);

                cropImageView.rotateImage(90);

                System.out.println("###################" + originalBitmap.getWidth() + " ### " + "&&&&&&&&& " + originalBitmap.getHeight());

            }
        });

        // Shows a progress dialog and, 2000 ms later on the main thread, takes the crop. A crop at
        // least 300 px tall is written as a full-quality PNG named temp_100.png in the app-private
        // "Frames" directory, replacing any earlier one; a shorter crop only produces a toast. In
        // both cases the dialog is dismissed and the crop overlay hidden.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                squareButton.setTextColor(Color.WHITE);
                rotateButton.setTextColor(Color.WHITE);
                freeSizeButton.setTextColor(Color.WHITE);
                doneButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));

                progressDialog = android.app.ProgressDialog.show(activity, "Please Wait", "Image is Processing");
                new android.os.Handler().postDelayed(new java.lang.Runnable() {
                    @Override
                    public void run() {

                        doneButton.setTextColor(Color.WHITE);
                        // Resets the toolbar highlight to free size, the same look the screen
                        // starts with.
                        freeSizeButton.setTextColor(getResources().getColor(R.color.buttonselectedcolor));
                        croppedBitmap = cropImageView.getCroppedImage();

                        // Height is checked in pixels of the cropped bitmap; for example a 540 x
                        // 299 crop is rejected and a 540 x 300 crop is saved.
                        if (croppedBitmap.getHeight() >= 300) {


                            ContextWrapper cw = new ContextWrapper(getApplicationContext());

                            // getDir returns a directory private to the app, created if it does
                            // not exist, so no storage permission is needed for this write.
                            java.io.File directory = cw.getDir("Frames", Context.MODE_PRIVATE);

                            File file = new File(directory, "temp_" + "100" + ".png");

                            FileOutputStream fOut = null;

                            try {
                                fOut = new FileOutputStream(file);
                                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(activity, "Image not saved, Please try again", Toast.LENGTH_SHORT).show();
                            } finally {
                                try {
                                    if (fOut != null) fOut.close();

                                } catch (java.io.IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            directory.getAbsolutePath();
                        } else {
                            Toast.makeText(activity, "Please Selecct Minmum Height 300", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                        cropLayout.setVisibility(View.INVISIBLE);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public final void onDestroy() {

        checkedPositions.clear();
        selectedPositions.clear();

        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
        }
        RelativeLayout relativeLayout = findViewById(R.id.parent_layout);
        relativeLayout.removeAllViewsInLayout();

        try {
            BgFrameListActivity.deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }

        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();


    }

    /**
     * Reacts only to request 51, the write-permission request; results for request 1 fall through
     * the switch untouched.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case 51:
                // An empty grantResults array, which happens when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    android.os.Environment.getExternalStorageDirectory().canWrite();
                } else {

                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), Snackbar.LENGTH_INDEFINITE);
                    // The action opens this app's system details screen, where storage permission
                    // can be granted by hand; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen
                    // out of the back stack and the recent list.
                    snackbar.setAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    ((SnackbarContentLayout) snackbar.getView().getChildAt(0)).getActionView().setTextColor(Color.RED);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    snackbar.show();
                }
                break;
        }
    }

    /**
     * Deletes a file or a whole directory tree depth first, children before their parent, and
     * reports whether everything went. It stops at the first child that cannot be deleted and
     * returns false, leaving the rest in place. A null or nonexistent path returns false.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only after every child succeeded, so the directory is empty and can be
            // removed.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Asks for the single most recent task and reports true when its top activity belongs to
     * another package. An empty task list or any exception, such as a null topActivity, yields
     * false.
     */
    public final boolean isOtherAppOnTop(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
            if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Scales the bitmap by one factor so it fits inside wantedWidth x wantedHeight while keeping
     * its shape; small images are enlarged as well. For example 2000 x 1000 into 1080 x 2010 gives
     * ratios 0.54 and 2.01, keeps 0.54 and produces 1080 x 540. A null bitmap causes a
     * NullPointerException that is caught, so null is returned.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (height != wantedHeight || width != wantedWidth) {
                float scaleWidth = ((float) wantedWidth) / width;
                float scaleHeight = ((float) wantedHeight) / height;
                // The smaller ratio is the one whose side hits its limit first; it ends up in
                // scaleWidth, which is then used for both sides.
                if (scaleWidth < scaleHeight) {
                    // keep the smaller ratio so the bitmap fits inside the wanted size
                } else {
                    scaleWidth = scaleHeight;
                }

                // The compound assignment casts the float product back to int, dropping any
                // fraction, so 1001 x 0.54 becomes 540.
                width *= scaleWidth;
                height *= scaleWidth;
            }

            // When the size already matches exactly, the bitmap is passed through at its own width
            // and height.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (NullPointerException e) {
            return bitmap;
        }
    }

    @Override
    public final void onBackPressed() {

        if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else if (selectImageOptionLayout.getVisibility() == View.VISIBLE) {
            selectImageOptionLayout.setVisibility(View.INVISIBLE);
        } else
            exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a chooser for any app that returns an image; request code 20 is what onActivityResult
     * matches to read the picked URI.
     */
    public void openGallery(View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(android.net.Uri.parse(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(android.content.Intent.createChooser(intent, "Select Picture"), 20);
    }

    /**
     * Fills the grid with 25 frame thumbnails loaded through Glide from drawables named filePrefix
     * plus the 1-based position, each cell sized from the screen.
     */
    public final class FrameAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
        public final BgFrameListActivity activity = BgFrameListActivity.this;

        /**
         * Fixed count; positions 0 to 24 map to drawables with suffixes 1 to 25.
         */
        public int itemCount = 25;

        public String filePrefix;

        @Override
        public final int getItemCount() {
            return this.itemCount;
        }

        @Override
        public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from the favitem layout with attachToRoot false, since
            // RecyclerView attaches it itself.
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favitem, parent, false));
        }

        @Override
        public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            FrameViewHolder frameViewHolder = (FrameViewHolder) holder;

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // Cells are sized to a third of the screen height and half its width; on a 1080 x 2160
            // screen each is 540 x 720.
            frameViewHolder.itemLayout.getLayoutParams().height = screenHeight / 3;
            frameViewHolder.itemLayout.getLayoutParams().width = screenWidth / 2;
            // Position 0 looks up "bg_1" and position 24 "bg_25" when the prefix is "bg_";
            // getIdentifier returns 0 when no drawable of that name exists.
            int drawableResourceId = getResources().getIdentifier(filePrefix + (position + 1), "drawable", getPackageName());

            BgFrameListActivity activity = BgFrameListActivity.this;
            if (activity == null) {
                throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            }
            Glide.with(activity).load(drawableResourceId).into(frameViewHolder.itemImageView);

            // A new listener built from this adapter and the bound position is attached on every
            // bind, replacing the previous one on that view.
            frameViewHolder.itemImageView.setOnClickListener(new FrameItemClickListener(this, position));

        }

        @Override
        public final long getItemId(int position) {

            return position;
        }


        /**
         * Returning the position makes every row its own view type, so RecyclerView never reuses a
         * holder from one position for another.
         */
        @Override
        public final int getItemViewType(int position) {
            return position;
        }

        /**
         * The prefix decides which drawable names onBindViewHolder looks up.
         */
        public FrameAdapter(String filePrefix) {

            this.filePrefix = filePrefix;
        }

        /**
         * Holds the cell's root layout, whose size is set per bind, and the image view Glide loads
         * into.
         */
        public final class FrameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

            public RelativeLayout itemLayout;

            public ImageView itemImageView;

            public FrameViewHolder(View itemView) {
                super(itemView);

                // The cast requires category_item_layout in favitem to be a RelativeLayout.
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.category_item_layout);
                itemImageView = itemView.findViewById(R.id.image2);
            }
        }

    }
}
