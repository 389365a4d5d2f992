/*
 * Robolectric tests of the splash screen and the start screen. Timed behaviour is checked by
 * moving the main looper's clock forward with idle. The sample pager is the exception: its moves
 * are posted from another thread, so its test waits in real time. Started activities are read back
 * from the activity shadows. The device state the code reacts to (running tasks, installed
 * handlers, network state) is set through the ActivityManager, PackageManager and
 * ConnectivityManager shadows before the action under test.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 2's start jobs: splash to start screen, the sample pager, the help overlay, the permission snackbar, the links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The test application; the system service shadows set on it (tasks, packages, networks) are
     * what the activities under test read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock forward by millis and runs every message that falls due, so
     * delayed posts such as the splash's timer fire without real waiting; work on other threads is
     * not advanced.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<SplashActivity> splash() {
        // Returns the controller before any lifecycle call, so a test can change the activity's
        // shadow before create runs; the intent carries the action and category a launcher tap
        // sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launch);
    }

    static StartActivity22 startScreen() {
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // and performClick reaches their listeners.
        return Robolectric.buildActivity(StartActivity22.class).setup().get();
    }

    private void otherAppOnTop() {
        // Replaces the running task list with one task whose top activity is in another package;
        // the splash and the link buttons are then expected to start nothing.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.other.app", "com.other.app.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void splashOpensStartScreenFiveSecondsLater() {
        // The start must come between 4.9 s and 5.1 s after setup: nothing at 4900 ms, the start
        // screen by 5100 ms, with no extras, and the splash finishing itself.
        SplashActivity splash = splash().setup().get();
        idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity22.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBackFromBackgroundShowsItsAdThenOpensStartScreen() {
        ActivityController<SplashActivity> controller = splash().setup();
        SplashActivity splash = controller.get();
        // Goes to the background before the 5 s timer ends; even after 6 s there, nothing may be
        // started.
        controller.pause().stop();
        idle(6000);
        assertNull("no start while in the background", shadowOf(splash).getNextStartedActivity());
        controller.restart().start().resume();
        idle(100);
        // After coming back and 100 ms more, the splash's adLoaded flag is set.
        assertTrue("the splash's own ad loaded", splash.adLoaded);
        // Pausing, stopping and restarting the splash plays the ad covering it and being closed;
        // that return starts the start screen and clears adLoaded.
        controller.pause().stop().restart();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("dismissing the ad goes on", StartActivity22.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.adLoaded);
    }

    @Test
    public void splashStepsAsideWhenNotTaskRootOrAnotherAppIsOnTop() {
        ActivityController<SplashActivity> second = splash();
        // isTaskRoot must be set before create, because the splash finishes during create itself,
        // with no setup needed.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());

        SplashActivity splash = splash().setup().get();
        otherAppOnTop();
        // With another app on top, the timer runs past 5 s, yet nothing starts and the splash
        // stays open.
        idle(5100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void pagerShowsThreeSamplesAndMovesEveryThreeSecondsWrapping() throws Exception {
        ActivityController<StartActivity22> screen = Robolectric.buildActivity(StartActivity22.class).setup();
        StartActivity22 activity = screen.get();
        ViewPager pager = activity.binding.cardViewPager;
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // getCreatedFromResId gives the drawable resource each page's ImageView was loaded
            // from, so the order of the pages is checked, not just their count.
            shown.add(shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList(R.drawable.sample_2, R.drawable.sample_1, R.drawable.sample_3), shown);
        // The first move (after 500 ms) may already have run while the screen was built on a slow machine.
        int start = pager.getCurrentItem();
        // The pages must follow in a cycle of three: with start 1 the pager goes to 2, then 0,
        // then back to 1. The first wait gets 3 s and the later ones 5 s, for slack over the 3 s
        // step.
        long first = waitForPage(pager, (start + 1) % 3, 3000);
        long second = waitForPage(pager, (start + 2) % 3, 5000);
        long third = waitForPage(pager, start, 5000);
        // The gaps are checked against 2500 ms rather than 3000 because each time is taken at the
        // poll that first sees the page, which can come late.
        assertTrue(second - first >= 2500 && third - second >= 2500);

        // Once the screen is gone its timer stops moving the pager.
        screen.pause().stop().destroy();
        // Sleeping longer than one 3 s step and then draining the looper gives any post still sent
        // by the timer a chance to move the pager.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(start, pager.getCurrentItem());
    }

    /** The pager's timer runs on its own thread in real time: wait for its posts. */
    private static long waitForPage(ViewPager pager, int page, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Polls every 20 ms until the deadline, draining the main looper each time so posts from
        // the timer thread are applied.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pager.getCurrentItem() == page) {
                // Each page must also be scrolled into place at page × (width + 40): page 2 in a
                // 300 px wide pager sits at 680.
                assertEquals(page * (pager.getWidth() + 40), pager.getScrollX());
                // Returns the time the page was seen, so the caller can measure the gap between
                // moves.
                return System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("pager never reached page " + page);
    }

    @Test
    public void helpOverlayStartButtonHidesIt() {
        StartActivity22 activity = startScreen();
        assertTrue(activity.findViewById(R.id.viewpagerParent).isShown());
        activity.findViewById(R.id.startapp).performClick();
        // The overlay leaves the layout (GONE) while the button is only hidden (INVISIBLE) and
        // keeps its space; the screen under it, with auto_cutter, is then visible.
        assertEquals(View.GONE, activity.findViewById(R.id.viewpagerParent).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.startapp).getVisibility());
        assertTrue(activity.findViewById(R.id.auto_cutter).isShown());
    }

    @Test
    public void deniedStoragePermissionShowsSnackbarWhoseActionOpensAppSettings() {
        StartActivity22 activity = startScreen();
        String[] write = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // Only request code 51 with a denial may raise the bar: an empty result, a grant, and a
        // denial for another code all leave snackbar null.
        activity.onRequestPermissionsResult(51, write, new int[0]);
        activity.onRequestPermissionsResult(51, write, new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1, write, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(activity.snackbar);

        activity.onRequestPermissionsResult(51, write, new int[] {PackageManager.PERMISSION_DENIED});
        TextView message = activity.findViewById(R.id.snackbar_text);
        assertTrue(message.isShown());
        assertEquals(Color.WHITE, message.getCurrentTextColor());
        Button action = ((SnackbarContentLayout) activity.snackbar.getView().getChildAt(0)).getActionView();
        assertTrue(action.isShown());
        assertEquals(Color.RED, action.getCurrentTextColor());
        action.performClick();
        // The action opens this app's details page in system settings, in a new task with no
        // history and hidden from recents; only those three flags are checked, so others may be
        // set too.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.lanvirel.removebackground"), settings.getData());
        assertTrue(settings.hasCategory(Intent.CATEGORY_DEFAULT));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
        assertEquals(flags, settings.getFlags() & flags);
        // The action also dismisses the bar, so its text view is no longer in the hierarchy.
        assertNull("the bar goes with its action", activity.findViewById(R.id.snackbar_text));
    }

    @Test
    public void linkButtonsSendTheirViewIntents() {
        StartActivity22 activity = startScreen();
        activity.findViewById(R.id.startapp).performClick();
        // The host: a browser for web pages; no store app yet.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, a startActivity that no activity resolves throws instead of
        // being recorded, so every click below needs a registered handler.
        handles("host.browser", "http", "https");

        activity.findViewById(R.id.app_id1).performClick();
        // With only a browser, app_id1 sends the web store address; once a market handler exists,
        // app_id2 and app_id3 send market: URIs.
        assertView(activity, "https://play.google.com/store/apps/details?id=com.lanvirel.sunsetphotoeditor");
        handles("host.store", "market");
        activity.findViewById(R.id.app_id2).performClick();
        assertView(activity, "market://details?id=com.lanvirel.blendmephotoeditor");
        activity.findViewById(R.id.app_id3).performClick();
        assertView(activity, "market://details?id=com.lanvirel.lovephotoframe");

        activity.findViewById(R.id.freeapps).performClick();
        assertView(activity, "https://play.google.com/store/apps/developer?id=Bounce+Back+Studio");
        // Marking both Wi-Fi and mobile as disconnected makes freeapps start nothing and show a
        // toast instead, where before it opened the developer page.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        activity.findViewById(R.id.freeapps).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Connect To Internet", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.privacy_policy).performClick();
        assertView(activity, "http://203.0.113.10/privacypolicynew.php");
        // Rate us is found by its text, since no id is used for it here.
        findByText(activity.binding.getRoot(), "Rate us").performClick();
        assertView(activity, "https://play.google.com/store/apps/details?id=com.lanvirel.removebackground&hl=en_IN");

        // With another app on top, app_id1 sends nothing, though a handler for its link is
        // registered.
        otherAppOnTop();
        activity.findViewById(R.id.app_id1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void handles(String pkg, String... schemes) {
        // Registers a fake activity under pkg + ".Main" whose filter takes ACTION_VIEW for the
        // given schemes; addActivityIfNotPresent lets the same package be registered again.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity adds CATEGORY_DEFAULT to the intent, and a filter without that
        // category does not match it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    private static void assertView(StartActivity22 activity, String url) {
        // Takes the next recorded intent and checks its action and data, then requires the queue
        // to be empty, so each click must send exactly one intent.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing sent for " + url, sent);
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(url, sent.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static View findByText(View view, String text) {
        // Searches depth-first in child order and returns the first TextView (buttons included)
        // whose text matches, or null; contentEquals compares any CharSequence, styled text too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
