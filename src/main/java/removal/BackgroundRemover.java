package removal;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Cuts the background out of a photo without a model: the background is the region connected to
 * the image border whose colour stays close to the border's typical colour (a flood fill from the
 * border within a colour tolerance). Everything else is the subject and keeps its pixels as they are.
 * Background pixels that touch the subject and are only partly like the background keep part of
 * their alpha, which softens the cut edge.
 */
public class BackgroundRemover {
    /** Colour distance (RGBA, Euclidean) up to which a pixel still counts as background. */
    public static final int TOLERANCE = 60;

    public final BitmapResultListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Bitmap source;
    public Bitmap result;

    public BackgroundRemover(BitmapResultListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the cut is computed on a worker thread and the listener is told once, on
     * the main thread.
     */
    public void process(final Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cut = removeBackground(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        source = bitmap;
                        result = cut;
                        listener.onImageReady();
                    }
                });
            }
        }, "BackgroundRemover").start();
    }

    /** The cut-out of bitmap: the one process computed for it, else computed now. */
    public Bitmap cutOut(Bitmap bitmap) {
        return bitmap == source && result != null ? result : removeBackground(bitmap);
    }

    /** A new ARGB_8888 bitmap of the input's size; the input is not changed. */
    public static Bitmap removeBackground(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        int bg = borderColour(px, w, h);

        // Flood fill (4-connected) from every border pixel close to the border colour.
        boolean[] background = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w;
            int y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && distance(px[i], bg) <= TOLERANCE) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % w;
            int y = i / w;
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !background[n] && distance(px[n], bg) <= TOLERANCE) {
                    background[n] = true;
                    queue[tail++] = n;
                }
            }
        }

        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            if (!background[i]) {
                out[i] = px[i];
            } else if (touchesSubject(background, i, w, h)) {
                // Half the tolerance or closer is plain background; beyond it alpha rises with
                // the distance, so anti-aliased edge pixels fade out instead of leaving a hard step.
                int alpha = Math.max(0, (distance(px[i], bg) - TOLERANCE / 2) * 255 / (TOLERANCE - TOLERANCE / 2));
                out[i] = alpha == 0 ? 0 : (px[i] & 0x00FFFFFF) | (Math.min(alpha, 255) << 24);
            }
        }
        Bitmap cut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cut.setPixels(out, 0, w, 0, 0, w, h);
        return cut;
    }

    /** The per-channel median of the border pixels: the background's colour on a plain backdrop. */
    public static int borderColour(int[] px, int w, int h) {
        int count = h == 1 || w == 1 ? w * h : 2 * w + 2 * h - 4;
        int[][] channels = new int[4][count];
        int k = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w;
            int y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                for (int ch = 0; ch < 4; ch++) {
                    channels[ch][k] = (px[i] >>> (8 * ch)) & 0xFF;
                }
                k++;
            }
        }
        for (int[] channel : channels) {
            java.util.Arrays.sort(channel, 0, k);
        }
        int colour = 0;
        for (int ch = 0; ch < 4; ch++) {
            colour |= channels[ch][k / 2] << (8 * ch);
        }
        return colour;
    }

    /** Euclidean distance of two ARGB colours over their four channels. */
    public static int distance(int a, int b) {
        int sum = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int d = ((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF);
            sum += d * d;
        }
        return (int) Math.sqrt(sum);
    }

    private static boolean touchesSubject(boolean[] background, int i, int w, int h) {
        int x = i % w;
        int y = i / w;
        return (x > 0 && !background[i - 1]) || (x < w - 1 && !background[i + 1])
                || (y > 0 && !background[i - w]) || (y < h - 1 && !background[i + w]);
    }
}
