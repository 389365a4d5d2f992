/*
 * Drives each of the three result screens in SCREENS through the same checks under Robolectric.
 * setUp writes a 60x40 magenta PNG through the media provider, and open starts a screen with that
 * image's URI as a string extra, then drains the main looper so posted work such as the rate
 * dialog has run. Tests then click buttons and read three things: what the screen started, from
 * the application's queue of started intents; which toasts and dialogs showed; and what the
 * wallpaper shadow recorded. install and installActivity add packages and intent filters so that a
 * screen's lookups for other apps find them.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import host.MediaStoreProvider;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The three result screens: ShareImage, ShareImage2 and SaveToGallery share their code paths. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    /**
     * The order matters in rateNowOpensTheStoreAndTheDialogStaysAwayOnEveryScreen, whose stores
     * array is indexed in step with this list.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            Arrays.asList(ShareImage.class, ShareImage2.class, SaveToGallery.class);

    private Application app;
    private ContentResolver resolver;
    /**
     * Lets tests add packages, activities and intent filters before a screen looks for other apps.
     */
    private ShadowPackageManager packages;
    /**
     * Content URI of the saved composition; tests compare the EXTRA_STREAM of sent intents against
     * this exact URI.
     */
    private Uri image;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        packages = shadowOf(app.getPackageManager());
        // Registered before the insert below so that MediaStore calls on the resolver reach the
        // host media provider under the "media" authority.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The composer / eraser saved this composition through MediaStore before starting the screen.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "saved.png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/RemoveBackground/bgstore");
        image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The solid magenta fill lets a test recognise this image from one pixel, e.g. (30, 20),
        // the centre of 60x40.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        // try-with-resources closes the stream, so the PNG is complete before any screen reads it.
        try (OutputStream out = resolver.openOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Starts a screen the way BgPortraitActivity.saveImage / ImageEraser's save do. */
    private <T extends Activity> T open(Class<T> screen) {
        // The URI is passed as a string, so the screen has to parse it back; "category" is set to
        // "auto" for every screen.
        Intent intent = new Intent(app, screen).putExtra("imageToShare-uri", image.toString())
                .putExtra("category", "auto").addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle that follows runs whatever the screen posted, so dialogs are up before a test
        // inspects them.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Adds a package with no activities; enabled=false gives a package that is present but
     * disabled.
     */
    private void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        packages.installPackage(info);
    }

    /**
     * Registers an activity with one intent filter so that intent resolution can find it; a null
     * type leaves the filter without a data type, as a launcher entry has.
     */
    private void installActivity(ComponentName component, String action, String category, String type) throws Exception {
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (type != null) {
            filter.addDataType(type);
        }
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Pops the oldest intent started anywhere in the application, or null when none is queued;
     * each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the latest dialog only while it shows, so a dismissed rate dialog reads as null.
     */
    private static Dialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * ShareImage has no savedImage view, so findViewById returns null there; the other two screens
     * show the decoded image, magenta at (30, 20).
     */
    @Test
    public void opensTheImageBannerAndNativeAd() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen);
            ImageView saved = activity.findViewById(R.id.savedImage);
            if (screen == ShareImage.class) {
                assertNull(saved);
            } else {
                assertEquals(Color.MAGENTA, ((BitmapDrawable) saved.getDrawable()).getBitmap().getPixel(30, 20));
            }
            // Only ShareImage and ShareImage2 are checked for the banner: its bitmap must match
            // the display width and have colour 0xFF3949AB at (2, 2).
            if (screen != SaveToGallery.class) {
                Bitmap banner = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.front_screen)).getDrawable()).getBitmap();
                assertEquals(app.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
                assertEquals(0xFF3949AB, banner.getPixel(2, 2));
            }
            // The screen name is the assertion message, so a failure names the screen whose ad
            // card lacks the headline.
            FrameLayout card = activity.findViewById(R.id.fl_adplaceholder);
            assertEquals(screen.getSimpleName(), "Test ad", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        }
    }

    /**
     * The device's wallpaper service. Robolectric's own ShadowWallpaperManager cannot load on SDK 35 (it names the
     * SDK 36 class WallpaperDescription), so this one takes its place: it keeps the bitmap set.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperHost {
        /**
         * Static so the test can read it after the click, since Robolectric creates the shadow
         * instance itself.
         */
        static Bitmap wallpaper;

        /**
         * Records the bitmap and returns a non-zero id, as a successful set does.
         */
        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            wallpaper = fullImage;
            return 1;
        }
    }

    /**
     * The Config applies WallpaperHost to this test only.
     */
    @Test
    @Config(shadows = WallpaperHost.class)
    public void setsTheImageAsWallpaper() {
        for (Class<? extends Activity> screen : SCREENS) {
            // Cleared on each pass so that a screen which never sets the wallpaper fails on null
            // instead of passing with the previous screen's bitmap.
            WallpaperHost.wallpaper = null;
            open(screen).findViewById(R.id.setWallper).performClick();
            Bitmap wallpaper = WallpaperHost.wallpaper;
            assertEquals(screen.getSimpleName(), Color.MAGENTA, wallpaper.getPixel(30, 20));
            assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * With neither package installed, both buttons only toast and start nothing; the facebook
     * toast is matched by prefix only.
     */
    @Test
    public void facebookAndInstagramWithoutTheAppsShowTheNotInstalledToasts() {
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen);
            activity.findViewById(R.id.facebook).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Facebook not installed"));
            activity.findViewById(R.id.instagram).performClick();
            assertEquals("Instagram not installed,Please try later  ", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void facebookAndInstagramReceiveTheImage() throws Exception {
        // Installs a share handler activity for the first package and a launcher entry for the
        // second, which is what the screens look up.
        install("com.facebook.katana", true);
        ComponentName facebook = new ComponentName("com.facebook.katana",
                "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
        installActivity(facebook, Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "image/*");
        install("com.instagram.android", true);
        installActivity(new ComponentName("com.instagram.android", "com.instagram.mainactivity.MainActivity"),
                Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        // facebook must be sent to that exact component as image/png, while instagram is addressed
        // by package as image/jpeg; both carry the saved URI.
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = open(screen);
            activity.findViewById(R.id.facebook).performClick();
            Intent sent = nextStarted();
            assertEquals(screen.getSimpleName(), facebook, sent.getComponent());
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/png", sent.getType());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

            activity.findViewById(R.id.instagram).performClick();
            sent = nextStarted();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("com.instagram.android", sent.getPackage());
            assertEquals("image/jpeg", sent.getType());
            assertEquals(image, sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        }
    }

    @Test
    public void aDisabledFacebookAppEndsTheSearch() throws Exception {
        // katana is installed but disabled; lite is installed and enabled, yet is not tried.
        install("com.facebook.katana", false);
        install("com.facebook.lite", true);
        installActivity(new ComponentName("com.facebook.lite", "com.facebook.lite.composer.activities.ShareIntentImageAlias"),
                Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "image/*");
        // No started intent proves the lite package's share alias was never chosen, even though it
        // matches.
        for (Class<? extends Activity> screen : SCREENS) {
            open(screen).findViewById(R.id.facebook).performClick();
            assertTrue(screen.getSimpleName(), ShadowToast.getTextOfLatestToast().startsWith("Facebook not installed"));
            assertNull(nextStarted());
        }
    }

    /**
     * The share button wraps an ACTION_SEND in a chooser. The inner intent carries the PNG type,
     * the saved URI, text with the app's store page address, and the read grant that the receiving
     * app needs to open the content URI.
     */
    @Test
    public void shareOpensAChooserWithTheImage() {
        for (Class<? extends Activity> screen : SCREENS) {
            open(screen).findViewById(R.id.share).performClick();
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/png", send.getType());
            assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    /**
     * The test never rates, so each open shows the rate dialog again; the first pass follows
     * suggestions and the second uses close.
     */
    @Test
    public void rateDialogSuggestionsAndCloseUntilRated() {
        for (Class<? extends Activity> screen : SCREENS) {
            open(screen);
            Dialog dialog = rateDialog();
            // Suggestions dismisses the dialog and starts a "Send mail" chooser wrapping an HTML
            // mail to one address.
            dialog.findViewById(R.id.suggestions).performClick();
            assertFalse(dialog.isShowing());
            Intent chooser = nextStarted();
            assertEquals("Send mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            assertEquals("com.google.android.gm", mail.getPackage());
            assertEquals("text/html", mail.getType());
            assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

            // The dialog shows again on this open, so suggestions did not count as rating.
            open(screen);
            dialog = rateDialog();
            dialog.findViewById(R.id.close_view).performClick();
            assertFalse(dialog.isShowing());
            assertNull(nextStarted());
        }

        // Offline, no screen asks.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(false);
        // Comparing shown-dialog counts before and after each open checks that no new dialog
        // appeared while offline.
        for (Class<? extends Activity> screen : SCREENS) {
            int shown = ShadowDialog.getShownDialogs().size();
            open(screen);
            assertEquals(screen.getSimpleName(), shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void rateNowOpensTheStoreAndTheDialogStaysAwayOnEveryScreen() {
        // The third screen, SaveToGallery, opens a different package's store page from the other
        // two.
        String[] stores = {"com.example.removebackground", "com.example.removebackground", "com.example.hijabfashionsuits"};
        for (int i = 0; i < SCREENS.size(); i++) {
            // Clearing FirstTime before each screen brings the dialog back, so rate now is tried
            // on every screen.
            app.getSharedPreferences("FirstTime", 0).edit().clear().commit();
            open(SCREENS.get(i));
            // Rate now must dismiss the dialog, open the store page for that screen's package, and
            // write "IsFirstTime" under isFirstTime.
            rateDialog().findViewById(R.id.rate_now).performClick();
            assertNull(rateDialog());
            assertEquals(Uri.parse("market://details?id=" + stores[i]), nextStarted().getData());
            assertEquals("IsFirstTime", app.getSharedPreferences("FirstTime", 0).getString("isFirstTime", null));
        }

        // With the flag left set by the last pass, reopening any screen must show no new dialog.
        for (Class<? extends Activity> screen : SCREENS) {
            int shown = ShadowDialog.getShownDialogs().size();
            open(screen);
            assertEquals(screen.getSimpleName(), shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void rateNowFallsBackToTheWebStoreWithoutAStoreApp() throws Exception {
        // checkActivities(true) makes starting an unresolvable intent fail. With only an https
        // browser registered, the market intent cannot start, and the screen must start the https
        // store page instead.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);

        open(ShareImage2.class);
        rateDialog().findViewById(R.id.rate_now).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.removebackground"),
                nextStarted().getData());
        assertNull(rateDialog());
    }
}
