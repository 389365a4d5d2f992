/*
 * Loads a result image and an original image from the directories named in the intent extras
 * "image_Uri" and "image_Uri_ori", and scales both to the screen width and the screen height minus
 * 120 dp. Five seconds later it passes the original to BackgroundRemover, and onImageReady puts
 * the cut-out into an EraserView inside the editor layout. The eraser, repair and zoom buttons
 * share the eraserOff, repairOff and zoomOff flags and the mode string: they switch EraserView's
 * mode flags and the settings panels, and the compare button reads mode to put the tool back after
 * a press. Undo and redo move Base64-encoded states between EraserView's two history lists. Save
 * writes the view's bitmap as a PNG through MediaStore or to a file and then opens ShareImage2.
 * Banner, fullscreen and native ads load alongside, and onDestroy cancels pending handler work and
 * deletes the cache directory.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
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
import androidx.databinding.DataBindingUtil;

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
import com.google.android.gms.ads.nativead.NativeAdView;

import app.databinding.EraserBindingAlt;
import app.request.NativeAdOptionsParcel;
import app.request.AdLog;
import ads.client.VideoOptionsParcel;
import removal.BackgroundRemover;
import removal.BitmapResultListener;
import app.ui.AdLoaderView;
import app.ui.EraserView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Implements BitmapResultListener, and the BackgroundRemover built in onCreate is given this
 * activity, so onImageReady is called once the image has been processed.
 */
public class ImageEraser extends AppCompatActivity implements BitmapResultListener {
    public EraserBindingAlt binding;
    /**
     * Passed unchanged to the share screen as its "category" extra.
     */
    public String category = "auto";
    /**
     * First holds the decoded "image_Uri" bitmap, then the cut-out from onImageReady, and during a
     * save the bitmap read back from the eraser view.
     */
    public Bitmap resultBitmap;
    public ProgressDialog progressDialog;
    public EraserView eraserView;
    public Bitmap originalBitmap;
    public BackgroundRemover imageProcessor;
    /**
     * Cleared in onDestroy; the native ad callback checks it so that an ad arriving late does not
     * touch views of a destroyed activity.
     */
    public boolean active = true;
    /**
     * canvasHeight is the screen height minus 120 dp; both values are used to center the eraser
     * view.
     */
    public int screenWidth, canvasHeight;
    /**
     * The last saved image: a content URI on Android Q and later, a file URI on earlier versions.
     */
    public Uri savedImageUri = null;
    public LinearLayout brushOffsetLayout;
    public RelativeLayout smoothnessLayout, thresholdLayout;
    /**
     * Set by the ad listener in loadNativeAd and read by the ad button to decide whether the ad
     * panel has anything to show.
     */
    public boolean adLoaded;
    /**
     * All delayed work is posted here so that onDestroy can cancel it in one call.
     */
    public Handler handler = new Handler();
    /**
     * True when the next tap on that tool turns it on; the three flags and mode together describe
     * the active tool.
     */
    public boolean eraserOff = true;
    public boolean zoomOff;
    public boolean repairOff = true;
    /**
     * One of "zoom", "eraser" or "repair"; the compare button uses it to restore the tool when the
     * finger lifts.
     */
    public String mode = "zoom";
    public FrameLayout fullscreenAdLayout;
    public AdView bannerAd;

