/*
 * Exercises StartActivity22's image flow under Robolectric, after setUp starts it and taps
 * startapp. Pictures come from the gallery or camera, and tests check the crop view's size and
 * which buttons are highlighted. galleryImage writes bytes into the host media provider, and
 * pickFromGallery answers the activity's pick request with that URI. done taps done, polls for the
 * ImageEraser start, since the crop is written on a worker thread, and decodes the saved
 * temp_img.png for pixel checks. The last test covers the my files wait dialog and the store
 * button.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import host.MediaStoreProvider;

import java.io.File;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import state.AppOpenAdState;

/** Issue 3: a photo from the gallery or the camera, cropped, handed to the eraser; my files and the store. */
@RunWith(RobolectricTestRunner.class)
public class StartCropTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can recreate, pause and resume the same activity; after recreate the activity
     * field must be read from it again.
     */
    private ActivityController<StartActivity22> controller;
    private StartActivity22 activity;

    @Before
    public void setUp() {
        // Registered first so the test's inserts and the activity's reads both go to the host
        // media provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        controller = Robolectric.buildActivity(StartActivity22.class).setup();
        activity = controller.get();
        // Every test begins after the startapp tap.
        activity.findViewById(R.id.startapp).performClick();
    }

    /**
     * Advances the main looper's clock by the given time and runs delayed posts that fall due;
     * e.g. idle(999) then idle(1) separates work due at exactly 1000 ms.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An image whose left half is red and right half blue. */
    private static Bitmap redBlue(int width, int height) {
        // The split is at width/2, so in a 640-wide image x 0..319 is red; tests sample a quarter
        // in from each side to stay clear of the edge.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        return bitmap;
    }

    /** The gallery app's part: a picture in the media store, whose URI it returns. */
    private Uri galleryImage(byte[] bytes, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // The provider returns the new row's URI, which the activity reads back as the pick
        // result.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // The bytes are written as given, so a test can hand over data that is not an image.
            out.write(bytes);
        }
        return uri;
    }

    private static byte[] png(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so colours survive exactly for the pixel
        // checks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Chooser -> gallery button -> the gallery answers with the picture. */
    private void pickFromGallery(Uri picked) {
        activity.findViewById(R.id.auto_cutter).performClick();
        activity.findViewById(R.id.gallerybutton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drained so later polls, such as the one in done, see only intents started after this
        // point.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the pick is also listed among the plain starts
        }
        // Delivers RESULT_OK with the picture's URI as the result data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private int color(int id) {
        return activity.getColor(id);
    }

    private int textColor(int id) {
        return ((Button) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void galleryPickIsScaledToFitAndShownForCropping() throws Exception {
        activity.findViewById(R.id.auto_cutter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectimageoptionlayout).getVisibility());
        activity.findViewById(R.id.close_options).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectimageoptionlayout).getVisibility());

        activity.findViewById(R.id.auto_cutter).performClick();
        activity.findViewById(R.id.gallerybutton).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectimageoptionlayout).getVisibility());
        // The gallery tap raises this flag while the external pick runs; after the result and 1500
        // ms it must be cleared again.
        assertTrue(AppOpenAdState.externalActivityStarted);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // Request code 2 marks the gallery result; the camera uses 1.
        assertEquals(2, pick.requestCode);

        // 640x480 on a 320x470 screen less 50 dp: scaled by 0.5.
        Uri picked = galleryImage(png(redBlue(640, 480)), "photo.png");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        // The fit scale is the smaller of 320/640 = 0.5 and 420/480 = 0.875, so 640x480 becomes
        // 320x240.
        assertEquals(320, activity.binding.cropImageView.getLayoutParams().width);
        assertEquals(240, activity.binding.cropImageView.getLayoutParams().height);
        // Free size starts selected, so its text uses selected_color and square's is black.
        assertEquals(color(R.color.selected_color), textColor(R.id.free_size));
        assertEquals(color(R.color.black), textColor(R.id.square));
        // Lets the delayed clearing of the ad flag run.
        idle(1500);
        assertFalse(AppOpenAdState.externalActivityStarted);
    }

    @Test
    public void galleryResultThatIsNoImageIsRefused() throws Exception {
        // These bytes decode to no bitmap, so the crop view stays hidden and the toast begins
        // "Incompatible image".
        pickFromGallery(galleryImage("not a picture".getBytes(), "notes.png"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Incompatible image"));

        // A tiny image (10 px or less on a side once scaled) is refused too; a cancelled pick changes nothing.
        pickFromGallery(galleryImage(png(redBlue(1000, 20)), "strip.png"));
        // 1000x20 scales by min(320/1000, 420/20) = 0.32 to about 320x6, which is too small, so
        // the crop view stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertEquals("Incompatible image Bitmap", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.auto_cutter).performClick();
        activity.findViewById(R.id.gallerybutton).performClick();
        // A cancelled result carries null data, so there is no URI to read.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
    }

    @Test
    public void cameraWritesThroughTheFileProviderUriAndThePhotoIsCropped() throws Exception {
        activity.findViewById(R.id.camerabutton).performClick();
        assertNull("no camera app: nothing is sent", shadowOf(activity).getNextStartedActivityForResult());

        // Registering an IMAGE_CAPTURE handler lets the camera button's lookup succeed this time.
        ComponentName camera = new ComponentName("host.camera", "host.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        activity.findViewById(R.id.auto_cutter).performClick();
        activity.findViewById(R.id.camerabutton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Request code 1 identifies the camera result.
        assertEquals(1, shot.requestCode);
        // The output URI comes from the app's file provider and names a file already created in
        // the external pictures directory, so the camera has a destination.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.lanvirel.removebackground.fileprovider", output.getAuthority());
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        // The name is JPEG_ followed by two digit groups of 8 and 6, then an optional run of
        // digits, with a .jpg ending.
        assertTrue(file.getName().matches("JPEG_\\d{8}_\\d{6}_\\d*\\.jpg") && file.exists());

        // The camera app writes a real JPEG through the URI; meanwhile the screen is recreated.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // The JPEG is written through the content resolver, so the provider must map the URI
            // to that file; decodeFile reads it back from disk.
            redBlue(480, 640).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertEquals("the URI serves the file", BitmapFactory.decodeFile(file.getPath()).getWidth(), 480);
        // The result below has null data, so cameraUri must survive recreation through saved state
        // for the photo to be found.
        activity = controller.recreate().get();
        assertEquals(output, activity.cameraUri);
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        // 480x640 scales by min(320/480, 420/640) = 0.65625, giving 315x420.
        assertEquals(315, activity.binding.cropImageView.getLayoutParams().width);
        assertEquals(420, activity.binding.cropImageView.getLayoutParams().height);
        // tap goes through the window, so the button's real touch handling runs.
        tap(R.id.square);
        assertEquals(color(R.color.selected_color), textColor(R.id.square));
    }

    @Test
    public void cropSquareRotateAndDoneHandTheCropToTheEraser() throws Exception {
        // 280x420 is taller than the 320x470 screen and fills the 420 px below the toolbar.
        pickFromGallery(galleryImage(png(redBlue(280, 420)), "tall.png"));
        // A file left in the app's "Remove Background" directory must be gone after done; the crop
        // itself is written to "Background Remover".
        File stale = new File(activity.getDir("Remove Background", Context.MODE_PRIVATE), "old.png");
        assertTrue(stale.createNewFile());

        tap(R.id.square);
        assertEquals(color(R.color.selected_color), textColor(R.id.square));
        assertEquals(color(R.color.black), textColor(R.id.free_size));
        // Square on 280x420, which is unscaled since min(320/280, 420/420) = 1, gives 280x280,
        // with red left and blue right.
        Bitmap square = done();
        assertFalse(stale.exists());
        assertEquals(280, square.getWidth());
        assertEquals(280, square.getHeight());
        assertEquals(Color.RED, square.getPixel(70, 140));
        assertEquals(Color.BLUE, square.getPixel(210, 140));

        pickFromGallery(galleryImage(png(redBlue(280, 420)), "tall2.png"));
        tap(R.id.square);
        tap(R.id.free_size);
        assertEquals(color(R.color.selected_color), textColor(R.id.free_size));
        assertEquals(color(R.color.black), textColor(R.id.square));
        // Rotate is highlighted and returns to black after 300 ms.
        tap(R.id.rotate);
        assertEquals(color(R.color.selected_color), textColor(R.id.rotate));
        idle(300);
        assertEquals(color(R.color.black), textColor(R.id.rotate));
        Bitmap turned = done();
        // One quarter turn on the free crop turns 280x420 into 420x280.
        assertEquals(420, turned.getWidth());
        assertEquals(280, turned.getHeight());
        assertEquals("the left side turns to the top", Color.RED, turned.getPixel(210, 70));
        assertEquals(Color.BLUE, turned.getPixel(210, 210));

        // Back closes an open crop view first, then leaves.
        pickFromGallery(galleryImage(png(redBlue(280, 420)), "tall3.png"));
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A finger's tap at the centre of a view, sent through the window as the system does. */
    private void tap(int id) {
        // Idles first so that layout has run and getLocationInWindow returns real positions.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A DOWN and an UP 50 ms apart at the same centre point make a click for the view under
        // them.
        EraserTestSupport.touch(window, now, now, MotionEvent.ACTION_DOWN, x, y);
        EraserTestSupport.touch(window, now, now + 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps done, waits for the worker thread's hand-off and returns the written crop. */
    private Bitmap done() throws InterruptedException {
        tap(R.id.done);
        Intent eraser = null;
        // Polls up to 250 times at 20 ms, about 5 s, because the crop is saved off the main thread
        // and the eraser start is posted back to it.
        for (int i = 0; i < 250 && eraser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            eraser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(eraser);
        // Both extras carry the folder path rather than a file; the crop is read from temp_img.png
        // inside it.
        String folder = activity.getDir("Background Remover", Context.MODE_PRIVATE).getAbsolutePath();
        assertEquals(ImageEraser.class.getName(), eraser.getComponent().getClassName());
        assertEquals(folder, eraser.getStringExtra("image_Uri"));
        assertEquals(folder, eraser.getStringExtra("image_Uri_ori"));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, eraser.getFlags());
        // After the hand-off, done must be clickable again and the crop view hidden.
        assertTrue(activity.findViewById(R.id.done).isClickable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        return BitmapFactory.decodeFile(new File(folder, "temp_img.png").getPath());
    }

    @Test
    public void myFilesAfterTheWaitDialogAndTheStoreOpenTheirScreens() {
        activity.findViewById(R.id.my_gallery).performClick();
        // my_gallery stays unclickable until the screen is paused and resumed.
        assertFalse(activity.findViewById(R.id.my_gallery).isClickable());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Wait", shadowOf(dialog).getTitle());
        // The gallery start is delayed 1000 ms: nothing has started at 999 ms, and it starts at
        // 1000.
        idle(999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, gallery.getFlags());
        assertFalse(dialog.isShowing());
        // Pause then resume makes my_gallery clickable again.
        controller.pause().resume();
        assertTrue(activity.findViewById(R.id.my_gallery).isClickable());

        // The store opens at once with getCatType "back"; REORDER_TO_FRONT is checked by mask, so
        // other flags may also be set.
        activity.findViewById(R.id.bgStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategorySelection.class.getName(), store.getComponent().getClassName());
        assertEquals("back", store.getStringExtra("getCatType"));
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
