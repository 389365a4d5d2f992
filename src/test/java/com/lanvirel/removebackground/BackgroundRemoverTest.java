/*
 * Robolectric tests of BackgroundRemover against the image from EraserTestSupport.photo. They
 * check the cut's format and size, that the input is left unchanged, which pixels keep or lose
 * alpha, and that a subject touching the border survives. The last test drives process through a
 * real worker thread and the main looper. It checks that the listener runs once on the main thread
 * and that cutOut then reuses the stored result.
 */
package com.lanvirel.removebackground;

import static android.os.Looper.getMainLooper;
import static com.lanvirel.removebackground.EraserTestSupport.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import removal.BackgroundRemover;
import removal.BitmapResultListener;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRemoverTest {

    /**
     * Copies every pixel row by row so whole images can be compared with assertArrayEquals.
     */
    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void cutOut_keepsSubjectClearsBorderConnectedBackgroundAndLeavesInput() {
        Bitmap in = photo();
        int[] before = pixels(in);
        // An empty listener is enough here because cutOut never calls it.
        Bitmap out = new BackgroundRemover(() -> { }).cutOut(in);

        assertEquals(Bitmap.Config.ARGB_8888, out.getConfig());
        assertEquals(in.getWidth(), out.getWidth());
        assertEquals(in.getHeight(), out.getHeight());
        // Compared with the copy taken before the cut, which shows the cut writes only to its own
        // new bitmap.
        assertArrayEquals(before, pixels(in));
        // subject: unchanged and opaque, edges included
        for (int[] p : new int[][] {{50, 40}, {109, 119}, {80, 60}, {60, 100}}) {
            assertEquals(in.getPixel(p[0], p[1]), out.getPixel(p[0], p[1]));
            assertEquals(255, Color.alpha(out.getPixel(p[0], p[1])));
        }
        // the noisy backdrop reached from the border, right up to the subject
        for (int[] p : new int[][] {{0, 0}, {159, 159}, {20, 80}, {49, 80}, {80, 39}, {110, 120}}) {
            assertEquals(0, Color.alpha(out.getPixel(p[0], p[1])));
        }
        // a backdrop-coloured patch enclosed by the subject is not background
        assertEquals(in.getPixel(80, 80), out.getPixel(80, 80));
    }

    @Test
    public void cutOut_keepsSubjectThatTouchesTheBorder() {
        Bitmap in = photo();
        // Fills from (60,120) to the bottom-right corner, so the subject now reaches both the
        // right and the bottom border.
        for (int y = 120; y < in.getHeight(); y++) {
            for (int x = 60; x < in.getWidth(); x++) {
                in.setPixel(x, y, EraserTestSupport.SUBJECT);
            }
        }
        Bitmap out = new BackgroundRemover(() -> { }).cutOut(in);

        assertEquals(EraserTestSupport.SUBJECT, out.getPixel(159, 159));
        // (59,159) lies just left of the filled block on the bottom row, in backdrop still reached
        // from the border.
        assertEquals(0, Color.alpha(out.getPixel(59, 159)));
    }

    @Test
    public void process_returnsAtOnceAndTellsTheListenerOnceOnTheMainThread() throws Exception {
        List<Thread> calls = new ArrayList<>();
        BackgroundRemover remover = new BackgroundRemover(new BitmapResultListener() {
            @Override
            public void onImageReady() {
                calls.add(Thread.currentThread());
            }
        });
        Bitmap in = photo();

        remover.process(in);
        // Still empty because the listener's call is posted to the main looper rather than made on
        // the worker.
        assertTrue(calls.isEmpty());
        EraserTestSupport.waitFor(() -> !calls.isEmpty());
        // The pause and the extra second of main-looper time give any second post a chance to run
        // before the count is checked.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, calls.size());
        assertSame(Looper.getMainLooper().getThread(), calls.get(0));
        Bitmap out = remover.cutOut(in);
        // Getting the same instance twice shows cutOut returned the stored result for the
        // processed bitmap instead of computing a new one.
        assertSame(out, remover.cutOut(in));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
    }
}
