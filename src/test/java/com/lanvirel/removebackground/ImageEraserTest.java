/*
 * Tests ImageEraser, reusing EraserTestSupport for the intent, strokes, touches and waits. open
 * waits for the cut-out to be attached with one undoHistory entry, and erase adds one stroke
 * across row 110. Other tests cover the loading dialog, a missing input and a cut cancelled by
 * leaving the screen. They also cover pinch zoom and one-finger pan, the compare button, slider
 * mapping, the MediaStore save that starts ShareImage2, the exit dialog and the native ad panel.
 * Pixel checks reuse the same coordinates: (5,5) for background, and (160,110), (160,210) and
 * (160,40) for stroke rows.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import app.ui.EraserView;
import host.MediaStoreProvider;
import removal.BackgroundRemover;

@RunWith(RobolectricTestRunner.class)
public class ImageEraserTest {

    /** Starts the screen as StartActivity22 does and waits for the cut-out to reach the editor. */
    private static ImageEraser open() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ImageEraser a = Robolectric.buildActivity(ImageEraser.class, eraserIntent(app, ImageEraser.class)).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Attached, measured and holding exactly one snapshot, the initial cut-out, so strokes
        // counted later start from 1.
        waitFor(() -> a.eraserView.getParent() != null && a.eraserView.getWidth() > 0 && a.eraserView.undoHistory.size() == 1);
        draw(a.eraserView);
        return a;
    }

    private static int alpha(ImageEraser a, int x, int y) {
        return Color.alpha(a.eraserView.getBitmap().getPixel(x, y));
    }

    /** An erase stroke across the subject at bitmap row 110; waits for its undo snapshot. */
    private static void erase(ImageEraser a) throws Exception {
        a.binding.eraserIcon.performClick();
        brush(a.eraserView, a.eraserView.clipBounds, a.eraserView.cursorOffset, line(110, 210, 110));
        waitFor(() -> a.eraserView.undoHistory.size() == 2);
    }

    @Test
    public void open_showsLoadingThenTheCutOutInTheEditor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only create() runs here, so the loading dialog can be checked before the editor view has
        // been attached.
        ActivityController<ImageEraser> screen = Robolectric.buildActivity(ImageEraser.class, eraserIntent(app, ImageEraser.class)).create();
        ImageEraser a = screen.get();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Image is loading", shadowOf(loading).getMessage().toString());
        assertEquals(null, a.eraserView.getParent());
        // The rest of the lifecycle runs after the dialog check, and the cut-out then dismisses
        // the dialog and attaches the view to editorLayout.
        screen.start().postCreate(null).resume().visible();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> a.eraserView.getParent() != null);

        assertFalse(loading.isShowing());
        assertEquals(a.binding.editorLayout, a.eraserView.getParent());
        assertEquals(0, alpha(a, 5, 5));
        assertEquals(255, alpha(a, 160, 110));
        assertTrue(a.eraserView.isZoomMode);
    }

    @Test
    public void open_missingImageClosesTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Both extras name an empty directory rather than an image, so loading fails and create()
        // alone must leave the activity finishing.
        Intent i = new Intent(app, ImageEraser.class)
                .putExtra("image_Uri", app.getDir("empty", Context.MODE_PRIVATE).getAbsolutePath())
                .putExtra("image_Uri_ori", app.getDir("empty", Context.MODE_PRIVATE).getAbsolutePath());

        assertTrue(Robolectric.buildActivity(ImageEraser.class, i).create().get().isFinishing());
    }

    @Test
    public void leavingBeforeTheCutStartsCancelsIt() throws Exception {
        ActivityController<ImageEraser> screen = Robolectric.buildActivity(ImageEraser.class,
                eraserIntent(RuntimeEnvironment.getApplication(), ImageEraser.class)).create().start().resume();
        boolean[] processed = {false};
        // Replaces the screen's processor with one that only records whether process was called.
        screen.get().imageProcessor = new BackgroundRemover(screen.get()) {
            @Override
            public void process(Bitmap bitmap) {
                processed[0] = true;
            }
        };
        screen.pause().stop().destroy();
        // Six seconds is longer than the five that open() allows for a normal load, so a cut still
        // scheduled after destroy would have run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(processed[0]);
    }

    @Test
    public void eraser_dragErasesUnderTheOffsetBrushAndStoresAnUndoSnapshot() throws Exception {
        ImageEraser a = open();

        erase(a);

        assertTrue(alpha(a, 160, 110) < 10);
        assertEquals(255, alpha(a, 160, 210));
        // Choosing the eraser also shows the brush settings panel.
        assertEquals(View.VISIBLE, a.binding.brushSettingsLayout.getVisibility());
    }

    @Test
    public void repair_dragPaintsTheOriginalBack() throws Exception {
        ImageEraser a = open();
        // Row 40 starts transparent, so any opacity after the stroke comes from repair.
        assertEquals(0, alpha(a, 160, 40));

        a.binding.repairIcon.performClick();
        brush(a.eraserView, a.eraserView.clipBounds, a.eraserView.cursorOffset, line(110, 210, 40));

        int repaired = a.eraserView.getBitmap().getPixel(160, 40);
        int original = a.originalBitmap.getPixel(160, 40);
        assertEquals(255, Color.alpha(repaired));
        // Red and blue must both match the original within 2, allowing for blending at the brush
        // edge.
        assertEquals(Color.red(original), Color.red(repaired), 2);
        assertEquals(Color.blue(original), Color.blue(repaired), 2);
    }

    /**
     * Builds a touchscreen event with one finger per coordinate pair, using pointer ids 0, 1 and
     * so on in argument order, with pressure and size 1.
     */
    private static MotionEvent fingers(long down, long t, int action, float[]... xy) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length];
        for (int i = 0; i < xy.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device id 0, edge flags 0, the touchscreen source and flags 0.
        return MotionEvent.obtain(down, t, action, xy.length, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void zoom_pinchScalesBetween1And5AndOneFingerPans() throws Exception {
        ImageEraser a = open();
        EraserView v = a.eraserView;
        long t = SystemClock.uptimeMillis();
        float[] p0 = {0, 100};
        v.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, p0));
        // The second finger lands at (200,100), 200 pixels from the first; its pointer index is
        // packed into the action by ACTION_POINTER_INDEX_SHIFT.
        v.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p0, new float[] {200, 100}));
        float[] spans = {250, 1000, 1500, 250};
        // The expected values fit a clamped product of span ratios: the first move stays at 1,
        // 1000/250 gives 4, 4 × 1500/1000 = 6 is held at 5, and 5 × 250/1500 ≈ 0.83 is held at 1.
        float[] zooms = {1, 4, 5, 1};
        for (int i = 0; i < spans.length; i++) {
            v.dispatchTouchEvent(fingers(t, t + 100 * (i + 1), MotionEvent.ACTION_MOVE, p0, new float[] {spans[i], 100}));
            assertEquals(zooms[i], v.zoomScale, 0.01);
        }
        // Lifting the second finger and then the first ends the pinch, leaving zoomScale at 1.
        v.dispatchTouchEvent(fingers(t, t + 600, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), p0, new float[] {250, 100}));
        v.dispatchTouchEvent(fingers(t, t + 700, MotionEvent.ACTION_UP, p0));

        float panX = v.panX;
        float panY = v.panY;
        // The drag starts a second later, so it is a fresh gesture and not part of the pinch.
        t = SystemClock.uptimeMillis() + 1000;
        EraserTestSupport.touch(v, t, t, MotionEvent.ACTION_DOWN, 100, 100);
        EraserTestSupport.touch(v, t, t + 20, MotionEvent.ACTION_MOVE, 130, 150);
        EraserTestSupport.touch(v, t, t + 40, MotionEvent.ACTION_UP, 130, 150);

        // A drag by (30,50) moves the pan by exactly that much, and the subject pixel stays
        // opaque, so in zoom mode one finger pans and does not erase.
        assertEquals(panX + 30, v.panX, 0.01);
        assertEquals(panY + 50, v.panY, 0.01);
        assertEquals(255, alpha(a, 160, 110));
    }

    @Test
    public void undoRedo_stepBackAndForwardOverTheStroke() throws Exception {
        ImageEraser a = open();
        erase(a);

        a.binding.undoIcon.performClick();
        assertEquals(255, alpha(a, 160, 110));
        // Undo moves the stroke to the redo history, and redo returns it, making undoHistory 2
        // again.
        assertEquals(1, a.eraserView.redoHistory.size());

        a.binding.redoIcon.performClick();
        assertTrue(alpha(a, 160, 110) < 10);
        assertEquals(2, a.eraserView.undoHistory.size());
    }

    @Test
    public void compare_holdingHidesBarsAndPanelsReleasingRestoresTheTool() throws Exception {
        ImageEraser a = open();
        a.binding.eraserIcon.performClick();
        long t = SystemClock.uptimeMillis();

        // Holding compare hides both bars and the brush panel, clears the background and turns
        // erase mode off.
        EraserTestSupport.touch(a.binding.compareButton, t, t, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(View.INVISIBLE, a.binding.topBar.getVisibility());
        assertEquals(View.INVISIBLE, a.binding.bottomBar.getVisibility());
        assertEquals(View.INVISIBLE, a.binding.brushSettingsLayout.getVisibility());
        assertNull(a.binding.imageBackground.getBackground());
        assertFalse(a.eraserView.isEraseMode);

        // Releasing compare restores the bars and both settings panels, and erase mode comes back
        // because the eraser was the chosen tool.
        EraserTestSupport.touch(a.binding.compareButton, t, t + 50, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, a.binding.topBar.getVisibility());
        assertEquals(View.VISIBLE, a.binding.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, a.binding.brushSettingsLayout.getVisibility());
        assertEquals(View.VISIBLE, a.binding.eraserSettingsLayout.getVisibility());
        assertTrue(a.eraserView.isEraseMode);
    }

    @Test
    public void sliders_setBrushOffsetAndSmoothnessAsMapped() throws Exception {
        ImageEraser a = open();

        a.binding.brushSizeSeekBar.setProgress(50);
        a.binding.offsetSeekBar.setProgress(150);
        a.binding.smoothnessSeekBar.setProgress(20);

        // The expected values come from the screen's slider mapping: size progress 50 gives
        // brushSize and stroke width 58, offset progress 150 gives cursorOffset 150 with pointY
        // lying 150 above cursorY, and smoothness progress 20 gives 22.
        assertEquals(58, a.eraserView.brushSize);
        assertEquals(58, a.eraserView.scaledPaintStrokeWidth);
        assertEquals(150, a.eraserView.cursorOffset);
        assertEquals(a.eraserView.cursorY - 150, a.eraserView.pointY);
        assertEquals(22, a.eraserView.smoothness);
    }

    @Test
    public void save_writesThePngThroughMediaStoreAndOpensShareImage2() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageEraser a = open();
        erase(a);

        a.binding.saveIcon.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));

        // After saving, ShareImage2 is started with the saved URI as a string under
        // "imageToShare-uri", the same URI stored in savedImageUri.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImage2.class.getName(), share.getComponent().getClassName());
        Uri saved = Uri.parse(share.getStringExtra("imageToShare-uri"));
        assertEquals(saved, a.savedImageUri);
        try (Cursor c = a.getContentResolver().query(saved, new String[] {MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The display name is "autocutter", digits, then ".png", and the DATA path puts it
            // under Pictures/RemoveBackground/autocutter on the primary external volume.
            assertTrue(c.getString(1).matches("autocutter\\d+\\.png"));
            assertTrue(c.getString(0).endsWith("/storage/emulated/0/Pictures/RemoveBackground/autocutter/" + c.getString(1)));
            assertEquals("image/png", c.getString(2));
            Bitmap png;
            // The PNG is read from its file path, bypassing the provider, to check what was
            // actually written.
            try (FileInputStream in = new FileInputStream(c.getString(0))) {
                png = BitmapFactory.decodeStream(in);
            }
            assertEquals(0, Color.alpha(png.getPixel(5, 5)));
            assertTrue(Color.alpha(png.getPixel(160, 110)) < 10);
            assertEquals(255, Color.alpha(png.getPixel(160, 210)));
            // The app holds no descriptor of the saved file any more.
            for (File fd : new File("/proc/self/fd").listFiles()) {
                assertNotEquals(new File(c.getString(0)).getCanonicalPath(), fd.getCanonicalPath());
            }
        }
        // The progress dialog is dismissed once the save completes.
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void save_belowQAFailedWriteTellsTheUserAndNeitherRegistersNorShares() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ImageEraser a = open();
        // A file where the app's folder belongs, so the PNG can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RemoveBackground").createNewFile());
        // At SDK 28 the screen writes into its own folder on external storage, so the blocking
        // file makes the write fail.
        atSdk(28, () -> {
            a.binding.saveIcon.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
            return null;
        });

        // A failed write starts no share screen, shows the toast, inserts no row and still
        // dismisses the dialog.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        try (Cursor c = a.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void back_opensTheExitDialogNoClosesItYesLeaves() throws Exception {
        ImageEraser a = open();

        // Back first opens the exit dialog; cancel hides it, and only confirm finishes the screen.
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.binding.exitDialog.getVisibility());
        a.binding.exitCancelButton.performClick();
        assertEquals(View.INVISIBLE, a.binding.exitDialog.getVisibility());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        a.binding.exitConfirmButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adPanel_togglesTheLoadedAdAndAsksForANetworkOffline() throws Exception {
        ImageEraser a = open();
        FrameLayout slot = a.findViewById(R.id.fl_adplaceholder);
        // The ad slot's first child must already be a loaded NativeAdView whose headline reads
        // "Test ad".
        NativeAdView ad = (NativeAdView) slot.getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());

        a.binding.adIcon.performClick();
        assertEquals(View.VISIBLE, a.binding.adPanel.getVisibility());
        a.binding.adCloseButton.performClick();
        assertEquals(View.INVISIBLE, a.binding.adPanel.getVisibility());

        // Setting every network to DISCONNECTED makes the next tap on the ad icon show the connect
        // toast and leaves the panel hidden.
        for (NetworkInfo network : ((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        a.binding.adIcon.performClick();
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.binding.adPanel.getVisibility());
    }
}
