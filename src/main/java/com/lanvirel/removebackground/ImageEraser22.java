/*
 * Lets the user refine an automatic background cutout by hand and save it as a PNG. onCreate loads
 * two images from directories named in the intent and fits them to the screen above the controls.
 * After 5 s it hands the original to a BackgroundRemover, whose onImageReady callback cuts the
 * subject out and puts an EraserView2 on screen. The tool buttons, seek bars and hold-to-preview
 * button act on whichever view the eraserView field holds, while currentMode and the three
 * inactive flags track the chosen tool. Saving writes the view's bitmap to shared pictures and
 * returns its URI; banner, fullscreen and native ads load alongside.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.databinding.EraserBindingBase;
import removal.BackgroundRemover;
import removal.BitmapResultListener;
import app.ui.AdLoaderView;
import app.ui.EraserView2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Acts as the BitmapResultListener for its own BackgroundRemover, so the segmentation result comes
 * back through onImageReady on this activity.
 */
public class ImageEraser22 extends AppCompatActivity implements BitmapResultListener {

    public EraserBindingBase binding;
    public EraserView2 eraserView;
    public BackgroundRemover segmenter;
    /**
     * screenWidth is the full display width and canvasHeight is the display height less 120 dp;
     * for example 2340 px at density 3 gives 2340 - 360 = 1980. Both are used to centre the
     * bitmaps handed to EraserView2.
     */
    public int screenWidth, canvasHeight;
    /**
     * Each flag means the next tap on that button selects its tool. eraserInactive and
     * repairInactive start true; zoom's handler turns zoom on while zoomInactive is true, then
     * clears it.
     */
    public boolean zoomInactive, repairInactive = true, eraserInactive = true;
    /**
     * Holds "zoom", "eraser" or "repair". Releasing viewImageButton restores the tool named here, and
     * any other value restores none.
     */
    public String currentMode = "zoom";
    /**
     * Created when the activity is constructed, so it posts to the main thread; every delayed step
     * here goes through it: the ad show, the segmentation start, the button tint resets and
     * saving.
     */
    public Handler handler = new Handler();
    /**
     * Reassigned each time a dialog is shown, so dismiss calls act on the most recent one: either
     * the loading dialog from onCreate or the saving dialog from the save button.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the loaded image at first, then the cutout from onImageReady, then the view's bitmap
     * at save time; onDestroy recycles whichever it holds last.
     */
    public Bitmap currentBitmap;
    /**
     * The unedited source image, scaled the same way as currentBitmap; it is the input to
     * segmentation and the second bitmap given to the displayed EraserView2.
     */
    public Bitmap originalBitmap;
    public FrameLayout fullscreenAdLayout;
    /**
     * URI of the last written image: a MediaStore content URI on Android 10 and later, a file URI
     * before that; it is sent back to the caller on success.
     */
    public Uri savedImageUri = null;
    public LinearLayout brushOffsetLayout;
    public RelativeLayout thresholdLayout;
    public RelativeLayout smoothnessLayout;

    /**
     * Set by the native AdLoader's listener: true after a load succeeds, false after one fails.
     * The ad button reveals the ad panel only while it is true.
     */
    public boolean adLoaded;
    /**
     * Cleared in onDestroy so that a native ad arriving after the activity is gone is not bound
     * into its layout.
     */
    public boolean adActive = true;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding's root becomes the content view, so the findViewById calls below search the
        // same hierarchy as the binding's fields.
        binding = EraserBindingBase.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressDialog = new ProgressDialog(getApplicationContext());
        brushOffsetLayout = findViewById(R.id.brush_offset_layout);
        thresholdLayout = findViewById(R.id.threshold_layout);
        smoothnessLayout = findViewById(R.id.smoothness_layout);

