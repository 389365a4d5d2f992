/*
 * Drives BgFrameListActivity through Robolectric, always opened by open() with the "cat1" extra
 * set to "bg". The tests check the 25-cell background grid against the bundled bg_1 to bg_25
 * drawables and follow a tap into BgPortraitActivity using the intent the grid started. They also
 * run the camera and gallery paths through the crop panel to the private "Frames" directory. The
 * @Before method registers MediaStoreProvider under the "media" authority before every test. Each
 * test that presses Done then advances the main looper two seconds before reading the crop file or
 * the panel state.
 */
package com.lanvirel.removebackground;

import static com.lanvirel.removebackground.ComposerTest.images;
import static com.lanvirel.removebackground.ComposerTest.shown;
import static com.lanvirel.removebackground.StickerViewTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** BgFrameListActivity, started with its cat1 extra: the grid, a tap into the composer, pick, crop and done. */
@RunWith(RobolectricTestRunner.class)
public class FrameListTest {
    /**
     * Shared by every test: the application for permissions, files and the package manager, and
     * its resources for looking up bundled drawables by name.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    /**
     * Runs before each test so the activity's queries under the "media" authority reach a
     * registered provider.
     */
    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void gridShowsTheTwentyFiveBundledBackgrounds() {
        // The grid must yield exactly 25 image cells; adding or dropping a bundled background, or
        // laying out fewer rows, fails this count.
        List<ImageView> cells = images(open().frameRecyclerView, new ArrayList<>());
        assertEquals(25, cells.size());
        for (int i = 0; i < 25; i++) {
            // The index is zero-based, so the name is built from i + 1: cell 0 is compared with
            // bg_1 and cell 24 with bg_25. Bitmap.sameAs then requires equal size, config and
            // pixels.
            Bitmap bundled = BitmapFactory.decodeResource(res, res.getIdentifier("bg_" + (i + 1), "drawable", app.getPackageName()));
            assertTrue("cell " + i, shown(cells.get(i)).sameAs(bundled));
        }
    }

    @Test
    public void tappingABackgroundOpensTheComposerOnIt() {
        BgFrameListActivity activity = open();
        // The fifth cell, index 4, corresponds to bg_5, which is the drawable the composer is
        // expected to show below.
        images(activity.frameRecyclerView, new ArrayList<>()).get(4).performClick();
        // Pops the intent the click started; the composer is then built from that same intent so
        // it receives whatever extras the grid put in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgPortraitActivity.class.getName(), intent.getComponent().getClassName());

        BgPortraitActivity composer = Robolectric.buildActivity(BgPortraitActivity.class, intent).setup().get();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Bitmap bundled = BitmapFactory.decodeResource(res, R.drawable.bg_5);
        // The expected picture is recomputed the way the composer fits it: the full screen width,
        // and the screen height minus 120 dp converted to pixels through the display density.
        Bitmap fitted = composer.scaleToFit(bundled, metrics.widthPixels, (int) (metrics.heightPixels - metrics.density * 120));
        assertTrue(shown(composer.frameImage).sameAs(fitted));
    }

    @Test
    public void cameraPhotoRotatedAndDoneIsWrittenToFrames() throws Exception {
        BgFrameListActivity activity = open();
        View camera = activity.findViewById(R.id.camerabutton);
        camera.performClick();
        // Without the storage permissions the first tap only asks for them.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Popping it and then finding the queue empty shows that the
        // first tap launched no capture.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With both storage permissions granted, a fake camera activity is registered so that an
        // ACTION_IMAGE_CAPTURE intent resolves through the package manager on the second tap.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "host.camera";
        cameraApp.activityInfo.name = "host.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        camera.performClick();
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        // The capture must be started for a result with request code 1888, and the result is
        // delivered back under the intent recorded here.
        assertEquals(1888, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT must carry the app's FileProvider URI. The test then writes into that URI
        // through the ContentResolver, as a real camera app would.
        assertEquals("com.lanvirel.removebackground.fileprovider", output.getAuthority());

        // The camera app writes a 600x800 photo to the given URI; it is shown fitted, about 315x420.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            solid(600, 800, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result data is an empty intent because the photo already sits at the EXTRA_OUTPUT
        // URI, not in the returned data.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        View crop = activity.findViewById(R.id.Crop_Activity);
        assertEquals(View.VISIBLE, crop.getVisibility());
        activity.findViewById(R.id.rotate).performClick();
        activity.findViewById(R.id.done).performClick();
        // Advancing the looper by two seconds runs tasks posted with delays up to that long, which
        // includes the crop write and the panel hiding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // getDir with mode 0 (MODE_PRIVATE) returns the app-private "Frames" folder, and
        // temp_100.png inside it is the file Done writes.
        Bitmap written = BitmapFactory.decodeFile(new File(activity.getDir("Frames", 0), "temp_100.png").getPath());
        // Turned a quarter and cropped whole (free size).
        assertEquals(activity.originalBitmap.getHeight(), written.getWidth());
        assertEquals(activity.originalBitmap.getWidth(), written.getHeight());
        assertTrue(written.getHeight() >= 300);
        // After a successful write the crop panel is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, crop.getVisibility());
    }

    @Test
    public void galleryPickCroppedSquareBelow300IsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BgFrameListActivity activity = open();
        activity.findViewById(R.id.gallerybutton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick is sent with request code 20 and wrapped in a chooser, so the actual
        // GET_CONTENT request is the chooser's EXTRA_INTENT.
        assertEquals(20, pick.requestCode);
        Intent getContent = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());

        // The gallery returns a tall 300x800 picture: fitted 157x420, its square crop is 157 high.
        File picture = new File(app.getFilesDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            solid(300, 800, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI to a picture in the app's own files folder is returned as the pick result's
        // data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        activity.findViewById(R.id.square).performClick();
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The refusal is identified by the exact toast text, and no temp_100.png file may appear.
        assertEquals("Please Selecct Minmum Height 300", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getDir("Frames", 0), "temp_100.png").exists());
    }

    @Test
    public void doneWhenTheCropFileCannotBeOpenedDoesNotCrash() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BgFrameListActivity activity = open();
        // A folder holds the crop file's name, so it can't be opened for writing.
        assertTrue(new File(activity.getDir("Frames", 0), "temp_100.png").mkdirs());
        File picture = new File(app.getFilesDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            solid(300, 800, Color.YELLOW).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.gallerybutton).performClick();
        // Pops the chooser intent and answers it with the picked file in one step, skipping the
        // request-code checks done in the gallery test.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // No crop shape is chosen here, so Done works on the default crop.
        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Even though writing the crop failed, the progress dialog must be dismissed and the crop
        // panel hidden.
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
    }

    private BgFrameListActivity open() {
        // Every test opens the list with "cat1" set to "bg", which is the category whose grid
        // holds bg_1 to bg_25.
        Intent intent = new Intent(app, BgFrameListActivity.class).putExtra("cat1", "bg");
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // before the first click.
        return Robolectric.buildActivity(BgFrameListActivity.class, intent).setup().get();
    }
}
