package com.lanvirel.removebackground;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** Shared fixtures of the screen tests: the cropped photo, the start intent, gestures, an SDK level. */
final class EraserTestSupport {
    static final int SIZE = 160;
    static final int BACKGROUND = 0xFFEEEEE8;
    static final int SUBJECT = 0xFFB42828;

    private EraserTestSupport() {
    }

    /** A photo-like crop: a near-white noisy backdrop, a dark red subject holding a light patch. */
    static Bitmap photo() {
        int[] px = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int n = (x * 7 + y * 13) % 13 - 6;
                boolean subject = x >= 50 && x < 110 && y >= 40 && y < 120;
                boolean patch = x >= 70 && x < 90 && y >= 70 && y < 90;
                px[y * SIZE + x] = (subject && !patch ? SUBJECT : BACKGROUND) + n * 0x010101;
            }
        }
        Bitmap b = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, SIZE, 0, 0, SIZE, SIZE);
        return b;
    }

    /** Writes the crop as StartActivity22 does and returns the intent it starts the eraser with. */
    static Intent eraserIntent(Context context, Class<?> screen) throws Exception {
        File dir = context.getDir("Background Remover", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.png"))) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent(context, screen);
        i.putExtra("image_Uri", dir.getAbsolutePath());
        i.putExtra("image_Uri_ori", dir.getAbsolutePath());
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return i;
    }

    /** Lets the main looper's clock run until the condition holds (worker threads post to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** One frame of the view, as the display would draw it. */
    static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * A one-finger drag whose brush point (offset above the finger) runs through the given bitmap
     * points; clip is the view's clipBounds at zoom 1.
     */
    static void brush(View v, Rect clip, int offset, int[][] points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            touch(v, t, t + 20L * i, action, points[i][0] - clip.left, points[i][1] + offset - clip.top);
        }
    }

    static void touch(View v, long down, long time, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Bitmap points from (x0, y) to (x1, y), 10 apart. */
    static int[][] line(int x0, int x1, int y) {
        int[][] p = new int[(x1 - x0) / 10 + 1][];
        for (int i = 0; i < p.length; i++) {
            p[i] = new int[] {x0 + 10 * i, y};
        }
        return p;
    }

    /** Runs the work as if on the given SDK level, and puts the real level back afterwards. */
    static <T> T atSdk(int level, Callable<T> work) throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        try {
            return work.call();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
