/*
 * Builds a sticker view in a fixed 200x200 frame and drives it with synthetic touch events. It
 * checks what the view draws by rendering it to a bitmap and taking the bounding box of the pixels
 * of one exact colour. Listener calls are logged in order. The static helpers keep no state, so
 * other tests in the package can call them.
 */
package com.lanvirel.removebackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** StickerView's rules: the edit frame and delete mark (moving, scaling and turning: ComposerTest). */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    /**
     * An opaque colour, so an unblended sticker pixel reads back as exactly this value.
     */
    static final int BLUE = 0xFF1565C0;

    /**
     * Listener callbacks in the order they arrived; a test clears it by hand between its steps.
     */
    private final List<String> events = new ArrayList<>();

    /** A 40x20 blue sticker in a 200x200 view: it starts centred, at (80,90)-(120,110). */
    private StickerView sticker() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        view.setBitmap(solid(40, 20, BLUE));
        view.setOperationListener(new StickerView.OperationListener() {
            @Override public void onDeleteClick() { events.add("delete"); }
            @Override public void onEdit(StickerView s) { events.add("edit"); }
            @Override public void onTop(StickerView s) { events.add("top"); }
        });
        // An exact 200x200 measure and layout gives the view a size, which bounds needs, since a
        // bitmap of zero width cannot be created.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        return view;
    }

    @Test
    public void deleteMarkShowsInEditModeOnlyAndATapOnItReportsDelete() {
        StickerView view = sticker();
        // Outside edit mode no red is drawn, and a tap on the sticker's top-left corner reports
        // edit, then top.
        assertNull(bounds(view, Color.RED));
        tap(view, 80, 90);
        assertEquals(List.of("edit", "top"), events);

        view.setInEdit(true);
        // In edit mode the red mark is centred on that corner, (80,90), within a pixel, and the
        // same tap then reports only delete.
        int[] mark = bounds(view, Color.RED);
        assertEquals(80, (mark[0] + mark[2]) / 2, 1);
        assertEquals(90, (mark[1] + mark[3]) / 2, 1);
        events.clear();
        tap(view, 80, 90);
        assertEquals(List.of("delete"), events);

        view.setInEdit(false);
        assertNull(bounds(view, Color.RED));
    }

    /** Equal within a pixel: filtering may leave an edge pixel part-covered. */
    static void assertBox(int[] expected, int[] actual) {
        for (int i = 0; i < 4; i++) {
            // Each edge may be off by one; the failure message shows the actual box.
            assertEquals(java.util.Arrays.toString(actual), expected[i], actual[i], 1);
        }
    }

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static MotionEvent event(int action, float... xy) {
        // xy holds x,y pairs, one per pointer, with ids 0, 1 and so on; an odd trailing value is
        // dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down and event times, meta and button state are zero, precisions are 1, and the device
        // is 0; the source marks the event as touchscreen input.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static boolean send(View view, int action, float... xy) {
        // Goes through dispatchTouchEvent, so any touch listener runs before onTouchEvent, as with
        // real input; returns whether the event was handled.
        return view.dispatchTouchEvent(event(action, xy));
    }

    static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    static int second(int action) {
        // Puts pointer index 1 into the action: ACTION_POINTER_DOWN (5) becomes 5 | 1 << 8 = 261,
        // the second finger going down.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** Left, top, right and bottom (exclusive) of the view's pixels of exactly this colour, or null. */
    static int[] bounds(View view, int color) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole view, background and children, into the bitmap.
        view.draw(new Canvas(shot));
        return bounds(shot, color);
    }

    static int[] bounds(Bitmap shot, int color) {
        int[] box = null;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Only exact matches count, so blended edge pixels are left out; a single match at
                // (3,4) gives {3,4,4,5}.
                if (shot.getPixel(x, y) == color) {
                    box = box == null ? new int[] {x, y, x + 1, y + 1}
                            : new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x + 1), Math.max(box[3], y + 1)};
                }
            }
        }
        return box;
    }
}
