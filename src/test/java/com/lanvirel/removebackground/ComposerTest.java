/*
 * Drives the composer, BgPortraitActivity, under Robolectric: opening it on a store background,
 * picking and cutting out a photo, pasting saved cut-outs as stickers, touch editing, saving and
 * leaving. A MediaStoreProvider registered before each test holds the images saved under
 * Pictures/RemoveBackground, which fill the paste strip and receive saved work. Stickers are found
 * as StickerView children of the static BgPortraitActivity.rootLayout and strip items as image2
 * views under the activity's recyclerView. Touch, pixel-box and bitmap helpers come from
 * StickerViewTest, and shown and images are reused by other tests in the package.
 */
package com.lanvirel.removebackground;

import static com.lanvirel.removebackground.StickerViewTest.BLUE;
import static com.lanvirel.removebackground.StickerViewTest.assertBox;
import static com.lanvirel.removebackground.StickerViewTest.bounds;
import static com.lanvirel.removebackground.StickerViewTest.second;
import static com.lanvirel.removebackground.StickerViewTest.send;
import static com.lanvirel.removebackground.StickerViewTest.solid;
import static com.lanvirel.removebackground.StickerViewTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.TrendyImagesDao;
import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The composer (BgPortraitActivity): open, add a photo, paste, edit stickers, save, back. */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mediaStore() {
        // Serves the "media" authority, so MediaStore inserts, queries and streams in the app and
        // in these tests all reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void opensOnTheStoresBackgroundWithSavedCutOutsInTheStrip() throws Exception {
        // Only the autocutter folder feeds the strip; the bgstore image is saved to prove it is
        // left out.
        saveToMediaStore("autocutter", solid(60, 40, BLUE));
        saveToMediaStore("bgstore", solid(30, 30, Color.GREEN));
        // Position 0 is a bundled background, shown from drawable bg_1.
        BgPortraitActivity activity = open(0);

        Bitmap bundled = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_1);
        Bitmap frame = shown(activity.frameImage);
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        int boxWidth = metrics.widthPixels;
        // The frame's box is the screen minus 120 dp; for example a 320 x 470 px screen at density
        // 1 gives a box of 320 x 350.
        int boxHeight = (int) (metrics.heightPixels - 120 * metrics.density);
        assertTrue(frame.getWidth() <= boxWidth && frame.getHeight() <= boxHeight);
        // The image is scaled to fit: it stays inside the box and reaches it on at least one side,
        // within a pixel of rounding.
        assertTrue(frame.getWidth() >= boxWidth - 1 || frame.getHeight() >= boxHeight - 1);
        assertEquals(bundled.getWidth() / (float) bundled.getHeight(), frame.getWidth() / (float) frame.getHeight(), 0.02);
        assertEquals(bundled.getPixel(2, 2), frame.getPixel(2, 2));
        List<ImageView> strip = strip(activity);
        assertEquals(1, strip.size());
        // Width 60 identifies the autocutter image, not the 30-pixel bgstore one.
        assertEquals(60, shown(strip.get(0)).getWidth());

        // Store positions from 2 on show the downloaded image kept under bg_<position>.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(50, 100, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues row = new ContentValues();
        row.put("image_name", "bg_3");
        row.put("image", png.toByteArray());
        // Written straight to the table, as a finished store download would be, under the position
        // it is opened with.
        new TrendyImagesDao(app).dbHelper.getWritableDatabase().insert("TrendyImagesTable", null, row);
        Bitmap downloaded = shown(open(3).frameImage);
        // The centre is read because scaling keeps the colour there.
        assertEquals(Color.MAGENTA, downloaded.getPixel(downloaded.getWidth() / 2, downloaded.getHeight() / 2));
    }

    @Test
    public void aPickedPhotoIsCutOutAddedAsAStickerAndSaved() throws Exception {
        BgPortraitActivity activity = open(0);
        View chooser = activity.findViewById(R.id.selectimageoptionlayout);
        activity.findViewById(R.id.addImage).performClick();
        // addImage shows the chooser; choosing camera or gallery hides it again.
        assertEquals(View.VISIBLE, chooser.getVisibility());
        activity.findViewById(R.id.camerabutton).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectImageFromCamGalMyGallery.class.getName(), camera.intent.getComponent().getClassName());
        // The picker is told camera with 1 and gallery with 2, and both use request code 114.
        assertEquals(1, camera.intent.getIntExtra("SelectedCategory", 0));
        assertEquals(114, camera.requestCode);
        assertEquals(View.INVISIBLE, chooser.getVisibility());
        activity.findViewById(R.id.addImage).performClick();
        activity.findViewById(R.id.gallerybutton).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, gallery.intent.getIntExtra("SelectedCategory", 0));
        assertEquals(114, gallery.requestCode);

        // A folder without temp_img.png is refused with a message; then the picker answers as it
        // does: the folder holding temp_img.png (a blue square on white).
        File folder = activity.getDir("Remove Background", Context.MODE_PRIVATE);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_Uri", folder.getAbsolutePath()));
        assertEquals("Image could not be loaded", ShadowToast.getTextOfLatestToast());
        // A 90-pixel white photo with a blue square from 30 to 59 on each axis, so a cut-out keeps
        // blue and clears the white border.
        Bitmap photo = solid(90, 90, Color.WHITE);
        for (int y = 30; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, BLUE);
            }
        }
        try (OutputStream out = new FileOutputStream(new File(folder, "temp_img.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_Uri", folder.getAbsolutePath()));
        // Advances the main looper's clock five seconds for delayed posts, then polls up to about
        // five seconds of real time for the cut-out thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 250 && stickers(activity).isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, stickers(activity).size());
        // The new sticker is drawn with red, the mark the other tests use for the sticker in edit.
        assertNotNull(bounds(stickers(activity).get(0), Color.RED));
        Bitmap cut;
        // The cut-out is saved under the autocutter folder, found by its relative path.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.RELATIVE_PATH + " = ?",
                new String[] {"Pictures/RemoveBackground/autocutter"}, null)) {
            assertTrue(c.moveToFirst());
            cut = BitmapFactory.decodeFile(c.getString(0));
        }
        // The corner of the cut-out is fully transparent while its centre keeps the square's blue.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The strip was empty when the composer opened, so its one item is the cut-out just saved.
        assertEquals(1, strip(activity).size());
    }

    @Test
    public void pasteShowsTheStripWhoseItemsBecomeStickersUpToEight() throws Exception {
        saveToMediaStore("autocutter", solid(60, 40, BLUE));
        BgPortraitActivity activity = open(0);
        View stripLayout = activity.findViewById(R.id.pasteRecyclerview_layout);
        View paste = activity.findViewById(R.id.pasteImages);
        // The strip is showing when the composer opens, and each paste click toggles it between
        // VISIBLE and INVISIBLE.
        assertEquals(View.VISIBLE, stripLayout.getVisibility());
        paste.performClick();
        assertEquals(View.INVISIBLE, stripLayout.getVisibility());
        paste.performClick();
        assertEquals(View.VISIBLE, stripLayout.getVisibility());

        ImageView item = strip(activity).get(0);
        for (int i = 0; i < 9; i++) {
            item.performClick();
        }
        // Nine clicks give only eight stickers: the ninth is refused with a toast.
        assertEquals(8, stickers(activity).size());
        assertEquals("Please remove some stickers", ShadowToast.getTextOfLatestToast());

        // Deleting a sticker makes room for another.
        shadowOf(Looper.getMainLooper()).idle();
        int[] mark = bounds(stickers(activity).get(7), Color.RED);
        // A tap at the centre of the active sticker's red pixels removes that sticker.
        tap(BgPortraitActivity.rootLayout, (mark[0] + mark[2]) / 2f, (mark[1] + mark[3]) / 2f);
        assertEquals(7, stickers(activity).size());
        item.performClick();
        assertEquals(8, stickers(activity).size());
    }

    @Test
    public void touchesMoveScaleAndTurnStickersSwitchTheOneInEditAndTheBackgroundEndsEditing() throws Exception {
        saveToMediaStore("autocutter", solid(60, 40, BLUE));
        BgPortraitActivity activity = open(0);
        ImageView item = strip(activity).get(0);
        item.performClick();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stickers are listed in child order, so the second is the one added last, and it alone is
        // in edit.
        StickerView first = stickers(activity).get(0);
        StickerView second = stickers(activity).get(1);
        View root = BgPortraitActivity.rootLayout;
        int[] box = bounds(second, BLUE);
        float x = (box[0] + box[2]) / 2f;
        float y = (box[1] + box[3]) / 2f;
        assertNull(bounds(first, Color.RED));
        assertNotNull(bounds(second, Color.RED));

        // The new sticker lies on top of the first: drag it 80 px to the left.
        send(root, MotionEvent.ACTION_DOWN, x, y);
        send(root, MotionEvent.ACTION_MOVE, x - 80, y);
        send(root, MotionEvent.ACTION_UP, x - 80, y);
        // The blue box moves by exactly the drag, 80 px left, with no change of size.
        assertBox(new int[] {box[0] - 80, box[1], box[2] - 80, box[3]}, bounds(second, BLUE));

        // The old centre now lies only on the first sticker, so the tap puts the first in edit and
        // takes the red off the second.
        tap(root, x, y);
        assertSame(first, activity.activeSticker);
        assertNotNull(bounds(first, Color.RED));
        assertNull(bounds(second, Color.RED));

        // Two fingers turning a quarter turn and spreading to twice their distance turn it and double it about
        // their midpoint (the box's edge pixels are part-covered: the full half sizes are one more).
        send(root, MotionEvent.ACTION_DOWN, x - 10, y);
        send(root, second(MotionEvent.ACTION_POINTER_DOWN), x - 10, y, x + 10, y);
        // The fingers go from 20 px apart side by side to 40 px apart one above the other: a
        // quarter turn and double the spacing about (x, y).
        send(root, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
        send(root, second(MotionEvent.ACTION_POINTER_UP), x, y - 20, x, y + 20);
        send(root, MotionEvent.ACTION_UP, x, y - 20);
        // After the turn the old height becomes the width, doubled; a box spanning 40 rows, box[3]
        // - box[1] = 39, gives a half width of 40 and so 80 px across.
        int halfWidth = box[3] - box[1] + 1;
        int halfHeight = box[2] - box[0] + 1;
        assertBox(new int[] {Math.round(x - halfWidth), Math.round(y - halfHeight), Math.round(x + halfWidth), Math.round(y + halfHeight)},
                bounds(first, BLUE));

        // A tap on the background at (3, 3) ends editing without removing any sticker.
        tap(root, 3, 3);
        assertNull(bounds(first, Color.RED));
        assertEquals(2, stickers(activity).size());
    }

    @Test
    public void saveWritesTheCompositionToBgstoreAndOpensShare() throws Exception {
        saveToMediaStore("autocutter", solid(60, 40, BLUE));
        BgPortraitActivity activity = open(0);
        strip(activity).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View save = activity.findViewById(R.id.savebutton);
        save.performClick();
        // The button is disabled while the save runs and enabled again once the share screen
        // starts.
        assertFalse(save.isClickable());
        // Advances the clock three seconds so the delayed save and the start of the share screen
        // both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("imageToShare-uri"));
        Bitmap saved;
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            saved = BitmapFactory.decodeStream(in);
        }
        try (Cursor c = app.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The saved file goes under Pictures/RemoveBackground/bgstore and its name starts with
            // bgstore.
            assertTrue(c.getString(0).contains("/Pictures/RemoveBackground/bgstore/bgstore"));
        }
        View root = BgPortraitActivity.rootLayout;
        // The whole rootLayout is captured: background, frame and stickers at the view's own size.
        assertEquals(root.getWidth(), saved.getWidth());
        assertEquals(root.getHeight(), saved.getHeight());
        assertEquals(BLUE, saved.getPixel(root.getWidth() / 2, root.getHeight() / 2));
        // The edit mark is not drawn into the saved image.
        assertNull(bounds(saved, Color.RED));
        Bitmap bundled = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_1);
        // Four pixels inside the frame's corner the saved image still matches the bundled
        // background.
        assertEquals(bundled.getPixel(2, 2), saved.getPixel(activity.frameImage.getLeft() + 4, activity.frameImage.getTop() + 4));
        assertTrue(save.isClickable());
    }

    @Test
    public void backClosesTheChooserThenAsksBeforeLeaving() {
        BgPortraitActivity activity = open(0);
        View chooser = activity.findViewById(R.id.selectimageoptionlayout);
        View exit = activity.findViewById(R.id.exit_layout);
        activity.findViewById(R.id.addImage).performClick();
        // The first back only closes the open chooser; the exit prompt is not shown.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, chooser.getVisibility());
        assertEquals(View.INVISIBLE, exit.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, exit.getVisibility());
        // No hides the prompt and keeps the composer; yes, after another back, finishes it.
        activity.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, exit.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Opened as the store's cell opens it (CategoryClickListener). */
    private BgPortraitActivity open(int position) {
        // The same extras and flag the store's cells send, which assertComposer in
        // CategorySelectionTest checks.
        Intent intent = new Intent(app, BgPortraitActivity.class).putExtra("position", position)
                .putExtra("categoryname", "bg").addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return Robolectric.buildActivity(BgPortraitActivity.class, intent).setup().get();
    }

    /** An image saved earlier under Pictures/RemoveBackground/<folder>, through MediaStore. */
    private void saveToMediaStore(String folder, Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        // nanoTime keeps display names apart when one test saves more than one image.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, folder + System.nanoTime() + ".png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The relative path is what decides the image's folder and so whether it lands in the
        // strip.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/RemoveBackground/" + folder);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static Bitmap shown(ImageView view) {
        // Fails with a ClassCastException unless the view holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static List<StickerView> stickers(BgPortraitActivity activity) {
        List<StickerView> stickers = new ArrayList<>();
        // Only direct children of rootLayout are checked, in child order.
        for (int i = 0; i < BgPortraitActivity.rootLayout.getChildCount(); i++) {
            if (BgPortraitActivity.rootLayout.getChildAt(i) instanceof StickerView) {
                stickers.add((StickerView) BgPortraitActivity.rootLayout.getChildAt(i));
            }
        }
        return stickers;
    }

    private static List<ImageView> strip(BgPortraitActivity activity) {
        // The composer's recyclerView is the paste strip.
        return images(activity.recyclerView, new ArrayList<>());
    }

    /** The item images (image2) under a list, in order. */
    static List<ImageView> images(View view, List<ImageView> found) {
        // Does not descend into a matching view; other views are searched depth first in child
        // order.
        if (view.getId() == R.id.image2) {
            found.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
