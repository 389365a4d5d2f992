/*
 * Launcher screen. It closes at once when the launcher starts it on top of an existing task;
 * otherwise it initializes the ads SDK and schedules SplashRunnable after five seconds. isActive
 * tracks whether the screen sits between onResume and onPause. On restart it either shows an
 * interstitial that has already loaded or loads a new one, and a load failure goes straight to
 * openStartActivity. openStartActivity moves on to StartActivity22 only while this app owns the
 * foreground task.
 */
package com.lanvirel.removebackground;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

import app.ui.AdLoaderView;
import app.ui.SplashRunnable;
import state.AdServiceState;

public class SplashActivity extends AppCompatActivity {

    public Handler handler;
    /**
     * True between onResume and onPause; openStartActivity also clears it before leaving.
     */
    public boolean isActive = true;

    public InterstitialAd fullscreenAd;
    /**
     * Set only by the load callbacks. onRestart shows fullscreenAd only when this is true and the
     * ad is non-null.
     */
    public boolean adLoaded = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A launcher MAIN intent arriving when this activity is not the task root means other
        // activities sit below it, so the splash finishes at once and skips all setup.
        if(!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler=new Handler();

        System.out.println("^^^^^^@@@@@   onCreate before intent"+isActive);

        // The SDK is initialized and AdServiceState.initialized is set before AdLoaderView is
        // constructed with this activity.
        MobileAds.initialize(this, new EmptyAdCallback());



        AdServiceState.initialized = true;

        new AdLoaderView(this);

        PreferenceManager.getDefaultSharedPreferences(this);

        // SplashRunnable receives this activity after 5000 ms; onRestart posts another one.
        handler.postDelayed(new SplashRunnable(this), 5000);
    }

    @Override
    public final void onPause() {
        super.onPause();

        isActive = false;
        // removeMessages(0) targets this handler's pending messages whose what code is 0.
        if (handler != null)
            handler.removeMessages(0);
        System.out.println("^^^^^^@@@@@   onPause "+isActive);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        System.out.println("^^^^^^@@@@@   onRestart is handler "+isActive);
        // Returning to the splash shows a ready interstitial if this app is on top. Otherwise a
        // new load starts, and its failure callback moves on to StartActivity22 directly.
        if(adLoaded && fullscreenAd!=null){
            if(!isOtherAppInForeground(this)){
                fullscreenAd.show(this);
            }
        }else{
            loadFullscreenAd();
        }

        // Posted in both branches, 5000 ms after the restart.
        handler.postDelayed(new SplashRunnable(this), 5000);
    }

    @Override
    public final void onResume() {
        isActive = true;
        System.out.println("^^^^^^@@@@@   onResume  "+isActive);
        super.onResume();
    }

    /**
     * Same check as in ShareImage2: true only when the most recent task's top activity comes from
     * another package. An empty list or any exception gives false.
     */
    public final boolean isOtherAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        try {

            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);


            if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {

                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public final void openStartActivity(){

        // While another app is on top nothing happens, so the splash stays open until a later call
        // finds this app in front.
        if (isOtherAppInForeground(this)){

        }else{
            // isActive is cleared, and finish after starting StartActivity22 removes the splash
            // from the back stack.
            isActive=false;
            Intent intent = new Intent(SplashActivity.this, StartActivity22.class);
            startActivity(intent);
            finish();
        }
    }

    public final void loadFullscreenAd() {

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest adRequest = requestBuilder.build();

        // Loads the fullscreen_id unit. On failure the fields are cleared and the flow moves on at
        // once; on success the ad is only stored with FullScreenAdLoadedListener attached, and a
        // later onRestart shows it.
        InterstitialAd.load(this, getResources().getString(R.string.fullscreen_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("############@@@@@@@@@@@#######"+" loadAdError:"+loadAdError);
                fullscreenAd = null;
                adLoaded = false;
                openStartActivity();
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                fullscreenAd = ad;
                adLoaded = true;
                fullscreenAd.setFullScreenContentCallback(new FullScreenAdLoadedListener(SplashActivity.this));
            }
        });
    }

}
