/*
 * Shows an image whose content URI arrives in the launching intent, and offers ways to share it or
 * set it as wallpaper. onCreate sets up a full-screen window and a ten-second Lottie animation. It
 * then shows a prepared full-screen ad behind a short overlay and requests a native ad and a
 * banner. After that it decodes the image and wires the buttons. The Facebook, Instagram and
 * generic share handlers each read the same intent extra again and build their own ACTION_SEND
 * intent. A rating dialog is offered when a network is connected and a stored preference does not
 * hold the expected flag, and onDestroy releases the banner and drops pending handler posts.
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
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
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

import app.ui.AdLoaderView;
import app.ui.DialogDismissListener;
import app.ui.FeedbackEmailListener;
import ui.NativeAdLoadedListener;
import app.ui.NoOpAdListener;
import app.ui.ProgressUpdateListener;
import app.ui.SaveGalleryRateListener;

import ads.client.IAdManager;
import ads.client.BannerDelegate;

import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SaveToGallery extends AppCompatActivity {
    /**
     * The stored preference must equal this value for the rating dialog to be skipped. onCreate
     * compares it with the "isFirstTime" entry of the "FirstTime" preferences.
     */
    public String firstTimeFlag = "IsFirstTime";
    public AdView bannerAdView;
    public AdLoader adLoader;
    public NativeAd nativeAd;
    public ImageView savedImage;
    public ImageButton facebookButton;
    public ImageButton instagramButton;
    public ImageButton wallpaperButton;
    public ImageButton shareButton;
    /**
     * Same object as this; inner listeners use it as the Context, since inside an anonymous class
     * this refers to the listener itself.
     */
    public SaveToGallery activityContext = this;
    /**
     * Created while the activity is instantiated, so it posts to that thread's looper; onDestroy
     * clears its queue.
     */
    public Handler handler = new Handler();
    public FrameLayout fullscreenAdLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the platform throws. The
        // full-screen flag is applied here and again after the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_to_gallery);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LottieAnimationView animationView = findViewById(R.id.animation_view2);
        // Moves the Lottie view from progress 0 to 1 over 10000 ms, playing once because no repeat
        // count is set.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(10000);
        valueAnimator.addUpdateListener(new AnimationProgressListener(animationView));
        valueAnimator.start();

        fullscreenAdLayout = findViewById(R.id.fullscreenAd_layout);
        try {
            // A full-screen ad prepared elsewhere is held in this static field; when it is null,
            // the overlay stays hidden and no ad is shown.
            if (AdLoaderView.shareFullscreenAd != null) {
                fullscreenAdLayout.setVisibility(View.VISIBLE);
                // The overlay stays visible for 700 ms before the ad is shown. Until then the
                // runnable waits in the handler queue, which is why onDestroy removes the
                // handler's callbacks.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        AdLoaderView.shareFullscreenAd.show(SaveToGallery.this);
                    }
                }, 700);
                // Registered right after posting, so it is in place before the delayed show runs.
                // Both dismissal and failure to show hide the overlay and ask AdLoaderView to load
                // the share ad again.
                AdLoaderView.shareFullscreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        new AdLoaderView(getApplicationContext()).loadShareFullscreenAd(SaveToGallery.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        fullscreenAdLayout.setVisibility(View.GONE);
                        new AdLoaderView(getApplicationContext()).loadShareFullscreenAd(SaveToGallery.this);
                    }
                });
            } else {
                fullscreenAdLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any exception during the ad setup only hides the overlay, so the rest of onCreate
            // still runs.
            fullscreenAdLayout.setVisibility(View.GONE);
        }
        savedImage = findViewById(R.id.savedImage);
        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        wallpaperButton = findViewById(R.id.setWallper);
        shareButton = findViewById(R.id.share);
        CardView cardView = findViewById(R.id.card_view2);


        // The native ad request uses the unit id from resources, and NativeAdLoadedListener is
        // handed the loaded native ad along with this activity.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_share_id));
        builder.forNativeAd(new NativeAdLoadedListener(this));
        builder.withAdListener(new NoOpAdListener());
        // A RemoteException while applying the native ad options is only logged, so the loader is
        // still built and the request is still sent.
        try {
            // Native ad options
            builder.b.A0(new NativeAdOptionsParcel(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            AdLog.w("Failed to specify native ad options", e);
        }
        adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        bannerAdView = findViewById(R.id.bannerAd);
        bannerAdView.loadAd(new AdRequest.Builder().build());


        // The launching intent is expected to supply the image URI string under this key.
        // Facebook, Instagram and ShareImage read the same extra again instead of reusing this
        // Uri.
        String savedImageStr = getIntent().getStringExtra("imageToShare-uri");
        Uri uri = Uri.parse(savedImageStr);

        // If the URI cannot be opened, the stream stays null. The image view then stays empty and
        // the wallpaper button gets no click listener.
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (inputStream != null) {
            // The stream is closed right after decoding. The bitmap is a final local so the
            // wallpaper listener below can capture it.
            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            savedImage.setImageBitmap(bitmap);


            // Reuses the bitmap decoded above, so the image is not read again on click. An
            // IOException from setBitmap shows a toast that the wallpaper was not set.
            wallpaperButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        wallpaperManager.setBitmap(bitmap);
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
            public void onClick(View v) {
                Facebook(v);
            }
        });
        // Looks for one of the known Facebook packages before sharing. An empty result means none
        // is installed and enabled, so a toast is shown instead.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFacebookInstalled(activityContext).equals("")) {
                    Toast.makeText(activityContext, "Facebook not installed please try later!!!", Toast.LENGTH_SHORT).show();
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


        //Share Dialog Activity Start From Here
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set to true when any network reported by getAllNetworkInfo is in the CONNECTED state;
        // the rating dialog below is offered only in that case.
        boolean networkConnection = false;

        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        networkConnection = true;
                        break;

                    }
                }
            }
        }
        if (networkConnection) {
            SharedPreferences sharedPreferences;
            sharedPreferences = getSharedPreferences("FirstTime", MODE_PRIVATE);
            // The dialog appears whenever the stored value differs from firstTimeFlag. This
            // includes the case where nothing is stored and getString returns null.
            if (!firstTimeFlag.equals(sharedPreferences.getString("isFirstTime", null))) {
                final Dialog shareDialog = new Dialog(activityContext, R.style.Theme_DialogCustom);
                shareDialog.setContentView(R.layout.dialogbox_share);
                final Button suggestions = shareDialog.findViewById(R.id.suggestions);
                final Button rateNow = shareDialog.findViewById(R.id.rate_now);
                final ImageButton close = shareDialog.findViewById(R.id.close_view);

                LottieAnimationView dialogAnimationView = shareDialog.findViewById(R.id.animation_view);

                // Plays the dialog's Lottie view once over 10000 ms, the same way as the screen's
                // own animation.
                ValueAnimator dialogAnimator = ValueAnimator.ofFloat(0f, 1f);
                dialogAnimator.setDuration(10000);
                dialogAnimator.addUpdateListener(new ProgressUpdateListener(dialogAnimationView));
                dialogAnimator.start();

                close.setOnClickListener(new DialogDismissListener(shareDialog));
                suggestions.setOnClickListener(new FeedbackEmailListener(SaveToGallery.this, shareDialog));
                rateNow.setOnClickListener(new SaveGalleryRateListener(SaveToGallery.this, shareDialog));

                // The dialog is not shown if the activity is already finishing, because its window
                // is going away and the dialog could not attach to it.
                if (!isFinishing()) {
                    shareDialog.show();
                }

            }
        }

    }

    @Override
    public final void onDestroy() {
        // Release the banner ad
        BannerDelegate adViewDelegate = bannerAdView.i;
        try {
            IAdManager adManager = adViewDelegate.i;
            if (adManager != null) {
                adManager.F();
            }
        } catch (RemoteException e) {
            AdLog.i("#007 Could not call remote method.", e);
        }
        // Removes the pending 700 ms ad runnable and anything else posted to this handler, so
        // nothing runs against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Tries four package names in a fixed order and returns the first one that is installed. A
     * missing package makes getApplicationInfo throw NameNotFoundException, and the catch moves on
     * to the next name. If the first installed package is disabled, an empty string is returned at
     * once and the remaining names are not checked. A null context or no match at all also returns
     * an empty string.
     */
    private String isFacebookInstalled(Context context) {

        if (context != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
                if (!applicationInfo.enabled) {
                    return "";
                }
                return "com.facebook.katana";
            } catch (Exception exception) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.lite", 0);
                    if (!applicationInfo.enabled) {
                        return "";
                    }
                    return "com.facebook.lite";
                } catch (Exception exception1) {
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.android", 0);
                        if (!applicationInfo.enabled) {
                            return "";
                        }
                        return "com.facebook.android";
                    } catch (Exception exception2) {
                        try {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.example.facebook", 0);
                            if (!applicationInfo.enabled) {
                                return "";
                            }
                            return "com.example.facebook";
                        } catch (Exception e) {
                            return "";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Looks at the single most recent running task and returns true only when its top activity
     * belongs to another package. An empty list gives false. Any exception, such as a null
     * topActivity, is swallowed and also gives false, so the callers go on and share.
     */
    public boolean isOtherAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            return !runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Does nothing when another app is judged to be in the foreground.
     */
    public void Facebook(View view) {
        if (!isOtherAppInForeground(this)) {

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Hijab Fashion Suits");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Hijab Fashion Suits app");

            String savedImageStr = getIntent().getStringExtra("imageToShare-uri");
            Uri uri = Uri.parse(savedImageStr);
            // This replaces the earlier text/plain type, so the activity query below matches on
            // image/png with the image as EXTRA_STREAM. The text extras stay on the intent.
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            PackageManager pManager = getApplicationContext().getPackageManager();
            List<ResolveInfo> appsList = pManager.queryIntentActivities(shareIntent, 0);

            // Each resolved activity whose class name contains "facebook" is started in turn with
            // the same intent, and its component is reset each time. If nothing matches, nothing
            // is started and no message is shown.
            for (ResolveInfo info : appsList) {
                if (info.activityInfo.name.contains("facebook")) {
                    final ActivityInfo ai = info.activityInfo;
                    final ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);

                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(name);
                    startActivity(shareIntent);
                }
            }
        }
    }

    public void Instagram(View view) {

        PackageManager packageManager = getPackageManager();
        // A null launch intent is treated as the app not being installed. Otherwise the share
        // intent is pinned to that package with setPackage, so no chooser appears.
        Intent launchIntent = packageManager.getLaunchIntentForPackage("com.instagram.android");
        if (launchIntent != null) {

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            String savedImageStr = getIntent().getStringExtra("imageToShare-uri");
            Uri uri = Uri.parse(savedImageStr);
            share.setPackage("com.instagram.android");

            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/jpeg");
            startActivity(share);

        } else {
            Toast.makeText(this, "Instagram not installed,Please try later  ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike Facebook, this leaves the choice of target to the system chooser, and it also does
     * nothing while another app is in the foreground.
     */
    public void ShareImage(View view) {

        if (!isOtherAppInForeground(this)) {

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            String savedImageStr = getIntent().getStringExtra("imageToShare-uri");
            Uri uri = Uri.parse(savedImageStr);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Hijab Fashion Suits");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Hijab Fashion Suits App");
            // setFlags replaces all flags with the read grant, then addFlags ORs in the write
            // grant. The receiving app therefore gets both permissions on the image URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Hijab Fashion Suits"));
        }

    }

}