    /**
     * Requests one native ad with the native_main_id unit. On success it inflates
     * ad_unified_layout, registers each asset view, fills in or hides each asset, and puts the
     * result into fl_adplaceholder. The listener only records success or failure in adLoaded, and
     * the ad button and close button call this method again to fetch a fresh ad.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.native_main_id));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A load can finish after the activity is gone, so nothing is inflated or attached
                // unless active is still true.
                if (active) {
                    FrameLayout frameLayout =
                            findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView =
                            (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_layout, null);
                    ImageView iconView = binding.adIcon;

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

                    TextView headlineView = (TextView) adView.getHeadlineView();
                    headlineView.setText(nativeAd.getHeadline());
                    // Missing text assets are made INVISIBLE, which keeps their space in the
                    // layout; only the icon below uses GONE and gives up its space.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                    }

                    if (nativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                    }

                    if (nativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                        // The ad icon is also copied onto the shaking ad button on the main
                        // screen.
                        iconView.setImageDrawable(nativeAd.getIcon().getDrawable());

                    }
                    // The ad is attached only after every asset view has been registered and
                    // filled in.
                    adView.setNativeAd(nativeAd);
                    // Clearing the placeholder first means only the newest ad is shown when this
                    // is called repeatedly.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }


            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        // If setting the ad options fails, the error is only logged and the ad is still requested
        // with the builder's other settings.
        try {
            builder.b.A0(new NativeAdOptionsParcel(4, false, -1, false, 1, new VideoOptionsParcel(videoOptions), false, 0));
        } catch (RemoteException e) {
            AdLog.w("Failed to specify native ad options", e);
        }

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // A failed load leaves adLoaded false, so the next tap on the ad button hides the
                // panel and tries again.
                adLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Most views are reached through the binding; a few are still found by id after
        // setContentView.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_image_eraser, null, false);
        setContentView(binding.getRoot());
        progressDialog = new ProgressDialog(this.getApplicationContext());
        brushOffsetLayout = findViewById(R.id.brush_offset_layout);
        thresholdLayout = findViewById(R.id.threshold_layout);
        smoothnessLayout = findViewById(R.id.smoothness_layout);

        bannerAd = findViewById(R.id.bannerAd);
        bannerAd.loadAd(new AdRequest.Builder().build());

        View undoButton = findViewById(R.id.undo);

        RelativeLayout undoParentView = (RelativeLayout) undoButton.getParent();

        // The undo button's parent gets the default button background.
        undoParentView.setBackgroundResource(R.color.button_default);

        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view2);

        // Runs from 0 to 1 over 10000 ms (10 seconds), once; LottieProgressListener feeds each
        // value to the Lottie view as its progress.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new LottieProgressListener(lottieAnimationView));
        animator.setDuration(10000);
        animator.start();

        fullscreenAdLayout = findViewById(R.id.fullscreenAd_layout);
        try {


            // AdLoaderView.fullscreenAd is a shared static ad. When one is ready, a covering
            // layout is shown and the ad itself is shown 700 ms later through the handler.
            if (AdLoaderView.fullscreenAd != null) {
                fullscreenAdLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView.fullscreenAd.show(ImageEraser.this);
                    }

                }, 700);
                // After the ad is dismissed or fails to show, the covering layout is hidden and a
                // new AdLoaderView starts loading the next fullscreen ad.
                AdLoaderView.fullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView adLoaderView = new AdLoaderView(getApplicationContext());
                        adLoaderView.loadFullscreenAd(ImageEraser.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView adLoaderView = new AdLoaderView(getApplicationContext());
                        adLoaderView.loadFullscreenAd(ImageEraser.this);
                    }
                });
            } else {
                fullscreenAdLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            fullscreenAdLayout.setVisibility(View.GONE);
        }


        // Zoom is highlighted at start to match the initial state: zoomOff false, mode "zoom" and
        // EraserView in zoom mode.
        binding.zoomIcon.setColorFilter(getResources().getColor(R.color.selected_color));
        binding.zoomText.setTextColor(getResources().getColor(R.color.selected_color));

        // The exit dialog starts hidden and onBackPressed shows it. Cancel hides it again, and
        // confirm calls the superclass onBackPressed, skipping the override that would only show
        // the dialog again.
        binding.exitDialog.setVisibility(View.INVISIBLE);
        binding.exitCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.exitDialog.setVisibility(View.INVISIBLE);
            }
        });
        binding.exitConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.exitDialog.setVisibility(View.INVISIBLE);
                ImageEraser.super.onBackPressed();

            }
        });


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Example: a 2000 px tall screen at density 3 gives 2000 − 120 × 3 = 1640 px of canvas
        // height.
        canvasHeight = displayMetrics.heightPixels - (int) (120 * displayMetrics.density);


        // Each extra is a directory path, and each directory is expected to hold a file named
        // temp_img.png.
        String imagePath = getIntent().getStringExtra("image_Uri");
        String originalPath = getIntent().getStringExtra("image_Uri_ori");
        // If either file cannot be opened or read, the IOException is printed and that bitmap
        // stays null; the check below handles it.
        try {
            File f = new File(imagePath, "temp_img.png");
            FileInputStream in = new FileInputStream(f);
            resultBitmap = BitmapFactory.decodeStream(in);
            in.close();
            File f2 = new File(originalPath, "temp_img.png");
            FileInputStream in2 = new FileInputStream(f2);
            originalBitmap = BitmapFactory.decodeStream(in2);
            in2.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Without both images there is nothing to edit, so the activity closes before any view or
        // processor is created.
        if (resultBitmap == null || originalBitmap == null) {
            super.finish();
            return;
        }

        // Both bitmaps are fitted into the same box as screenWidth × canvasHeight, keeping their
        // aspect ratio, so they stay the same size as each other.
        resultBitmap = scaleToFit(resultBitmap, getResources().getDisplayMetrics().widthPixels,
                (int) ((getResources().getDisplayMetrics().heightPixels)
                        - (120 * getResources().getDisplayMetrics().density)));

        originalBitmap = scaleToFit(originalBitmap, getResources().getDisplayMetrics().widthPixels,
                (int) ((getResources().getDisplayMetrics().heightPixels)
                        - (120 * getResources().getDisplayMetrics().density)));

        System.out.println("#### OriginalImage " + resultBitmap.getWidth() + " he " + resultBitmap.getHeight());

        // The offsets center the bitmap on the canvas. Example: screen width 1080 and bitmap width
        // 1080 give x = 0; canvas height 1640 and bitmap height 1440 give y = 820 − 720 = 100.
        eraserView = new EraserView(
                this,
                originalBitmap,
                resultBitmap,
                (((screenWidth / 2) - (originalBitmap.getWidth() / 2))),
                (((canvasHeight / 2) - (originalBitmap.getHeight() / 2)))
        );

        imageProcessor = new BackgroundRemover(this);


        // This dialog stays up until onImageReady dismisses it, or until onRestart finds it still
        // showing.
        progressDialog = ProgressDialog.show(ImageEraser.this, "Please Wait", "Image is loading");
        // Processing starts 5000 ms later; because it is posted on the handler, onDestroy can
        // cancel it if the activity closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (originalBitmap != null)
                    imageProcessor.process(originalBitmap);
            }
        }, 5000);
        // The editor starts in zoom mode with the brush controls hidden, matching the highlighted
        // zoom button.
        eraserView.updateControlVisibility(false);


        eraserView.isEraseMode = false;
        eraserView.isZoomMode = true;
        eraserView.isRestoreMode = false;

        // Undo moves the top of undoHistory onto redoHistory and then shows the entry that is now
        // on top. Example: undo [A, B, C] becomes [A, B] with redo [C], and B is drawn. With one
        // entry or none, nothing changes except the brief highlight.
        binding.undoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.undoIcon.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.undoText.setTextColor(getResources().getColor(R.color.selected_color));

                System.out.println("%%%%%% AutoErase_undo.size() " + eraserView.undoHistory.size());
                // The last entry is the current state; step back to the one before it
                if (eraserView.undoHistory.size() > 1) {
                    ArrayList<String> undoHistory = eraserView.undoHistory;
                    String state = undoHistory.remove(undoHistory.size() - 1);
                    System.out.println("%%%%%% AutoErase_undo.size()-1  ==  " + eraserView.undoHistory.size());
                    eraserView.redoHistory.add(state);
                    if (eraserView.undoHistory.size() > 0) {
                        ArrayList<String> history = eraserView.undoHistory;
                        String previousState = history.get(history.size() - 1);
                        System.out.println("%%%%%% AutoErase_undo.size()-1 show  ==  " + (eraserView.undoHistory.size() - 1));
                        Bitmap restored;
                        try {
                            // Each history entry is a Base64 string of an encoded image; if
                            // decoding fails, restoredBitmap becomes null.
                            byte[] bytes = Base64.decode(previousState, Base64.DEFAULT);
                            restored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception e) {
                            e.getMessage();
                            restored = null;
                        }
                        // restoredBitmap is assigned before resetCanvas is called, and
                        // canvasBitmap is then drawn back at full opacity before the view is
                        // invalidated.
                        eraserView.restoredBitmap = restored;
                        eraserView.erasePaint.setXfermode(null);
                        eraserView.resetCanvas();
                        eraserView.bitmapPaint.setAlpha(255);
                        eraserView.drawCanvas.drawBitmap(eraserView.canvasBitmap, 0.0F, 0.0F, eraserView.bitmapPaint);
                        eraserView.invalidate();
                    }
                }
                // The highlight set at the start of the tap is cleared 300 ms later, so the button
                // flashes briefly.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        binding.undoIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.undoText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 300);

            }
        });

        // Redo pops the top of redoHistory, pushes it onto undoHistory and shows that same state.
        // Example: undo [A, B] with redo [C] becomes undo [A, B, C] with redo [], and C is drawn.
        // It does nothing when redoHistory is empty.
        binding.redoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.redoIcon.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.redoText.setTextColor(getResources().getColor(R.color.selected_color));
                System.out.println("%%%%%% AutoErase_redo.size() " + eraserView.redoHistory.size());
                if (eraserView.redoHistory.size() > 0) {
                    ArrayList<String> redoHistory = eraserView.redoHistory;
                    String state = redoHistory.remove(redoHistory.size() - 1);
                    System.out.println("%%%%%% AutoErase_redo.size()-1  ==  " + eraserView.redoHistory.size());
                    eraserView.undoHistory.add(state);
                    System.out.println("%%%%%% AutoErase_redo.size()-1 show ==  " + (eraserView.redoHistory.size() - 1));
                    Bitmap restored;
                    try {
                        byte[] bytes = Base64.decode(state, Base64.DEFAULT);
                        restored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (Exception e) {
                        e.getMessage();
                        restored = null;
                    }
                    eraserView.restoredBitmap = restored;
                    eraserView.resetCanvas();
                    eraserView.bitmapPaint.setAlpha(255);
                    eraserView.drawCanvas.drawBitmap(eraserView.canvasBitmap, 0.0F, 0.0F, eraserView.bitmapPaint);
                    eraserView.invalidate();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.redoIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.redoText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 300);

            }
        });

        // While the button is held, the bars, panels and background are hidden and every
        // EraserView mode is off, so touches cannot edit the image. Returning true consumes
        // ACTION_DOWN, which is what lets this listener receive the matching ACTION_UP.
        binding.compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        binding.topBar.setVisibility(View.INVISIBLE);
                        binding.bottomBar.setVisibility(View.INVISIBLE);
                        // Removing the background resource shows the image against the plain view;
                        // transparent_1 is put back when the finger lifts.
                        binding.imageBackground.setBackgroundResource(0);
                        binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                        binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                        binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);

                        eraserView.isEraseMode = false;
                        eraserView.isZoomMode = false;
                        eraserView.isRestoreMode = false;
                        eraserView.setMode(0);
                        eraserView.updateControlVisibility(false);

                        break;
                    case MotionEvent.ACTION_UP:
                        binding.topBar.setVisibility(View.VISIBLE);
                        binding.bottomBar.setVisibility(View.VISIBLE);
                        binding.imageBackground.setBackgroundResource(R.drawable.transparent_1);
                        // EraserView's mode flags were all cleared on press, so the mode string is
                        // what restores the active tool. setMode(0) is used for erasing and
                        // setMode(1) for repair, the same values the tool buttons use.
                        switch (mode) {
                            case "zoom":
                                binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                                binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                                binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                                eraserView.isZoomMode = true;
                                break;
                            case "eraser":
                                binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                                binding.brushSettingsLayout.setVisibility(View.VISIBLE);
                                binding.eraserSettingsLayout.setVisibility(View.VISIBLE);
                                eraserView.setMode(0);
                                eraserView.updateControlVisibility(true);
                                eraserView.isEraseMode = true;
                                break;
                            case "repair":
                                binding.brushSettingsLayout.setVisibility(View.VISIBLE);
                                binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                                binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                                eraserView.setMode(1);
                                eraserView.updateControlVisibility(true);
                                eraserView.isRestoreMode = true;
                                break;
                        }
                        break;
                }
                return true;
            }
        });

        // Shows a progress dialog and the save highlight, then does the work 500 ms later on the
        // handler. The delay lets the dialog and highlight draw before the PNG compression blocks
        // the main thread.
        binding.saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = ProgressDialog.show(ImageEraser.this, "Please Wait", "Image is saving");
                binding.saveIcon.setColorFilter(getResources().getColor(R.color.selected_color));
                binding.saveText.setTextColor(getResources().getColor(R.color.selected_color));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is read from the eraser view at save time, so it includes
                        // every edit made so far.
                        resultBitmap = eraserView.getBitmap();
                        // If another app's task is reported on top, nothing is written and no
                        // share screen opens; the dialog and highlight are still cleared.
                        boolean otherAppInForeground = isOtherAppInForeground(getApplicationContext());
                        if (!otherAppInForeground) {

                            // On Android Q and later the image goes through MediaStore into
                            // Pictures/RemoveBackground/autocutter. Its name is "autocutter" plus
                            // a random number from 0 to 999, e.g. autocutter42.png, so names can
                            // repeat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContentResolver contentResolver = getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "autocutter" + new Random().nextInt(1000) + ".png");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                                final String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "RemoveBackground/autocutter";
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

                                Uri imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                savedImageUri = imageUri;
                                FileOutputStream fos = null;
                                try {
                                    Objects.requireNonNull(imageUri);
                                    fos = (FileOutputStream) contentResolver.openOutputStream(imageUri);

                                    // PNG is lossless, so the quality value of 100 has no effect
                                    // on the output.
                                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    Objects.requireNonNull(fos);
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed write leaves no empty entry and opens no share screen.
                                    contentResolver.delete(imageUri, null, null);
                                    Toast.makeText(ImageEraser.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    binding.saveIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
                                    binding.saveText.setTextColor(getResources().getColor(R.color.unselected_color));
                                    return;
                                }
                                System.out.println("#### savedImageUri >Q " + savedImageUri);
                            } else {

                                // Before Q the file is written directly under external storage,
                                // creating the folders when missing. The name is autocutter_N.png
                                // with N from 0 to 999; a file already using that number is
                                // overwritten.
                                File path = new File(Environment.getExternalStorageDirectory()
                                        + "/RemoveBackground/autocutter");
                                if (!path.exists()) {
                                    path.mkdirs();
                                }

                                int randomNumber = new Random().nextInt(1000);
                                File file = new File(path, String.format("%s_%d.png", "autocutter", randomNumber));
                                try {
                                    FileOutputStream fos = new FileOutputStream(file);
                                    resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    fos.close();
                                } catch (Exception e) {
                                    // Nothing is registered or shared for a file that was not written.
                                    Toast.makeText(ImageEraser.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    binding.saveIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
                                    binding.saveText.setTextColor(getResources().getColor(R.color.unselected_color));
                                    return;
                                }

                                // The written file is registered with MediaStore through its DATA
                                // path, while savedImageUri keeps a file URI for the share screen.
                                ContentValues values = new ContentValues(3);
                                values.put(MediaStore.Images.Media.TITLE, "autocutter");
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");

                                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                savedImageUri = Uri.fromFile(file.getAbsoluteFile());
                                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                System.out.println("#### savedImageUri <Q " + savedImageUri);
                            }
                            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ShareImage2 to the
                            // front instead of starting a new copy.
                            Intent intent = new Intent(ImageEraser.this, ShareImage2.class);
                            intent.putExtra("imageToShare-uri", savedImageUri.toString());
                            intent.putExtra("category", category);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);

                        }
                        // Reached after a successful save and when saving was skipped for a
                        // foreground app.
                        progressDialog.dismiss();
                        binding.saveIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
                        binding.saveText.setTextColor(getResources().getColor(R.color.unselected_color));
                    }
                }, 500);

            }
        });

        // Toggles the eraser. The other tools are first marked off and mode is reset to "zoom", so
        // turning the eraser off leaves mode at "zoom". Turning it on sets mode "eraser",
        // EraserView mode 0 and erase mode, and shows the brush and eraser panels.
        binding.eraserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                repairOff = true;
                zoomOff = true;
                mode = "zoom";

                if (!eraserOff) {
                    binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.updateControlVisibility(false);
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    resetToolColors();
                    // Turning the eraser off leaves no tool active; EraserView ignores editing and
                    // zoom until another tool is chosen.
                    eraserOff = true;
                } else {
                    resetToolColors();
                    eraserOff = false;
                    binding.eraserIcon.setColorFilter(getResources().getColor(R.color.selected_color));
                    binding.eraserText.setTextColor(getResources().getColor(R.color.selected_color));
                    eraserView.isEraseMode = true;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.updateControlVisibility(true);
                    mode = "eraser";
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.brushSettingsLayout.setVisibility(View.VISIBLE);
                    binding.eraserSettingsLayout.setVisibility(View.VISIBLE);
                }


            }
        });

        // Toggles repair the same way as the eraser button. When turned on it uses EraserView mode
        // 1 and restore mode, shows only the brush panel, and marks itself selected by swapping in
        // the repair_02 drawable rather than by a color filter.
        binding.repairIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                eraserOff = true;
                zoomOff = true;
                mode = "zoom";

                if (!repairOff) {
                    binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.updateControlVisibility(false);
                    resetToolColors();
                    repairOff = true;

                } else {
                    resetToolColors();
                    repairOff = false;
                    binding.brushSettingsLayout.setVisibility(View.VISIBLE);
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    mode = "repair";
                    binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = true;
                    eraserView.setMode(1);
                    eraserView.updateControlVisibility(true);
                    binding.repairText.setTextColor(getResources().getColor(R.color.selected_color));
                    binding.repairIcon.setImageResource(R.drawable.repair_02);



                }

            }
        });

        // Each tap flips zoom. zoomOff is false while zoom is on, and true when the next tap
        // will turn zoom on. It starts false because zoom is enabled at startup, so the first tap
        // turns zoom off. The eraser and repair buttons set it to true, so after using them one
        // tap brings zoom back.
        binding.zoomIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All highlights are cleared first and only the zoom branch that turns zoom on
                // sets them again. Setting eraserOff and repairOff to true means the next tap on
                // either of those tools turns it on.
                resetToolColors();
                eraserOff = true;
                repairOff = true;

                if (!zoomOff) {
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = false;
                    eraserView.isRestoreMode = false;
                    eraserView.setMode(0);
                    eraserView.updateControlVisibility(false);
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                    zoomOff = true;
                    resetToolColors();


                } else {
                    binding.zoomIcon.setColorFilter(getResources().getColor(R.color.selected_color));
                    binding.zoomText.setTextColor(getResources().getColor(R.color.selected_color));
                    eraserView.isEraseMode = false;
                    eraserView.isZoomMode = true;
                    eraserView.isRestoreMode = false;
                    mode = "zoom";
                    eraserView.updateControlVisibility(false);
                    binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
                    binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);
                    zoomOff = false;
                }

            }
        });

        // All three settings panels start hidden because the editor opens in zoom mode.
        binding.extraSettingsLayout.setVisibility(View.INVISIBLE);
        binding.brushSettingsLayout.setVisibility(View.INVISIBLE);
        binding.eraserSettingsLayout.setVisibility(View.INVISIBLE);

        // The stroke width is progress + 8, from 8 to 108 px. The listener is registered after
        // setProgress(30), so this start value is not sent to the view here; the first change by
        // the user is.
        binding.brushSizeSeekBar.setMax(100);
        binding.brushSizeSeekBar.setProgress(30);

        binding.brushSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.brushSizeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.setPaintStrokeWidth(progress + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Offset ranges from 0 to 200 and starts at 100; as with the other sliders, the start
        // value is set before the listener exists.
        binding.offsetSeekBar.setMax(200);
        binding.offsetSeekBar.setProgress(100);

        binding.offsetSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.offsetSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The raw offset is kept in baseCursorOffset and divided by the zoom to get
                // cursorOffset. Example: progress 100 at zoomScale 2 gives 50. The brush point
                // then sits cursorOffset above the finger, so it stays visible.
                eraserView.baseCursorOffset = progress;
                eraserView.cursorOffset = (int) (progress / eraserView.zoomScale);
                eraserView.pointX = eraserView.cursorX;
                eraserView.pointY = eraserView.cursorY - eraserView.cursorOffset;
                eraserView.invalidate();
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Threshold ranges from 0 to 50, starts at 20, and is passed to the view unchanged.
        binding.thresholdSeekBar.setMax(50);
        binding.thresholdSeekBar.setProgress(20);

        binding.thresholdSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.thresholdSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.setThresholdSize(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Smoothness is progress + 2, from 2 to 42, starting at slider value 15.
        binding.smoothnessSeekBar.setMax(40);
        binding.smoothnessSeekBar.setProgress(15);

        binding.smoothnessSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.smoothnessSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        binding.smoothnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.setSmoothness(progress + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // The ad panel starts hidden. Offline, a tap only shows a toast. With a loaded ad, the tap
        // toggles the panel and fetches a fresh ad each time it is hidden. With no loaded ad, the
        // tap keeps the panel hidden and requests one.
        binding.adPanel.setVisibility(View.INVISIBLE);
        binding.adIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    if (adLoaded) {
                        if (binding.adPanel.getVisibility() == View.INVISIBLE) {

                            binding.adPanel.setVisibility(View.VISIBLE);

                        } else {
                            binding.adPanel.setVisibility(View.INVISIBLE);
                            loadNativeAd();
                        }
                    } else {
                        binding.adPanel.setVisibility(View.INVISIBLE);
                        loadNativeAd();
                    }
                } else {
                    Toast.makeText(ImageEraser.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing the panel also requests a new ad, so the next opening can show a different one.
        binding.adCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.adPanel.setVisibility(View.INVISIBLE);
                loadNativeAd();

            }
        });
        // The shake animation draws attention to the ad button.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        binding.adIcon.startAnimation(animation);

        // The first native ad is requested only when a network is connected; later requests come
        // from the ad buttons.
        if (isNetworkConnected()) {
            loadNativeAd();
        }
    }


    /**
     * active is cleared first so pending ad callbacks stop touching the views, and the handler's
     * pending tasks (the delayed start of processing among them) are removed. Histories are
     * cleared because they hold encoded images.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        active = false;
        handler.removeCallbacksAndMessages(null);
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        // Removes the container's child views before the bitmaps and history strings they
        // reference are released.
        binding.containerLayout.removeAllViews();

        if (eraserView != null) {
            eraserView.undoHistory.clear();
            eraserView.redoHistory.clear();
        }

        try {
            // Deletes the cache directory with its contents, including the directory itself; any
            // failure is ignored.
            deleteRecursively(getCacheDir());
        } catch (Exception e) {

        }

        // Runs pending finalizers and then asks the runtime for a garbage collection.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    /**
     * Deletes depth first: children before the directory. It stops and returns false at the first
     * entry it cannot delete, leaving the rest in place. A null path, or one that is neither a
     * directory nor a file, returns false.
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
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Compares the package of the top activity in the most recent running task with this app's
     * package. An empty task list counts as this app being in front, so the save proceeds.
     */
    public boolean isOtherAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName topActivity = taskInfo.get(0).topActivity;
            return !topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing manager or a null list
     * gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            final android.net.NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scales by the smaller of the two ratios, so the whole image fits inside the box with its
     * aspect ratio kept. Example: 2000 × 1000 into 1080 × 1640 gives ratios 0.54 and 1.64, so
     * scale 0.54 and a 1080 × 540 result. An image already at the exact size is still copied at
     * that size. If anything throws, the input bitmap is returned unscaled.
     */
    public Bitmap scaleToFit(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = bitmap;
        try {
            float scale;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int scaleHeight = newHeight;
            int scaleWidth = newWidth;
            if (height != newHeight || width != newWidth) {

                float scaleWidth2 = (float) newWidth / width;
                float scaleHeight2 = (float) newHeight / height;
                if (scaleWidth2 < scaleHeight2) {
                    scale = scaleWidth2;
                } else {
                    scale = scaleHeight2;
                }
                scaleHeight = (int) (height * scale);
                scaleWidth = (int) (scale * width);
            }
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
        } catch (Exception e) {
        }
        return scaledBitmap;
    }

