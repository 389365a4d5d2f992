/*
 * Exercises GalleryActivity's two tabs, which list images saved under
 * Pictures/RemoveBackground/autocutter and Pictures/RemoveBackground/bgstore in
 * MediaStoreProvider. save inserts a row and writes a solid 40x30 PNG into it, so each grid cell
 * can be identified by the colour at pixel (5,5) through shownColor. cell measures and lays out a
 * GridView at 320x470 before reading a child, because the grid has no child views until laid out.
 * The share tests use awaitStarted and awaitToast, which alternate idling the main looper with 10
 * ms sleeps for up to 500 rounds. FullMediaStore replaces the provider to make inserts fail.
 */
package com.lanvirel.removebackground;

import static com.lanvirel.removebackground.EraserTestSupport.atSdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import host.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My images: list, preview, delete, share and back, on the MediaStore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Both fields are set in setUp before each test; aShareThatCannotReadOrCopyTheImageSaysSo
     * registers a different provider over the same authority.
     */
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // Registering under "media" makes MediaStore URIs, both the test's own and the activity's,
        // resolve to this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Saves a solid image under Pictures/RemoveBackground/<folder>, as the eraser and the composer do. */
    private Uri save(String folder, String name, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/RemoveBackground/" + folder);
        // insert returns the new row's content URI. The provider fills in the row's DATA path,
        // which dataOf reads back to reach the file directly.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The stream is closed by try-with-resources before the activity opens, so it always reads
        // a complete PNG.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            solid(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    private static Bitmap solid(int color) {
        // Only 40x30, which is enough for pixel (5,5) to lie inside; the colour alone identifies
        // which saved image a cell shows.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A row exists if querying its own URI returns at least one record; after a delete the cursor
     * is empty and moveToFirst returns false.
     */
    private boolean exists(Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.moveToFirst();
        }
    }

    /**
     * Reads the DATA column, the absolute file path, so tests can check or delete the file behind
     * a row without going through the provider.
     */
    private String dataOf(Uri uri) {
        try (Cursor c = resolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Runs only the main-looper tasks already due and does not advance the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<GalleryActivity> open() {
        // StartActivity22.myFiles starts it with REORDER_TO_FRONT and no extras.
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(app, GalleryActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)).setup();
        // Idling once after setup lets the grid loading posted during start-up finish before a
        // test reads the adapters.
        idle();
        return controller;
    }

    private static ImageView cell(GalleryActivity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // A GridView creates no child views until it is measured and laid out; fixed exact specs
        // make the same cells exist in every test.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 470);
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible position; with the list at the top, position 1 is child 1.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.stickerimageviewlist);
    }

    private static int shownColor(ImageView view) {
        // The cell's drawable must be a BitmapDrawable, otherwise this cast fails; the colour at
        // (5,5) tells which saved image it is.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    private static int visibility(GalleryActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void listsEachTabsImagesAndShowsTheEmptyText() throws Exception {
        save("autocutter", "a.png", Color.RED);
        save("autocutter", "b.png", Color.GREEN);
        GalleryActivity activity = open().get();

        GridView autoGrid = activity.findViewById(R.id.autocutter_gridview);
        // Two rows in the autocutter folder give two adapter entries, shown red then green in the
        // order they were saved.
        assertEquals(2, autoGrid.getAdapter().getCount());
        assertEquals(Color.RED, shownColor(cell(activity, R.id.autocutter_gridview, 0)));
        assertEquals(Color.GREEN, shownColor(cell(activity, R.id.autocutter_gridview, 1)));
        assertEquals(View.GONE, visibility(activity, R.id.bgstore_gridview));
        // With images present, the autocutter tab's empty text is INVISIBLE, while the inactive
        // bgstore grid is GONE.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.noimagestext_autocutter));

        // No composed image saved yet: the bg-store tab shows its "no images" text.
        activity.findViewById(R.id.bgStore).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.noimagestext_bgstore));
        assertEquals(View.GONE, visibility(activity, R.id.autocutter_gridview));

        // A bgstore image saved after the first visit shows up only because tapping the tab again
        // reloads its list.
        save("bgstore", "c.png", Color.BLUE);
        activity.findViewById(R.id.bgStore).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.bgstore_gridview));
        assertEquals(Color.BLUE, shownColor(cell(activity, R.id.bgstore_gridview, 0)));
        // Switching tabs sets the other tab's empty text to GONE, not just INVISIBLE.
        assertEquals(View.GONE, visibility(activity, R.id.noimagestext_autocutter));
    }

    @Test
    public void emptyAutoCutterFolderShowsTheNoImagesText() {
        GalleryActivity activity = open().get();
        assertEquals(View.VISIBLE, visibility(activity, R.id.noimagestext_autocutter));
        // No rows means no cells at all, and the empty text is VISIBLE.
        assertEquals(0, ((GridView) activity.findViewById(R.id.autocutter_gridview)).getChildCount());
    }

    @Test
    public void tappingACellShowsItInThePreview() throws Exception {
        save("autocutter", "a.png", Color.RED);
        save("autocutter", "b.png", Color.GREEN);
        GalleryActivity activity = open().get();
        // The preview layer stays INVISIBLE until a cell is tapped.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.myimagedatabase));

        cell(activity, R.id.autocutter_gridview, 1).performClick();

        assertEquals(View.VISIBLE, visibility(activity, R.id.myimagedatabase));
        // The preview's ImageView shows the tapped image's own bitmap, green for cell 1.
        assertEquals(Color.GREEN, shownColor(activity.findViewById(R.id.imagesharedelete)));
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndFileAndReloads() throws Exception {
        Uri red = save("autocutter", "a.png", Color.RED);
        Uri green = save("autocutter", "b.png", Color.GREEN);
        // The file path is read while the row still exists, since once the row is deleted dataOf
        // could no longer find it.
        File greenFile = new File(dataOf(green));
        GalleryActivity activity = open().get();

        cell(activity, R.id.autocutter_gridview, 1).performClick();
        // Delete first opens a confirmation layer; "No" only hides it and keeps the row.
        activity.findViewById(R.id.deleteimagedb).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.delete_layout));
        activity.findViewById(R.id.delete_no).performClick();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.delete_layout));
        assertTrue(exists(green));

        activity.findViewById(R.id.deleteimagedb).performClick();
        // "Yes" removes both the MediaStore row and its file, leaves the other image, closes both
        // layers and reloads the grid to its single red cell.
        activity.findViewById(R.id.delete_yes).performClick();

        assertFalse(exists(green));
        assertFalse(greenFile.exists());
        assertTrue(exists(red));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.delete_layout));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.myimagedatabase));
        assertEquals(1, ((GridView) activity.findViewById(R.id.autocutter_gridview)).getAdapter().getCount());
        assertEquals(Color.RED, shownColor(cell(activity, R.id.autocutter_gridview, 0)));
    }

    private Intent awaitStarted() throws InterruptedException {
        // Each round idles the main looper, then pops the application's started-activity queue;
        // 500 rounds of 10 ms give about five seconds before failing.
        for (int i = 0; i < 500; i++) {
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        // Reached only if no activity was started in any round.
        throw new AssertionError("nothing started");
    }

    @Test
    public void shareSendsAMediaStoreCopyThatIsRemovedOnReturn() throws Exception {
        save("autocutter", "a.png", Color.RED);
        ActivityController<GalleryActivity> controller = open();
        GalleryActivity activity = controller.get();
        cell(activity, R.id.autocutter_gridview, 0).performClick();

        activity.findViewById(R.id.shareimagedb).performClick();
        Intent chooser = awaitStarted();

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // At the default SDK the stream is not the saved row itself but a separate copy,
        // removebackground.png, directly under Pictures/RemoveBackground.
        assertTrue(dataOf(copy).endsWith("/Pictures/RemoveBackground/removebackground.png"));
        try (InputStream in = resolver.openInputStream(copy)) {
            assertEquals(Color.RED, BitmapFactory.decodeStream(in).getPixel(5, 5));
        }
        // The copy's path is read now, because the check after returning must find the file gone
        // as well as the row.
        File copyFile = new File(dataOf(copy));

        // Back from the chooser: the screen resumes and removes the copy.
        controller.pause().resume();
        assertFalse(exists(copy));
        assertFalse(copyFile.exists());

        // Shared again, then back: the new copy goes too.
        activity.findViewById(R.id.shareimagedb).performClick();
        copy = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertTrue(exists(copy));
        // onBackPressed removes a pending copy just as returning to the screen does.
        activity.onBackPressed();
        assertFalse(exists(copy));
    }

    /** A media store that takes no new row once its volume is full. */
    public static class FullMediaStore extends MediaStoreProvider {
        /**
         * Switched on mid-test; while true every insert returns null, as a failed MediaStore
         * insert does.
         */
        boolean full;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return full ? null : super.insert(uri, values);
        }
    }

    private static void awaitToast(String text) throws InterruptedException {
        // The loop stops as soon as any toast has been shown, or after about five seconds.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Resetting the toast record makes the next call wait for a new toast instead of passing
        // on the previous one.
        ShadowToast.reset();
    }

    @Test
    public void aShareThatCannotReadOrCopyTheImageSaysSo() throws Exception {
        // Replaces the provider registered in setUp for this test; the instance is kept so the
        // full flag can be switched later.
        FullMediaStore store = Robolectric.setupContentProvider(FullMediaStore.class, "media");
        Uri red = save("autocutter", "a.png", Color.RED);
        save("autocutter", "b.png", Color.GREEN);
        GalleryActivity activity = open().get();

        // The image was removed behind the app's back: no copy is made.
        assertTrue(new File(dataOf(red)).delete());
        cell(activity, R.id.autocutter_gridview, 0).performClick();
        activity.findViewById(R.id.shareimagedb).performClick();
        awaitToast("Image is not found in gallery to share");
        // No copy may be left behind in the volume after the failed read.
        assertFalse(new File(MediaStoreProvider.volumeRoot(), "Pictures/RemoveBackground/removebackground.png").exists());

        // The volume is full: the copy can't be inserted.
        store.full = true;
        cell(activity, R.id.autocutter_gridview, 0).performClick();
        activity.findViewById(R.id.shareimagedb).performClick();
        awaitToast("Image is not found in gallery to share");
        // After a failed share the preview layer is closed.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.myimagedatabase));
    }

    @Test
    public void shareBelow33SendsTheImagesContentUri() throws Exception {
        Uri red = save("autocutter", "a.png", Color.RED);
        // Android 7 to 12 refuse a file URI in a share.
        Intent chooser = atSdk(32, () -> {
            GalleryActivity activity = open().get();
            cell(activity, R.id.autocutter_gridview, 0).performClick();
            activity.findViewById(R.id.shareimagedb).performClick();
            return awaitStarted();
        });
        // Below 33 the share carries the saved row's own content URI, so no copy row is created.
        assertEquals(red, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void backClosesThePreviewFirstThenTheScreen() throws Exception {
        save("autocutter", "a.png", Color.RED);
        GalleryActivity activity = open().get();

        cell(activity, R.id.autocutter_gridview, 0).performClick();
        // The first back press only closes the preview; the screen finishes on the second.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(activity, R.id.myimagedatabase));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The preview's own back image closes the preview; the top bar's back arrow closes the screen.
        GalleryActivity other = open().get();
        cell(other, R.id.autocutter_gridview, 0).performClick();
        other.findViewById(R.id.backimage).performClick();
        assertEquals(View.INVISIBLE, visibility(other, R.id.myimagedatabase));
        assertFalse(other.isFinishing());
        other.findViewById(R.id.backpressedimage).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void afterAFailedShareTheAutoTabStillActsOnItsOwnImages() throws Exception {
        Uri red = save("autocutter", "a.png", Color.RED);
        Uri green = save("autocutter", "b.png", Color.GREEN);
        Uri composed = save("bgstore", "c.png", Color.BLUE);
        // Below 33 the file itself is shared; here it was removed behind the app's back.
        atSdk(32, () -> {
            GalleryActivity activity = open().get();
            assertTrue(new File(dataOf(red)).delete());
            cell(activity, R.id.autocutter_gridview, 0).performClick();
            activity.findViewById(R.id.shareimagedb).performClick();
            assertEquals("Image is not found in gallery to share", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, visibility(activity, R.id.myimagedatabase));
            // After the failed share the grid is reloaded without the unreadable red image, so
            // position 0 now shows green.
            assertEquals(Color.GREEN, shownColor(cell(activity, R.id.autocutter_gridview, 0)));

            cell(activity, R.id.autocutter_gridview, 0).performClick();
            activity.findViewById(R.id.deleteimagedb).performClick();
            // Deleting position 0 must remove the green autocutter image, never the bgstore image
            // that the other tab lists.
            activity.findViewById(R.id.delete_yes).performClick();

            assertFalse(exists(green));
            assertTrue(exists(composed));
            return null;
        });
    }

    @Test
    public void gridPositionsStayOnTheirPathsWhenARowCannotBeRead() throws Exception {
        // A row another app wrote with a non-normal path: the file exists, but no row matches its
        // normal form, so it gets no cell.
        File stray = new File(MediaStoreProvider.volumeRoot(), "Pictures/RemoveBackground/autocutter/stray.png");
        stray.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(stray)) {
            solid(Color.BLACK).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        // The "//" makes this DATA value differ from the normalized path of the same file, which
        // is the case the test sets up.
        values.put(MediaStore.MediaColumns.DATA, stray.getParent() + "//stray.png");
        assertNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        Uri red = save("autocutter", "a.png", Color.RED);
        GalleryActivity activity = open().get();
        // Only the red image gets a cell; the stray row is not counted.
        assertEquals(1, ((GridView) activity.findViewById(R.id.autocutter_gridview)).getAdapter().getCount());

        cell(activity, R.id.autocutter_gridview, 0).performClick();
        activity.findViewById(R.id.deleteimagedb).performClick();
        activity.findViewById(R.id.delete_yes).performClick();

        assertFalse(exists(red));
        // Deleting the red cell must not remove the stray file, which proves positions map to the
        // listed paths only.
        assertTrue(stray.exists());
    }
}