        adView = findViewById(R.id.bannerAd);
        // The banner loads with a default request and no listener attached.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The header row is reached as the parent of the undo view and is given the default button
        // colour.
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.undo).getParent();
        headerLayout.setBackgroundResource(R.color.button_default);

        LottieAnimationView animationView = findViewById(R.id.animation_view2);
        // Animates from 0 to 1 over 10 s while LottieProgressUpdater feeds each value to the
        // animation's progress, so the Lottie clip plays once through in that time.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(10000);
        valueAnimator.addUpdateListener(new LottieProgressUpdater(animationView));
        valueAnimator.start();

        fullscreenAdLayout = findViewById(R.id.fullscreenAd_layout);
        try {
            // A fullscreen ad is shown only if one was preloaded into the static
            // AdLoaderView.fullscreenAd. The overlay layout covers the screen for 700 ms before
            // show is called, and any exception here just hides the overlay.
            if (AdLoaderView.fullscreenAd != null) {

                fullscreenAdLayout.setVisibility(View.VISIBLE);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView.fullscreenAd.show(ImageEraser22.this);
                    }
                }, 700);

                // Whether the ad is dismissed or fails to show, the overlay is hidden and a new
                // fullscreen ad load starts, so another ad may be ready for the next visit.
                AdLoaderView.fullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView ads = new AdLoaderView(getApplicationContext());
                        ads.loadFullscreenAd(ImageEraser22.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView ads = new AdLoaderView(getApplicationContext());
                        ads.loadFullscreenAd(ImageEraser22.this);
                    }
                });
            } else
                fullscreenAdLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            fullscreenAdLayout.setVisibility(View.GONE);
        }

        // Zoom starts as the highlighted tool, matching currentMode "zoom" and the zoom mode set
        // on eraserView below.
        binding.zoomButton.setColorFilter(getResources().getColor(R.color.selected_color));
        binding.zoomText.setTextColor(getResources().getColor(R.color.selected_color));

        // The exit confirmation starts hidden. onBackPressed shows it, "no" hides it, and "yes"
        // calls the superclass back handling, which the override otherwise replaces.
        binding.exitLayout.setVisibility(View.INVISIBLE);

        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.exitLayout.setVisibility(View.INVISIBLE);
            }
        });

        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.exitLayout.setVisibility(View.INVISIBLE);
                ImageEraser22.super.onBackPressed();
            }
        });

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        canvasHeight = displaymetrics.heightPixels - (int) (120 * displaymetrics.density);

        // Both extras are directory paths, and each must contain a file named temp_img.png; the
        // first fills currentBitmap and the second fills originalBitmap.
        String imagePath = getIntent().getStringExtra("image_Uri");
        String originalImagePath = getIntent().getStringExtra("image_Uri_ori");
        System.out.println("@@@@@@@@@@@@@@@@@ :" +imagePath);
        System.out.println("@@@@@@@@@@@@@@@@@ ::" +originalImagePath);
        File imgFile = null;
        File originalFile = null;
        try {
            imgFile = new File(imagePath, "temp_img.png");
            FileInputStream imageStream = new FileInputStream(imgFile);
            currentBitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();

            originalFile = new File(originalImagePath, "temp_img.png");
            FileInputStream originalStream = new FileInputStream(originalFile);
            originalBitmap = BitmapFactory.decodeStream(originalStream);
            originalStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If either file could not be opened or decoded, the activity finishes at once, before any
        // tool is set up.
        if (currentBitmap == null || originalBitmap == null) {
            super.finish();
            return;
        }
        // Both bitmaps are fitted into the same box that canvasHeight describes, so sources of
        // equal size end up equal in size.
        currentBitmap = scaleToFit(currentBitmap, getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - 120 * getResources().getDisplayMetrics().density));
        originalBitmap = scaleToFit(originalBitmap, getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().heightPixels - 120 * getResources().getDisplayMetrics().density));
        System.out.println("#### OriginalImage " + currentBitmap.getWidth() + " he " + currentBitmap.getHeight());

       // Until segmentation finishes, the controls act on this view, which is not added to any
       // layout; onImageReady replaces the field with the view that is. Centring
       // example: a 1080 x 540 bitmap in a 1080 x 1560 area gets left 0 and top 780 - 270 = 510.
       eraserView = new EraserView2(this, originalBitmap, currentBitmap, (screenWidth / 2) - originalBitmap.getWidth() / 2, (canvasHeight / 2) - originalBitmap.getHeight() / 2);

        // The remover receives this activity as its listener; process is not called until the
        // delayed runnable below runs.
        this.segmenter = new BackgroundRemover(this);
        progressDialog = ProgressDialog.show(this, "Please Wait", "Image is loading");
        // Segmentation starts 5 s later. The dialog shown above stays up until
        // onImageReady dismisses it.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (originalBitmap != null)
                    segmenter.process(originalBitmap);
            }
        }, 5000);

        // The first view starts in zoom mode with the cursor hidden; onImageReady sets the same
        // state on its replacement.
        eraserView.setCursorVisible(false);
        eraserView.isEraseMode = false;
        eraserView.isZoomMode = true;
        eraserView.isRestoreMode = false;

        // Undo needs at least two saved states: it moves the newest one to the redo list and
        // redisplays the one beneath it. Example: undo [A, B, C] becomes [A, B], C goes to redo,
        // and B is decoded into stateBitmap. With a single state [A], nothing changes except the
        // button flash.
        binding.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.undoButton.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.undoText.setTextColor(getResources().getColor(R.color.selected_color));
                EraserView2 view = eraserView;
                System.out.println("%%%%%% AutoErase_undo.size() " + view.undoList.size());
                if (view.undoList.size() > 1) {
                    String lastState = view.undoList.remove(view.undoList.size() - 1);
                    System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + view.undoList.size());
                    view.redoList.add(lastState);
                    if (view.undoList.size() > 0) {
                        String previousState = view.undoList.get(view.undoList.size() - 1);
                        System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (view.undoList.size() - 1));
                        // undo states are kept as Base64-encoded bitmaps
                        Bitmap stateBitmap;
                        try {
                            // If decoding throws, stateBitmap becomes null and that null is still
                            // handed to the view before the redraw.
                            byte[] bytes = Base64.decode(previousState, Base64.DEFAULT);
                            stateBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception e) {
                            e.getMessage();
                            stateBitmap = null;
                        }
                        view.stateBitmap = stateBitmap;
                        // The erase paint's transfer mode is cleared before the output is rebuilt
                        // from stateBitmap, and then outputBitmap is drawn onto outputCanvas at
                        // alpha 255.
                        view.erasePaint.setXfermode(null);
                        view.updateOutputBitmap();
                        view.bitmapPaint.setAlpha(255);
                        view.outputCanvas.drawBitmap(view.outputBitmap, 0.0F, 0.0F, view.bitmapPaint);
                        view.invalidate();
                    }
                }
                // The button is tinted as selected on the tap and set back to unselected 300 ms
                // later, a brief flash; redo uses the same 300 ms pattern.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.undoButton.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.undoText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 300);
            }
        });

        // Redo takes the newest entry from the redo list, appends it to undo and displays it
        // directly, so an undo followed by a redo returns to the same state. Example: undo [A, B]
        // with redo [C] gives undo [A, B, C] and redo [], and C is shown.
        binding.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.redoButton.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.redoText.setTextColor(getResources().getColor(R.color.selected_color));
                EraserView2 view = eraserView;
                System.out.println("%%%%%% AutoErase_redo.size() " + view.redoList.size());
                if (view.redoList.size() > 0) {
                    String redoState = view.redoList.remove(view.redoList.size() - 1);
                    System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + view.redoList.size());
                    view.undoList.add(redoState);
                    System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (view.redoList.size() - 1));
                    Bitmap stateBitmap;
                    try {
                        byte[] bytes = Base64.decode(redoState, Base64.DEFAULT);
                        stateBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.getMessage();
                        stateBitmap = null;
                    }
                    view.stateBitmap = stateBitmap;
                    view.updateOutputBitmap();
                    view.bitmapPaint.setAlpha(255);
                    view.outputCanvas.drawBitmap(view.outputBitmap, 0.0F, 0.0F, view.bitmapPaint);
                    view.invalidate();
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.redoButton.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.redoText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 300);
            }
        });

        // while held, the controls are hidden and editing is paused
        binding.viewImageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // On press, every tool and panel is switched off and the background drawable is
                // removed, leaving just the image on screen.
                if (action == MotionEvent.ACTION_DOWN) {
                    binding.bottomLayout.setVisibility(View.INVISIBLE);
                    binding.headerLayout.setVisibility(View.INVISIBLE);
                    binding.mainLayout.setBackgroundResource(0);

                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);

                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.setCursorVisible(false);
                } else if (action == MotionEvent.ACTION_UP) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    binding.mainLayout.setBackgroundResource(R.drawable.transparent_1);

                    switch (currentMode) {
                        case "zoom":
                            binding.thresholdLayout.setVisibility(View.INVISIBLE);
                            binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                            binding.smoothnessLayout.setVisibility(View.INVISIBLE);
                            eraserView.isZoomMode = true;
                            break;

                        case "eraser":
                            binding.thresholdLayout.setVisibility(View.INVISIBLE);
                            binding.brushOffsetLayout.setVisibility(View.VISIBLE);
                            binding.smoothnessLayout.setVisibility(View.VISIBLE);
                            eraserView.setMode(0);
                            eraserView.setCursorVisible(true);
                            eraserView.isEraseMode = true;
                            break;

                        case "repair":
                            binding.thresholdLayout.setVisibility(View.INVISIBLE);
                            binding.brushOffsetLayout.setVisibility(View.VISIBLE);
                            binding.smoothnessLayout.setVisibility(View.INVISIBLE);
                            eraserView.setMode(1);
                            eraserView.setCursorVisible(true);
                            eraserView.isRestoreMode = true;
                            break;
                    }

                }
                // Returning true consumes the press, so the button keeps receiving the matching
                // release.
                return true;
            }
        });

        // The saving dialog appears at once and the save itself runs 500 ms later on the main
        // handler. The dialog and the button tint are reset at the end of that runnable whether or
        // not anything was saved.
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(ImageEraser22.this, "Please Wait", "Image is saving");
                binding.saveButton.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.saveText.setTextColor(getResources().getColor(R.color.selected_color));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is taken from the view at save time, so it includes every
                        // edit made so far.
                        currentBitmap = eraserView.getBitmap();

                        // Saving and finishing are skipped when isOtherAppInForeground returns
                        // true, that is when the top running task belongs to another package.
                        // Then this runnable just dismisses the dialog and resets the save button.
                        if (!isOtherAppInForeground(getApplicationContext())) {
                            OutputStream fos;
                            boolean saved = false;
                            // From Android 10 (Q) the image goes through MediaStore with a
                            // relative path under Pictures. Older releases write the file directly
                            // under external storage and then register it.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                ContentResolver resolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                // The name uses a random number from 0 to 999, for example
                                // autocutter417.png, so two saves may draw the same number.
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "autocutter" + new Random().nextInt(1000) + ".png");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "RemoveBackground/autocutter");
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                savedImageUri = imageUri;
                                try {
                                    fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                    // compress returns true only when the PNG was written, and
                                    // that result decides the success branch below.
                                    saved = currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    Objects.requireNonNull(fos);
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("#### savedImageUri >Q " + savedImageUri);
                            } else {
                                // Before Q, the folder RemoveBackground/autocutter is created
                                // under external storage if needed, and files are named
                                // autocutter_N.png with N from 0 to 999.
                                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                                File root = new File(extStorageDirectory + "/RemoveBackground/autocutter");
                                if (!root.exists()) {
                                    root.mkdirs();
                                }

                                final String fileName;
                                int randomNumber = new Random().nextInt(1000);
                                fileName = String.format("%s_%d.png", "autocutter", randomNumber);
                                File mediaFile = new File(root, fileName);
                                try {
                                    fos = new FileOutputStream(mediaFile);
                                    saved = currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.close();
                                } catch (Exception ex) {
                                }

                                // The MediaStore row pointing at the file is added only after a
                                // successful write; savedImageUri is set to a file URI either way.
                                final ContentValues image = new ContentValues(3);
                                image.put(MediaStore.Images.Media.TITLE, "autocutter");
                                image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                image.put(MediaStore.Images.Media.DATA, mediaFile.getAbsolutePath());
                                savedImageUri = Uri.fromFile(mediaFile.getAbsoluteFile());
                                if (saved) getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

                                System.out.println("#### savedImageUri <Q " + savedImageUri);
                            }
                            // Once the image is written, the caller receives the saved URI as a
                            // string under "crop_uri", with RESULT_OK; else the screen stays.
                            if (saved) {
                                Uri intentData = savedImageUri;
                                Intent intent = new Intent();
                                intent.putExtra("crop_uri", intentData.toString());
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(ImageEraser22.this, "Image not saved, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        progressDialog.dismiss();
                        binding.saveButton.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.saveText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 500);
            }
        });

        binding.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // currentMode falls back to "zoom" and becomes "eraser" only when the tool is
                // turned on. After turning the eraser off, releasing viewImageButton therefore enables
                // zoom. Setting zoomInactive makes the next zoom tap select zoom.
                repairInactive = true;
                zoomInactive = true;
                currentMode = "zoom";

                // eraserInactive being false means the eraser is currently on, so this tap turns
                // it off and leaves every mode off. Otherwise the eraser is selected with mode 0
                // and a visible cursor, and the offset and smoothness panels are shown.
                if (eraserInactive == false) {

                    binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.setCursorVisible(false);

                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    resetToolHighlights();
                    eraserInactive = true;
                } else {
                    resetToolHighlights();
                    eraserInactive = false;

                    binding.eraserButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    binding.eraserText.setTextColor(getResources().getColor(R.color.selected_color));

                    eraserView.isEraseMode = true;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.setCursorVisible(true);
                    currentMode = "eraser";

                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    binding.brushOffsetLayout.setVisibility(View.VISIBLE);
                    binding.smoothnessLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirrors the eraser toggle: it clears the other tools' flags, falls back to "zoom", then
        // either turns repair off or selects it with mode 1 and the cursor shown. Repair shows
        // only the offset panel, and it is highlighted by swapping in the repair_02 drawable
        // instead of a colour filter; resetToolHighlights swaps that drawable back.
        binding.repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eraserInactive = true;
                zoomInactive = true;
                currentMode = "zoom";

                if (repairInactive == false) {
                    binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.setCursorVisible(false);
                    resetToolHighlights();
                    repairInactive = true;
                } else {
                    resetToolHighlights();
                    repairInactive = false;
                    binding.brushOffsetLayout.setVisibility(View.VISIBLE);
                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    currentMode = "repair";
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = true;
                    eraserView.setMode(1);
                    eraserView.setCursorVisible(true);
                    binding.repairText.setTextColor(getResources().getColor(R.color.selected_color));
                    binding.repairButton.setImageResource(R.drawable.repair_02);
                }
            }
        });

        binding.zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights are cleared first and reapplied to zoom only when zoom is being
                // turned on. zoomInactive starts false by default, matching zoom being on at
                // launch, so the first zoom tap turns zoom off.
                resetToolHighlights();
                eraserInactive = true;
                repairInactive = true;

                // zoomInactive false means zoom is currently on, so this branch turns it off and
                // leaves all three modes off.
                if (zoomInactive == false) {
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.setCursorVisible(false);
                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);

                    zoomInactive = true;
                    resetToolHighlights();

                } else {
                    binding.zoomButton.setColorFilter(getResources().getColor(R.color.selected_color));
                    binding.zoomText.setTextColor(getResources().getColor(R.color.selected_color));

                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = true;
                    eraserView.isRestoreMode = false;
                    currentMode = "zoom";
                    eraserView.setCursorVisible(false);
                    binding.thresholdLayout.setVisibility(View.INVISIBLE);
                    binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
                    binding.smoothnessLayout.setVisibility(View.INVISIBLE);

                    zoomInactive = false;
                }
            }
        });

        // All three setting panels start hidden because zoom is the starting tool.
        binding.thresholdLayout.setVisibility(View.INVISIBLE);
        binding.brushOffsetLayout.setVisibility(View.INVISIBLE);
        binding.smoothnessLayout.setVisibility(View.INVISIBLE);

        // Brush width is progress + 8, so the range 0 to 100 gives 8 to 108; for example 30 gives
        // 38. The progress is set before the listener is attached, so this initial value is not
        // sent to eraserView.
        binding.seekBrush.setMax(100);
        binding.seekBrush.setProgress(30);
        binding.seekBrush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_IN);
        binding.seekBrush.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.seekBrush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                eraserView.setPaintStrokeWidth(i + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Offset progress runs from 0 to 200 and starts at 100; as with the other bars, the
        // starting value is set before the listener exists.
        binding.seekOffset.setMax(200);
        binding.seekOffset.setProgress(100);
        binding.seekOffset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_IN);
        binding.seekOffset.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.seekOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                EraserView2 view = eraserView;
                view.baseCursorOffset = value;
                view.touchX = view.cursorX;
                // The cursor sits offset pixels above the finger, offset being progress /
                // zoomScale, with progress 0 to 200 starting at 100. The cursor position is
                // recomputed here so it moves without a new touch.
                view.cursorOffset = (int) (value / view.zoomScale);
                // Example: progress 100 at zoomScale 2.0 gives cursorOffset 50, so touchY sits 50
                // above cursorY, while touchX simply follows cursorX.
                view.touchY = view.cursorY - view.cursorOffset;
                view.invalidate();
                view.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Threshold passes its progress of 0 to 50 to the view unchanged, starting at 20.
        binding.seekThreshold.setMax(50);
        binding.seekThreshold.setProgress(20);
        binding.seekThreshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_IN);
        binding.seekThreshold.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.seekThreshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                eraserView.setThresholdSize(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Smoothness is progress + 2, so 0 to 40 maps to 2 to 42; the starting value of 15 would
        // give 17.
        binding.seekSmooth.setMax(40);
        binding.seekSmooth.setProgress(15);
        binding.seekSmooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black),
                PorterDuff.Mode.SRC_IN);
        binding.seekSmooth.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.seekSmooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                eraserView.setSmoothness(value + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The native ad panel starts hidden; the ad button reveals it only once an ad has loaded.
        binding.adLayout.setVisibility(View.INVISIBLE);

        binding.adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a connection and a loaded ad, a tap on a hidden panel shows it and stops
                // there. Any other connected tap hides the panel and requests a fresh native ad,
                // which replaces the placeholder's contents when it arrives.
                if (isNetworkAvailable()) {
                    if (adLoaded) {

                        if (binding.adLayout.getVisibility() == View.INVISIBLE) {
                            binding.adLayout.setVisibility(View.VISIBLE);
                            return;
                        } else binding.adLayout.setVisibility(View.INVISIBLE);
                    } else binding.adLayout.setVisibility(View.INVISIBLE);

                    loadNativeAd();

                } else {
                    Toast.makeText(ImageEraser22.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Closing the panel also starts a new native ad load.
        binding.closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.adLayout.setVisibility(View.INVISIBLE);
                loadNativeAd();
            }
        });

        Animation animation = AnimationUtils.loadAnimation(ImageEraser22.this, R.anim.shake_animation);
        binding.adButton.startAnimation(animation);

        // The first native ad is requested only if some network is connected at start.
        if (isNetworkAvailable()) loadNativeAd();


    }

    /**
     * adActive is cleared so late native ads are ignored, and currentBitmap is recycled. The views
     * under rootRelativeLayout are removed, both history lists are emptied, and the cache
     * directory is deleted with any failure ignored. Finally a finalization and garbage-collection
     * pass is requested.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adActive = false;
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        binding.rootRelativeLayout.removeAllViews();
        if (eraserView != null) {
            eraserView.undoList.clear();
            eraserView.redoList.clear();
        }
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Back only shows the exit confirmation; leaving happens through its yes button.
     */
    @Override
    public void onBackPressed() {
        binding.exitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses a dialog left showing when the activity comes back from the stopped state.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * segmenter.cutOut turns the original into the cutout. A new EraserView2 is built with the
     * cutout first and the original second, centred the same way as the first view, and added to
     * rootLayout. From here on, the buttons and bars act on this view.
     */
    @Override
    public void onImageReady() {

        currentBitmap = segmenter.cutOut(originalBitmap);
        eraserView = new EraserView2(this, currentBitmap, originalBitmap, screenWidth / 2 - currentBitmap.getWidth() / 2, canvasHeight / 2 - currentBitmap.getHeight() / 2);

        binding.rootLayout.addView(eraserView);
        eraserView.setCursorVisible(false);
        eraserView.isEraseMode = false;
        eraserView.isZoomMode = true;
        eraserView.isRestoreMode = false;
        progressDialog.dismiss();
        if (progressDialog.isShowing()) progressDialog.dismiss();

    }

    /**
     * Deletes depth first: each child is removed before its directory. The first child that fails
     * stops the walk with false, leaving later siblings and the directory itself in place. A null
     * or nonexistent path gives false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Asks the activity manager for the single top running task and compares its top activity's
     * package with this app's. An empty task list gives false, which lets saving proceed.
     */
    public boolean isOtherAppInForeground(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        return !taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state;
     * a missing service or a missing list gives false.
     */
    public boolean isNetworkAvailable() {

        boolean state = false;
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            NetworkInfo[] info = conManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        state = true;
                        break;
                    }
                }
            }
        }
        return state;
    }

    /**
     * Scales to fit inside newWidth by newHeight while keeping the aspect ratio, using the smaller
     * of the two ratios, so it can enlarge as well as shrink. Example: 2000 x 1000 into 1080 x
     * 1560 gives ratios 0.54 and 1.56, so 0.54 yields 1080 x 540, while 500 x 500 gives 2.16 and
     * 1080 x 1080. A bitmap already at exactly that size passes through at its own size, and any
     * exception returns the input bitmap.
     */
    public Bitmap scaleToFit(Bitmap bm, int newWidth, int newHeight) {

        try {
            int width = bm.getWidth();
            int height = bm.getHeight();

            if (height != newHeight || width != newWidth) {
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                float scaleXY;

                scaleXY = (scaleWidth < scaleHeight) ? scaleWidth : scaleHeight;
                // Casting truncates, so a side can come out one pixel short; for example 999 x
                // 0.54 = 539.46 becomes 539.
                newHeight = (int) (height * scaleXY);
                newWidth = (int) (width * scaleXY);
            } else {
                newHeight = height;
                newWidth = width;
            }
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
            return resizedBitmap;
        } catch (Exception ex) {
            return bm;
        }
    }

    /**
     * Returns eraser, repair and zoom to their unselected look; callers then highlight the chosen
     * tool, if there is one.
     */
    public void resetToolHighlights() {
        binding.eraserButton.setColorFilter(getResources().getColor(R.color.unselected_color));
        binding.eraserText.setTextColor(getResources().getColor(R.color.unselected_color));
        binding.repairButton.setImageResource(R.drawable.repair);
        binding.repairText.setTextColor(getResources().getColor(R.color.unselected_color));
        binding.zoomButton.setColorFilter(getResources().getColor(R.color.unselected_color));
        binding.zoomText.setTextColor(getResources().getColor(R.color.unselected_color));
    }

    /**
     * Builds a native ad loader with the ad unit ID from the native_main_id string and starts one
     * load. The loaded callback fills the ad_unified_layout view, while the separate AdListener
     * only records success or failure in adLoaded.
     */
    public void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.native_main_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {

                if (adActive) {
                    FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);

                    // The ad's icon is also copied onto the ad button, so the button shows the
                    // advertiser's icon when one is provided.
                    ImageView iconView = binding.adButton;

                    MediaView mediaView = adView.findViewById(R.id.ad_media);

                    adView.setMediaView(mediaView);
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

                    // Each optional asset the ad lacks is hidden, and each one present is shown
                    // and filled. A missing icon uses GONE instead of INVISIBLE, so it takes no
                    // space.
                    if (ad.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.getBody());
                    }

                    if (ad.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                    }

                    if (ad.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(ad.getPrice());
                    }

                    if (ad.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(ad.getStore());
                    }

                    if (ad.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (ad.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    if (ad.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                        iconView.setImageDrawable(ad.getIcon().getDrawable());
                    }

                    // setNativeAd registers the populated view with the ad once every asset view
                    // has been assigned and filled.
                    adView.setNativeAd(ad);

                    // Any earlier ad view in the placeholder is removed, so only the latest ad is
                    // shown.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }

            }

        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(options);

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adLoaded = false;
            }

        });

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
