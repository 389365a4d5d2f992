/*
 * Shows the result screen for an image whose content URI arrives as the string extra
 * "imageToShare-uri", with buttons for setting it as wallpaper, sending it to specific apps and
 * opening a general share chooser. onCreate does all setup in sequence: a screen-fitted banner,
 * native and banner ad requests, a ten second Lottie progress animation, an optional preloaded
 * fullscreen ad shown after a short delay, the button listeners and, when online and a stored
 * first-time marker does not match, a rating dialog. Each share method rereads the URI from the
 * launching intent instead of keeping it in a field. The shared handler carries the delayed ad
 * show, and onDestroy clears it.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.request.NativeAdOptionsParcel;
import app.request.AdLog;

import app.ui.DismissClickListener;
import app.ui.AdLoaderView;
import app.ui.NativeAdListener;
import app.ui.ShareImageFeedbackListener;
import app.ui.ShareImageRateListener;
import app.ui.ShareImageBitmapCallback;
import app.ui.LottieProgressListener2;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;

public class ShareImage extends AppCompatActivity {
    /**
     * Zero flags passed to getApplicationInfo, so only the basic application info is requested.
     */
    public static final int NO_FLAGS;
    /**
     * Marker compared against the "isFirstTime" preference; the rating dialog is offered until
     * that preference holds exactly this string.
     */
    public String firstTimeKey= "IsFirstTime";
    /**
     * Holds the decoded banner at first, then is replaced by its screen-fitted copy.
     */
    public Bitmap frontBitmap;
    public NativeAd nativeAd;
    public ImageButton facebookButton, instagramButton, wallpaperButton, shareButton;
    public AdView bannerAdView;
    public ImageView frontScreenView;
    public int screenWidth, screenHeight;
    /**
     * Alias for this activity, used as the context for toasts and the rating dialog from inside
     * anonymous listeners.
     */
    public ShareImage activity = this;
    /**
     * Created along with the activity on the main thread, so it posts to the main looper;
     * onDestroy removes everything still queued on it.
     */
    public Handler handler = new Handler();

    public AdLoader adLoader;
    /**
     * Cover layout shown while a preloaded fullscreen ad is about to appear, and hidden on every
     * ad outcome.
     */
    public FrameLayout fullscreenAdLayout;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        wallpaperButton = findViewById(R.id.setWallper);
        shareButton = findViewById(R.id.share);

        CardView cardView = findViewById(R.id.card_view2);
        frontScreenView = findViewById(R.id.front_screen);


        //Setting front screen
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        float density = getResources().getDisplayMetrics().density;
        frontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen_banner);

        // Scale the banner to fit the screen, keeping its aspect ratio
        Bitmap scaledBitmap = frontBitmap;
        try {
            int h = frontBitmap.getHeight();
            int w = frontBitmap.getWidth();
            int nh, nw;

            // Uses the smaller of the two ratios so the whole banner fits inside the screen; a
            // 1080x1920 banner on a 720x1600 screen gives scaleW 0.667 and scaleH 0.833, so scale
            // 0.667 and a 720x1280 result.
            if (h != screenHeight || w != screenWidth) {
                float scaleW = screenWidth / (float) w;
                float scaleH = screenHeight / (float) h;
                float scale;
                if (scaleW < scaleH) {
                    scale = scaleW;
                } else {
                    scale = scaleH;
                }
                nh = (int) (h * scale);
                nw = (int) (w * scale);

            } else {
                nh = h;
                nw = w;
            }

            scaledBitmap = Bitmap.createScaledBitmap(frontBitmap, nw, nh, true);
        } catch (Exception e) {
        }
        frontBitmap = scaledBitmap;

            frontScreenView.setImageBitmap(frontBitmap);


        //native ad here
        AdLoader.Builder builder = new AdLoader.Builder(ShareImage.this, getResources().getString(R.string.native_share_id));
        // NativeAdListener receives the loaded ad and ShareImageBitmapCallback the load events;
        // both are given this activity.
        builder.forNativeAd(new NativeAdListener(this));
        builder.withAdListener(new ShareImageBitmapCallback(this));
        // Native ad options are applied to the builder before build(); a RemoteException is only
        // logged and loading continues.
        try {
            builder.b.A0(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            AdLog.w("Failed to specify native ad options", e);
        }
        adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // The native ad result arrives asynchronously through the listeners above, after onCreate
        // has returned.
        adLoader.loadAd(adRequest);

        //AdView
        bannerAdView = findViewById(R.id.bannerAd);
        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(bannerAdRequest);

        LottieAnimationView animationView = findViewById(R.id.animation_view2);
        // Plays the Lottie progress from 0 to 1 once over ten seconds through ProgressListener.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);
        valueAnimator.addUpdateListener(new ProgressListener(animationView));
        valueAnimator.start();


        // Fullscreen ad here
        fullscreenAdLayout = findViewById(R.id.fullscreenAd_layout);
        try {
            // The fullscreen ad is held in a static field of AdLoaderView; when it is null nothing
            // is shown and the cover stays hidden.
            if (AdLoaderView.shareFullscreenAd != null) {
                fullscreenAdLayout.setVisibility(View.VISIBLE);
                // Shows the ad 700 ms later while the cover is visible; the callback below is
                // attached synchronously, before this runnable can run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView.shareFullscreenAd.show(ShareImage.this);
                    }
                }, 700);
                // Whether the ad is dismissed or fails to show, the cover is hidden and
                // loadShareFullscreenAd is called on a new AdLoaderView built from the application
                // context.
                AdLoaderView.shareFullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        new AdLoaderView(getApplicationContext()).loadShareFullscreenAd(ShareImage.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        new AdLoaderView(getApplicationContext()).loadShareFullscreenAd(ShareImage.this);
                    }
                });
            } else fullscreenAdLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            // Any exception during the fullscreen ad setup only hides the cover.
            fullscreenAdLayout.setVisibility(View.GONE);
        }


        // Each share method below reads this same extra again from the intent.
        String uri = getIntent().getStringExtra("imageToShare-uri");
        Uri imageUri = Uri.parse(uri);

        InputStream imageStream = null;
        try {
            // A FileNotFoundException is printed and leaves imageStream null, which skips the
            // wallpaper setup.
            imageStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The wallpaper button gets its listener only when the image opened; otherwise tapping it
        // does nothing.
        if (imageStream != null) {

            // Converting inputStream to Bitmap

            Bitmap shareBitmap = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            wallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

                    try {
                        // setBitmap can throw IOException, which shows the failure toast instead
                        // of the success one.
                        wallpaperManager.setBitmap(shareBitmap);
                        Toast.makeText(getApplicationContext(), "Image set into WallPaper", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Wallpaper not set, Please try later", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Facebook(view);
            }
        });

        // Setting button click listener for facebook
        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = ShareImage.this;
                int flags = NO_FLAGS;
                String shareOnFacebook = "com.facebook.katana";
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    // Candidate packages are probed in a fixed order, moving to the next only when
                    // lookup throws; an installed but disabled first candidate yields an empty
                    // name at once.
                    try {
                        if (!pm.getApplicationInfo("com.facebook.katana", flags).enabled)
                            shareOnFacebook = "";
                    } catch (Exception e) {
                        try {
                            shareOnFacebook = pm.getApplicationInfo("com.facebook.lite", flags).enabled ? "com.facebook.lite" : "";
                        } catch (Exception ex) {
                            try {
                                shareOnFacebook = pm.getApplicationInfo("com.facebook.android", flags).enabled ? "com.facebook.android" : "";
                            } catch (Exception e1) {
                                try {
                                    shareOnFacebook = pm.getApplicationInfo("com.example.facebook", flags).enabled ? "com.example.facebook" : "";
                                } catch (Exception ex2) {
                                    shareOnFacebook = "";
                                }
                            }
                        }
                    }
                } else {
                    shareOnFacebook = "";
                }

                // The chosen package name is only tested for emptiness; Facebook(v) then picks its
                // own targets by activity name.
                if (shareOnFacebook.equals(""))
                    // Facebook not installed. Inform the user about this.
                    Toast.makeText(activity, "Facebook not installed, Please try later", Toast.LENGTH_SHORT).show();

                else {
                    // The user has facebook. Continue to do stuff

                    Facebook(v);
                }
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage(v);
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Instagram(v);
            }
        });

        //First Time dialog box for share image

        final ConnectivityManager connectivityManager;
        // Becomes true when any network reports CONNECTED, so the dialog is offered only while
        // online.
        boolean connected = false;
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }


        // A missing preference returns null, which never equals firstTimeKey, so a fresh install
        // passes this check.
        if (connected && !firstTimeKey.equals(getSharedPreferences("FirstTime", MODE_PRIVATE).getString("isFirstTime", null))) {
            final Dialog dialog = new Dialog(activity, R.style.Theme_DialogCustom);
            dialog.setContentView(R.layout.dialogbox_share);

            LottieAnimationView closeView = dialog.findViewById(R.id.animation_view);

            Button suggestionBtn = dialog.findViewById(R.id.suggestions);

            Button rateNow = dialog.findViewById(R.id.rate_now);

            ImageButton closedialog = dialog.findViewById(R.id.close_view);

            // Same ten second 0 to 1 progress animation, here driving the dialog's Lottie view
            // through LottieProgressListener2.
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);
            valueAnimator1.addUpdateListener(new LottieProgressListener2(closeView));
            valueAnimator1.start();


            closedialog.setOnClickListener(new DismissClickListener(dialog));


            // Both dialog buttons receive the activity and the dialog itself.
            suggestionBtn.setOnClickListener(new ShareImageFeedbackListener(this, dialog));

            rateNow.setOnClickListener(new ShareImageRateListener(this, dialog));
            // Showing a dialog over a finishing activity can fail for lack of a valid window, so
            // it is skipped then.
            if (!isFinishing()) {
                dialog.show();
            }
        }

    }


    /**
     * Returns true only when the topmost running task belongs to another package; an empty task
     * list or any exception, including a missing service, gives false.
     */
    public final boolean isOtherAppOnTop(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                if (!taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public void Facebook(View v) {


        // Nothing is sent while another app appears to be on top.
        if (!isOtherAppOnTop(this)){


            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.setType("text/plain");

            facebookIntent.putExtra(Intent.EXTRA_TITLE, "Remove Background");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.removebackground");
            facebookIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Created by Remove Background app");


            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();

            PackageManager packManager = getApplicationContext().getPackageManager();
            String uri = getIntent().getStringExtra("imageToShare-uri");

            Uri imageUri = Uri.parse(uri);

            // Replaces the text type set above, so the activity query and the launch both match
            // image receivers.
            facebookIntent.setType("image/png");

            facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Lists every activity that accepts this image send; each one whose class name
            // contains "facebook" is started, since the loop does not stop at the first match.
            List< ResolveInfo > list = packManager.queryIntentActivities(facebookIntent, 0);
            for (final ResolveInfo app : list) {
                if (app.activityInfo.name.contains("facebook")) {

// Start the specific social application based on the package name
                    ActivityInfo activity = app.activityInfo;
                    ComponentName name = new ComponentName(
                            activity.applicationInfo.packageName, activity.name);
                    // Targets the matched component explicitly and starts it in a new task,
                    // resetting that task if needed.
                    facebookIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    facebookIntent.setComponent(name);
                    startActivity(facebookIntent);
                }
            }
        }

    }

    public void Instagram(View v) {
        PackageManager pm = getPackageManager();
        // A null launch intent serves as the not-installed test; the send is then limited to that
        // package with setPackage.
        Intent launchIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String uri = getIntent().getStringExtra("imageToShare-uri");

            Uri imageUri = Uri.parse(uri);
            intent.setPackage("com.instagram.android");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/jpeg");
            startActivity(intent);

        } else {
            Toast.makeText(this, "Instagram not installed,Please try later  ", Toast.LENGTH_SHORT).show();
        }

    }

    public void ShareImage(View v) {
        // Same top-app guard as Facebook.
        if (!isOtherAppOnTop(this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            String uri = getIntent().getStringExtra("imageToShare-uri");

            Uri imageUri = Uri.parse(uri);

            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TITLE, " Remove Background");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.removebackground");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Created by Remove Background App");
            // setFlags sets the read grant and addFlags adds the write grant, so the chosen
            // receiver gets both on the URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The chooser lets the user pick any app that accepts an image/png send.
            startActivity(Intent.createChooser(shareIntent, "Remove Background "));
        }


    }

    @Override
    public final void onDestroy() {
        // Drops the pending 700 ms ad show so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();


    }

}
