package com.lanvirel.removebackground;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does (run with `mvn -q test -Dtest=StartApp`): builds the manifest's
 * MAIN/LAUNCHER activity, lets the app's timers run, follows the screens it starts, prints the one in
 * front with its visible views and writes target/screen.png (screen.png in the -DbuildDir when one is given).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** The host's stand-ins (system providers, servers) the app talks to; one line each. */
    static void registerHosts() {
        System.setProperty("removebackground.server", host.ContentServer.start(new File("stubs/content")));
        System.setProperty("removebackground.ping", "ping -c 1 127.0.0.1");
        Robolectric.setupContentProvider(host.MediaStoreProvider.class, "media");
    }

    @Test
    public void start() throws Exception {
        registerHosts();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity front = launchAndFollow(launch, 8);
        System.out.println("In front: " + front.getClass().getName());
        printViews(front.getWindow().getDecorView(), "  ");
        // The build directory (target/ or -DbuildDir) holds the resource package test_config.properties names.
        Properties config = new Properties();
        try (InputStream in = StartApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File buildDir = new File(config.getProperty("android_resource_apk")).getAbsoluteFile().getParentFile();
        writeScreenshot(front.getWindow().getDecorView(), new File(buildDir, "screen.png"));
    }

    /** Builds the activity, runs the main looper for the given seconds, then goes on to what it started. */
    static Activity launchAndFollow(Intent intent, int seconds) throws Exception {
        Activity front = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            if (activity.isFinishing()) {
                System.out.println("  " + type.getSimpleName() + " finished");
            } else {
                front = activity;
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("  sent " + intent);
                intent = null;
            }
        }
        return front;
    }

    static void printViews(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() >>> 24 != 0
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    static void writeScreenshot(View decor, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
