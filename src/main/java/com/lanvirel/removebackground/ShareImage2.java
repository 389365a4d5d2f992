/*
 * Shows the finished image given by URI and lets the user set it as wallpaper or send it to other
 * apps, with ads around it. onCreate does all setup in order: a full-screen window, a banner image
 * scaled to the display, native and banner ad requests, an optional interstitial after a short
 * delay, image loading, button wiring and, when online, a rating dialog unless a stored flag
 * matches. The share methods all read the same intent extra for the URI, and the chooser and
 * Facebook(View) paths do nothing while another app's task is on top. The shared handler lets
 * onDestroy drop the delayed interstitial post.
 */
package com.lanvirel.removebackground;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.request.NativeAdOptionsParcel;
import app.request.AdLog;

import app.ui.AdLoaderView;
import app.ui.DialogCancelListener;
import app.ui.LottieProgressListener;
import ui.NativeAdLoadedListener;
import app.ui.RateDialogListener;
import app.ui.ResultImageUpdater;
import app.ui.ShareImage2FeedbackListener;

public class ShareImage2 extends AppCompatActivity {

    /**
     * Passed as the flags argument of queryIntentActivities, so the query uses no extra matching
     * options.
     */
    public static final int NO_FLAGS;

    static {
        NO_FLAGS=0;
    }

    public ImageView savedImageView;
    public AdView bannerAdView;
    /**
     * Alias of the activity, used as the Toast and Dialog context inside anonymous listeners where
     * this would mean the listener.
     */
    public ShareImage2 context = this;
    public ImageButton facebookButton,instagramButton,wallpaperButton,shareButton;
    public FrameLayout fullscreenAdLayout;

    public ImageView frontScreenView;
    public Bitmap frontBitmap;
    public int screenWidth;
    public int screenHeight;

    /**
     * Main-thread handler created with the activity. It holds the delayed interstitial post, so
     * onDestroy can cancel it.
     */
    public Handler handler = new Handler();

    /**
     * The rating dialog is skipped only when the stored isFirstTime preference equals this value.
     */
    public String firstTimeKey="IsFirstTime";

    public NativeAd nativeAd;
    public AdLoader adLoader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, which is why the window is
        // configured first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        savedImageView = findViewById(R.id.savedImage);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        wallpaperButton = findViewById(R.id.setWallper);
        shareButton =  findViewById(R.id.share);

        CardView cardView=findViewById(R.id.card_view);

        frontScreenView = findViewById(R.id.front_screen);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        float density = getResources().getDisplayMetrics().density;

        frontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen_banner);



        // Scale the banner to fit the screen while keeping its aspect ratio
        try {
            int width = frontBitmap.getWidth();
            int height = frontBitmap.getHeight();
            // Picks the smaller ratio so both sides fit the screen. A 1000x2000 banner on a
            // 1080x1920 screen gives heightRatio 0.96 and widthRatio 1.08, so it becomes 960x1920;
            // an exact match keeps the original size.
            if (height != metrics.heightPixels || width != metrics.widthPixels) {
                float heightRatio = (float) metrics.heightPixels / (float) height;
                float widthRatio = (float) metrics.widthPixels / (float) width;
                float finalRatio = widthRatio < heightRatio ? widthRatio : heightRatio;
                height = (int) (height * finalRatio);
                width = (int) (width * finalRatio);
            }
            frontBitmap= Bitmap.createScaledBitmap(frontBitmap,width,height,true);
        } catch (Exception e) {

        }
        // Also reached after any failure in the try. The view then shows the unscaled bitmap, or
        // nothing if decoding returned null and getWidth threw.
        frontScreenView.setImageBitmap(frontBitmap);




        AdLoader.Builder adLoaderBuilder;
        // The native ad unit id comes from a string resource. The loaded ad goes to
        // NativeAdLoadedListener and ad events go to ResultImageUpdater, and both are given this
        // activity.
        adLoaderBuilder= new AdLoader.Builder(this, getResources().getString(R.string.native_share_id));


        adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this));





        adLoaderBuilder.withAdListener(new ResultImageUpdater(this) );

        try {

            // Native ad options are set through the builder's field b. A RemoteException is only
            // logged, and the loader is still built and loaded below.
            adLoaderBuilder.b.A0(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            AdLog.w("Failed to specify native ad options", e);
        }


        // Built and loaded once per onCreate with a default AdRequest; the banner below gets its
        // own separate request.
        adLoader=adLoaderBuilder.build();

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest loaderRequest = builder.build();

        adLoader.loadAd(loaderRequest);



        bannerAdView =findViewById(R.id.bannerAd);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();
        bannerAdView.loadAd(adRequest);

        LottieAnimationView lottieAnimationView = findViewById(R.id.animation_view2);
        // Plays the header animation once. The animator runs from 0 to 1 over 10000 ms, and
        // ProgressAnimatorListener copies each value into the Lottie progress.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);
        valueAnimator.addUpdateListener(new ProgressAnimatorListener(lottieAnimationView));
        valueAnimator.start();

        fullscreenAdLayout =findViewById(R.id.fullscreenAd_layout);
        try{

            // Uses an interstitial held in AdLoaderView.shareFullscreenAd. The placeholder layout
            // appears at once and the ad shows 700 ms later; its callback is attached right away,
            // before that post runs.
            if(AdLoaderView.shareFullscreenAd!=null){
                fullscreenAdLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView.shareFullscreenAd.show(ShareImage2.this);
                    }
                },700);

                // Failure to show and dismissal both hide the placeholder and ask a new
                // AdLoaderView to load a replacement through loadShareFullscreenAd.
                AdLoaderView.shareFullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView adLoaderView = new AdLoaderView(getApplicationContext());
                        adLoaderView.loadShareFullscreenAd(ShareImage2.this);

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView adLoaderView = new AdLoaderView(getApplicationContext());
                        adLoaderView.loadShareFullscreenAd(ShareImage2.this);
                    }
                });

            }else{
                fullscreenAdLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception here just hides the placeholder, so the rest of onCreate still runs.
            fullscreenAdLayout.setVisibility(View.GONE);
        }






        // The launching intent must carry imageToShare-uri, because Uri.parse throws on a missing
        // extra and onCreate stops. Every share action reads the same extra again.
        final Uri uri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

        InputStream imageStream = null;
        try {
            // A missing content entry only prints a stack trace and leaves imageStream null. No
            // image is then shown and the wallpaper button gets no listener.
            imageStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (imageStream != null) {
            // Decoded once here and captured by the wallpaper listener, so setting the wallpaper
            // reuses this bitmap instead of reopening the URI. The stream is closed right after
            // decoding.
            final Bitmap photo = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            savedImageView.setImageBitmap(photo);
            wallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WallpaperManager wallpaperManager= WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // An IOException from setBitmap becomes a failure toast instead of a
                        // crash.
                        wallpaperManager.setBitmap(photo);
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



        // A package counts only when getApplicationInfo finds it and it is enabled. If the first
        // package exists but is disabled, the name becomes empty and no other candidate is tried.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next package is only tried when the previous one is not installed
                Context activityContext = ShareImage2.this;
                String facebookPackage = "com.facebook.katana";
                if (activityContext != null) {
                    PackageManager packageManager = activityContext.getPackageManager();
                    try {
                        if (!packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                            facebookPackage = "";
                        }
                    } catch (Exception e) {
                        try {
                            facebookPackage = packageManager.getApplicationInfo("com.facebook.lite", 0).enabled ? "com.facebook.lite" : "";
                        } catch (Exception e1) {
                            try {
                                facebookPackage = packageManager.getApplicationInfo("com.facebook.android", 0).enabled ? "com.facebook.android" : "";
                            } catch (Exception e2) {
                                try {
                                    facebookPackage = packageManager.getApplicationInfo("com.example.facebook", 0).enabled ? "com.example.facebook" : "";
                                } catch (Exception e3) {
                                    facebookPackage = "";
                                }
                            }
                        }
                    }
                } else {
                    facebookPackage = "";
                }
                // An empty name means no usable app, so the user gets a toast; otherwise
                // Facebook(v) picks the target activity itself from its own query.
                if (facebookPackage.equals("")) {
                    Toast.makeText(context, "Facebook not installed, Please try later", Toast.LENGTH_SHORT).show();
                } else {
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

        // Same connectivity test as the download listener: any network in CONNECTED state counts.
        // A missing service or array counts as offline and skips the rating dialog.
        ConnectivityManager connMgr = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connMgr != null) {
            NetworkInfo networkInfo[] = connMgr.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {

                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }

        }
        if (isConnected) {
            // Read from the private FirstTime preferences. A missing value gives null, equals
            // returns false, and the dialog is shown.
            SharedPreferences sharedPreferences = getSharedPreferences("FirstTime", MODE_PRIVATE);
            String response = sharedPreferences.getString("isFirstTime", null);
            boolean isFirstTime;
            isFirstTime = firstTimeKey.equals(response);
            if (!isFirstTime) {

                // Built with the custom dialog theme. Each button listener receives this dialog,
                // and the feedback and rate listeners also get the activity.
                final Dialog shareDialogBox = new Dialog(context, R.style.Theme_DialogCustom);
                shareDialogBox.setContentView(R.layout.dialogbox_share);
                Button suggestionsButton, rateNowButton;
                ImageButton closeViewButton;
                suggestionsButton = shareDialogBox.findViewById(R.id.suggestions);
                rateNowButton = shareDialogBox.findViewById(R.id.rate_now);
                closeViewButton = shareDialogBox.findViewById(R.id.close_view);

                LottieAnimationView lottieAnimationView1 = shareDialogBox.findViewById(R.id.animation_view);
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);
                valueAnimator1.addUpdateListener(new LottieProgressListener(lottieAnimationView1));
                valueAnimator1.start();

                closeViewButton.setOnClickListener(new DialogCancelListener(shareDialogBox));
                suggestionsButton.setOnClickListener(new ShareImage2FeedbackListener(this,shareDialogBox));
                rateNowButton.setOnClickListener(new RateDialogListener( this,shareDialogBox));


                // Not shown once the activity is finishing, since its window may already be going
                // away.
                if (!this.isFinishing()) {
                    shareDialogBox.show();
                }
            }
        }
    }



    /**
     * Asks ActivityManager for the single most recent task and returns true only when that task's
     * top activity belongs to another package. An empty list, or any exception such as a null
     * topActivity, gives false, so callers then act as if this app were in front.
     */
    public final boolean isOtherAppInForeground(Context context) {
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            if (!runningTasks.isEmpty()
                    && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Sends the image to activities whose class name contains facebook. The type is set to
     * image/png, replacing text/plain, and the intent carries the URI stream plus title, link text
     * and subject.
     */
    public void Facebook(View v) {
        if (!isOtherAppInForeground(this)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, "Remove Background");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.removebackground");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Created by Remove Background app");

            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            builder.detectFileUriExposure();


            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, myUri);

            PackageManager packageManager = getApplicationContext().getPackageManager();
            // Each resolved activity whose class name matches is launched in turn with the same
            // intent, retargeted by setComponent. With no match, nothing happens.
            List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, NO_FLAGS);
            for (ResolveInfo ai : matches) {
                if (ai.activityInfo.name.contains("facebook")) {
                    ComponentName name = new ComponentName(ai.activityInfo.applicationInfo.packageName, ai.activityInfo.name);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.setComponent(name);
                    startActivity(intent);
                }
            }
        }
    }

    public void Instagram(View v) {
        // Having a launch intent for the package serves as the install test; without one the user
        // gets a toast. The share intent is pinned to that package with setPackage, so no chooser
        // appears.
        PackageManager pm = getPackageManager();
        Intent launchInstagram = pm.getLaunchIntentForPackage("com.instagram.android");
        if(launchInstagram != null){

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));

            intent.setPackage("com.instagram.android");

            intent.putExtra(Intent.EXTRA_STREAM, myUri);

            intent.setType("image/jpeg");
            startActivity(intent);
        } else{
            Toast.makeText(this, "Instagram not installed,Please try later  ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the pending 700 ms interstitial post so it cannot run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void ShareImage(View v) {
        // Uses a system chooser so the user picks the target. setFlags replaces any earlier flags,
        // then write permission is added to read, so the receiver can open the content URI.
        if (!isOtherAppInForeground(this)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri myUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, myUri);
            share.putExtra(Intent.EXTRA_TITLE, " Remove Background");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.removebackground");
            share.putExtra(Intent.EXTRA_SUBJECT, "Created by Remove Background App");
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Remove Background "));
        }
    }


}