    /**
     * Marks every tool button unselected. Eraser and zoom use a color filter, while repair
     * switches back to its plain drawable.
     */
    public void resetToolColors() {
        binding.eraserIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
        binding.eraserText.setTextColor(getResources().getColor(R.color.unselected_color));
        binding.repairIcon.setImageResource(R.drawable.repair);
        binding.repairText.setTextColor(getResources().getColor(R.color.unselected_color));
        binding.zoomIcon.setColorFilter(getResources().getColor(R.color.unselected_color));
        binding.zoomText.setTextColor(getResources().getColor(R.color.unselected_color));
    }



    /**
     * Back only opens the exit dialog; the activity closes through the dialog's confirm button.
     */
    @Override
    public void onBackPressed() {
        binding.exitDialog.setVisibility(View.VISIBLE);
    }

    /**
     * A progress dialog left showing when the activity comes back to the foreground is dismissed.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces resultBitmap with the cut-out produced from originalBitmap. It builds a new
     * EraserView centered by the cut-out's size, with the cut-out passed first and the original
     * second, the reverse of the order used in onCreate. The view is added to editorLayout and set
     * to zoom mode, and the loading dialog is dismissed.
     */
    @Override
    public void onImageReady() {
        this.resultBitmap = imageProcessor.cutOut(originalBitmap);
        this.eraserView = new EraserView(this, resultBitmap, originalBitmap,
                (((screenWidth / 2) - (resultBitmap.getWidth() / 2))),
                (((canvasHeight / 2) - (resultBitmap.getHeight() / 2)))
        );
        binding.editorLayout.addView(eraserView);
        this.eraserView.updateControlVisibility(false);

        eraserView.isEraseMode = false;
        eraserView.isZoomMode = true;
        eraserView.isRestoreMode = false;
        progressDialog.dismiss();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }



}
