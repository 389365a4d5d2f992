/*
 * Tests ImageEraser22 with helpers from EraserTestSupport. open builds the screen from
 * eraserIntent, advances the main looper five seconds, waits until the eraser view is attached,
 * sized and holding its first undo entry, and then draws it. Pixels are then read from the view's
 * bitmap: (5,5) is background, and (160,110), (160,210) and (160,40) lie on the rows the strokes
 * target. erase selects the eraser and drags across row 110. The two save tests register
 * MediaStoreProvider and check either the "crop_uri" result or the refusal at SDK 28.
 */
package com.lanvirel.removebackground;

import static android.os.Looper.getMainLooper;
import static com.lanvirel.removebackground.EraserTestSupport.atSdk;
import static com.lanvirel.removebackground.EraserTestSupport.brush;
import static com.lanvirel.removebackground.EraserTestSupport.draw;
import static com.lanvirel.removebackground.EraserTestSupport.eraserIntent;
import static com.lanvirel.removebackground.EraserTestSupport.line;
import static com.lanvirel.removebackground.EraserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import host.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ImageEraser22Test {

    private static ImageEraser22 open() throws Exception {
        ImageEraser22 a = Robolectric.buildActivity(ImageEraser22.class,
                eraserIntent(RuntimeEnvironment.getApplication(), ImageEraser22.class)).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // An undo list of exactly one entry is the snapshot taken once the cut-out is loaded, so
        // later size checks count strokes from here.
        waitFor(() -> a.eraserView.getParent() != null && a.eraserView.getWidth() > 0 && a.eraserView.undoList.size() == 1);
        draw(a.eraserView);
        return a;
    }

    private static int alpha(ImageEraser22 a, int x, int y) {
        // Only alpha is compared, since erasing and repairing act on transparency.
        return Color.alpha(a.eraserView.getBitmap().getPixel(x, y));
    }

    private static void erase(ImageEraser22 a) throws Exception {
        a.binding.eraserButton.performClick();
        // The brush helper gets the view's clip bounds and cursor offset because the brush is
        // drawn offset from the finger; the stroke is meant to cover bitmap row 110.
        brush(a.eraserView, a.eraserView.clipBounds, a.eraserView.cursorOffset, line(110, 210, 110));
        // Each finished stroke adds one undo snapshot, so a size of 2 means the erase has been
        // applied.
        waitFor(() -> a.eraserView.undoList.size() == 2);
    }

    @Test
    public void open_cutsTheBackgroundOutIntoTheEditor() throws Exception {
        ImageEraser22 a = open();

        // In this screen the editor view is attached directly to rootLayout.
        assertEquals(a.binding.rootLayout, a.eraserView.getParent());
        // The corner is fully transparent after the cut, while the subject at (160,110) is opaque,
        // and zoom mode is on from the start.
        assertEquals(0, alpha(a, 5, 5));
        assertEquals(255, alpha(a, 160, 110));
        assertTrue(a.eraserView.isZoomMode);
    }

    @Test
    public void eraser_dragErasesUnderTheOffsetBrush() throws Exception {
        ImageEraser22 a = open();

        erase(a);

        // Below 10 rather than 0 allows for soft brush edges; row 210, which the stroke never
        // crossed, stays fully opaque.
        assertTrue(alpha(a, 160, 110) < 10);
        assertEquals(255, alpha(a, 160, 210));
    }

    @Test
    public void repair_dragPaintsTheOriginalBack() throws Exception {
        ImageEraser22 a = open();

        a.binding.repairButton.performClick();
        brush(a.eraserView, a.eraserView.clipBounds, a.eraserView.cursorOffset, line(110, 210, 40));

        // Repair along row 40 paints original pixels back: full alpha, and red within 2 of
        // originalBitmap to allow for blending.
        int repaired = a.eraserView.getBitmap().getPixel(160, 40);
        assertEquals(255, Color.alpha(repaired));
        assertEquals(Color.red(a.originalBitmap.getPixel(160, 40)), Color.red(repaired), 2);
    }

    @Test
    public void undoRedo_stepBackAndForwardOverTheStroke() throws Exception {
        ImageEraser22 a = open();
        erase(a);

        a.binding.undoButton.performClick();
        // Undo brings row 110 back to opaque, and redo erases it again.
        assertEquals(255, alpha(a, 160, 110));
        a.binding.redoButton.performClick();
        assertTrue(alpha(a, 160, 110) < 10);
    }

    @Test
    public void save_returnsTheSavedImageAsCropUri() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageEraser22 a = open();
        erase(a);

        a.binding.saveButton.performClick();
        // 600 ms of looper time lets the posted save finish before the result is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries the saved image's URI as a string under "crop_uri"; it must be a
        // "media" content URI whose decoded pixel at (160,110) is still erased.
        Uri saved = Uri.parse(shadowOf(a).getResultIntent().getStringExtra("crop_uri"));
        assertEquals("media", saved.getAuthority());
        try (InputStream in = a.getContentResolver().openInputStream(saved)) {
            assertTrue(Color.alpha(BitmapFactory.decodeStream(in).getPixel(160, 110)) < 10);
        }
    }

    @Test
    public void save_failedWriteBelowAndroid10_staysOpenWithAMessage() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageEraser22 a = open();
        // A file holds the save folder's name, so the image can't be written there.
        File blocked = new File(Environment.getExternalStorageDirectory(), "RemoveBackground/autocutter");
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        // At SDK 28 the screen writes the file directly rather than through a MediaStore insert.
        atSdk(28, () -> {
            a.binding.saveButton.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            return null;
        });

        // On failure the screen stays open with RESULT_CANCELED and a toast, and no row is left in
        // the media store.
        assertFalse(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertEquals("Image not saved, Please try again", ShadowToast.getTextOfLatestToast());
        try (Cursor rows = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }
}
