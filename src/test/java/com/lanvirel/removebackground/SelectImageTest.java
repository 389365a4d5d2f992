/*
 * Drives SelectImageFromCamGalMyGallery under Robolectric. A MediaStore provider and a camera
 * activity are registered first, and the screen is opened with a SelectedCategory that makes it
 * start a capture or a gallery pick. The test answers that request with a PNG written through the
 * content resolver. It then checks the scaled crop view, the crop mode buttons, and what Done
 * saves and returns. Sizes assume the 320 x 420 area given in the tests' comments.
 */
package com.lanvirel.removebackground;

import static com.lanvirel.removebackground.EraserTestSupport.atSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** The picker/crop screen the composer starts for request 114: capture or pick, crop, Done. */
@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registers the media provider under the MediaStore authority, so the resolver's inserts
        // and output streams on image URIs are served in the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The device's camera app.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        packages.addActivityIfNotPresent(camera);
        // A DEFAULT-category filter for ACTION_IMAGE_CAPTURE lets a capture intent resolve to this
        // activity.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, filter);
    }

    /** Started as BgPortraitActivity.isClickedSelectImage does: request 114 with SelectedCategory. */
    private SelectImageFromCamGalMyGallery open(int category) {
        Intent intent = new Intent(app, SelectImageFromCamGalMyGallery.class).putExtra("SelectedCategory", category);
        // setup() takes the activity through create, start and resume, after which it has started
        // its request; category 1 gives the camera and 2 the gallery in these tests.
        return Robolectric.buildActivity(SelectImageFromCamGalMyGallery.class, intent).setup().get();
    }

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid red fill lets the saved file's centre pixel show that the picture content
        // survived.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private void write(Uri uri, Bitmap bitmap) throws Exception {
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The camera app's answer: it writes the photo to EXTRA_OUTPUT and returns RESULT_OK. */
    private ShadowActivity.IntentForResult capture(SelectImageFromCamGalMyGallery activity, Bitmap photo) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        assertEquals(1888, request.requestCode);
        write(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class), photo);
        // The result data is null, so the activity has to read the photo from the EXTRA_OUTPUT URI
        // it chose.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return request;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs whatever falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Done must finish with RESULT_OK and return the folder path in image_Uri, not a file URI. The
     * crop is saved as temp_img.png inside that private folder and must keep the given size and
     * red centre.
     */
    private void assertDoneReturnsTheCrop(SelectImageFromCamGalMyGallery activity, int width, int height) {
        activity.findViewById(R.id.done).performClick();
        // The idle lets any work that the click posts to the main looper run before the result is
        // read.
        idle(500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File folder = app.getDir("Remove Background", Context.MODE_PRIVATE);
        assertEquals(folder.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("image_Uri"));
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "temp_img.png").getPath());
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(width / 2, height / 2));
    }

    @Test
    public void cameraPhotoIsShownScaledAndDoneReturnsItsFolder() throws Exception {
        SelectImageFromCamGalMyGallery activity = open(1);
        capture(activity, photo(300, 200));

        // Scaled to fit the screen less 50dp (320 x 420 here): 320 x 213.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        Bitmap shown = ((CropImageView) activity.findViewById(R.id.CropImageView)).getCroppedImage();
        // Width limits the scale: 320 / 300 is smaller than 420 / 200, so the height becomes 200 x
        // 320 / 300 = 213.3, kept as 213.
        assertEquals(320, shown.getWidth());
        assertEquals(213, shown.getHeight());
        assertDoneReturnsTheCrop(activity, 320, 213);
    }

    @Test
    public void cameraPhotoOnApi19ComesAsTheResultsData() throws Exception {
        SelectImageFromCamGalMyGallery activity = atSdk(19, () -> open(1));
        // Up to API 19 the camera gets no EXTRA_OUTPUT and answers with the photo's address.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1888, request.requestCode);
        // The photo is inserted in the media store here, and its URI comes back as the result's
        // data.
        Uri taken = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        write(taken, photo(300, 200));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(taken));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertDoneReturnsTheCrop(activity, 320, 213);
    }

    @Test
    public void galleryPickCropsFreeSquareAndRotated() throws Exception {
        SelectImageFromCamGalMyGallery activity = open(2);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(20, pick.requestCode);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        Uri picked = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        write(picked, photo(80, 210));

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // 80 x 210 fits 320 x 420 as 160 x 420.
        CropImageView crop = activity.findViewById(R.id.CropImageView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Crop_Activity).getVisibility());
        assertEquals(420, crop.getCroppedImage().getHeight());
        // Square crop takes the shorter side, giving 160 x 160; free size restores the whole 160 x
        // 420 image.
        activity.findViewById(R.id.square).performClick();
        assertEquals(160, crop.getCroppedImage().getHeight());
        assertEquals(160, crop.getCroppedImage().getWidth());
        activity.findViewById(R.id.free_size).performClick();
        assertEquals(420, crop.getCroppedImage().getHeight());
        // Rotating swaps the sides to 420 wide and 160 high; the idle lets the rotation's posted
        // work finish before the crop is read.
        activity.findViewById(R.id.rotate).performClick();
        idle(300);
        assertEquals(420, crop.getCroppedImage().getWidth());
        assertDoneReturnsTheCrop(activity, 420, 160);
    }

    @Test
    public void aTinyPhotoOrACancelledPickClosesTheScreen() throws Exception {
        SelectImageFromCamGalMyGallery camera = open(1);
        // A 99 x 99 photo is under 100 px on both sides, so the screen closes.
        capture(camera, photo(99, 99));
        assertTrue(camera.isFinishing());

        // One side of 100 px or more is enough to keep the photo.
        SelectImageFromCamGalMyGallery wide = open(1);
        capture(wide, photo(100, 20));
        assertFalse(wide.isFinishing());

        SelectImageFromCamGalMyGallery gallery = open(2);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        // A cancelled pick also finishes the screen, without any crop.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(gallery.isFinishing());
    }
}
