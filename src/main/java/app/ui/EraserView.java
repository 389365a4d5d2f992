/*
 * Edits a mask of an image by touch: a mutable copy of the source bitmap is drawn over a second
 * bitmap, and strokes either clear pixels from the copy or paint the second bitmap's pixels back
 * into it. onDraw records the visible region in bitmap coordinates, and onTouch accepts no event
 * until it exists. onTouch maps the finger into that region and offsets a pointer above it, then
 * either pans the view or builds a smoothed Path. On lift, the stroke is drawn into the mask
 * through the shared canvas and pathPaint is rebuilt; setMode restores its mode settings at the
 * next touch. Construction and each finished stroke queue a background task that adds a PNG
 * snapshot of the mask to the undo history.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lanvirel.removebackground.ImageEraser;
import com.lanvirel.removebackground.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class EraserView extends View implements View.OnTouchListener {
    /**
     * Mask being edited; canvas draws into it, and createMaskBitmap or resetCanvas replaces it
     * with a new ARGB_8888 bitmap of cloneBitmap's size.
     */
    public Bitmap bitmap;
    /**
     * Drawn beneath the mask in onDraw and, in mode 1, used as the shader that paints pixels back;
     * the shader reads it at the mask's own coordinates, so its pixels line up with the mask only
     * when it matches cloneBitmap.
     */
    public Bitmap bitmap2;
    public Paint bitmapPaint;
    public int bitmapWidth, bitmapHeight;
    public Paint pathPaint;
    public Paint brushPaint;
    /**
     * Source image copied into each new mask by createMaskBitmap; its width and height size every
     * mask.
     */
    public Bitmap cloneBitmap;
    public Canvas canvas;
    /**
     * Finger position in bitmap coordinates, drawn as the small filled circle.
     */
    public int cursorX;
    public int cursorY;
    /**
     * Distance the brush pointer sits above the finger, in bitmap pixels: baseCursorOffset divided
     * by zoomScale, so it stays the same on screen.
     */
    public int cursorOffset;
    public float cursorRadius;
    public Path path;
    public Paint pointerPaint;
    public Paint fillCursorPaint;
    public Paint outlinePaint;
    /**
     * Translation applied after scaling in onDraw; onTouch clamps it while panning.
     */
    public float panX, panY;
    /**
     * Last touch position in zoom-divided units; each pan delta is measured from it.
     */
    public float lastPanX, lastPanY;
    public ScaleGestureDetector scaleDetector;
    public float zoomScale;
    /**
     * 0 erases, 1 restores, 2 hides the background layers; onTouch re-applies it through setMode
     * on every event.
     */
    public int mode;
    public Paint backgroundPaint;
    public Paint tintPaint;
    public int[] pixels;
    /**
     * Brush pointer, where strokes land: cursorOffset above the finger.
     */
    public int pointX, pointY;
    /**
     * Last point added to the path, the control point of the next curve.
     */
    public int prevX, prevY;
    public int smoothness;
    public ImageEraser mainActivity;
    public boolean isEraseMode;
    public boolean isRestoreMode;
    public int viewWidth, viewHeight;
    public boolean isZoomMode;
    public int brushSize;
    public int baseCursorOffset;
    /**
     * Base64 PNG strings of the mask, oldest first; an entry is null when encoding fails.
     */
    public ArrayList<String> undoHistory;
    public ArrayList<String> redoHistory;
    public int scaledHeight, scaledWidth;
    /**
     * brushSize divided by zoomScale and truncated, so the stroke keeps its on-screen width; e.g.
     * 30 at zoom 2 gives 15.
     */
    public int scaledPaintStrokeWidth;
    /**
     * Visible area in bitmap coordinates, set by onDraw; null until the first draw.
     */
    public Rect clipBounds;
    /**
     * Read by resetCanvas, which copies restoredBitmap into canvasBitmap.
     */
    public Bitmap restoredBitmap, canvasBitmap;
    public Paint erasePaint;
    public Canvas drawCanvas;

    public EraserView(Context context, Bitmap bitmap, Bitmap bitmap2, float panX, float panY) {
        super(context);
        this.cursorRadius = 5.0f;
        this.pointX = 100;
        this.pointY = 100;
        this.cursorX = 100;
        this.cursorY = 200;
        this.cursorOffset = 100;
        this.baseCursorOffset = 100;
        this.smoothness = 5;
        this.undoHistory = new ArrayList<String>();
        this.redoHistory = new ArrayList<String>();
        this.brushPaint = new Paint();
        this.isEraseMode = false;
        this.isRestoreMode = false;
        this.isZoomMode = false;
        this.zoomScale = 1.0f;
        this.pathPaint = new Paint();
        this.path = new Path();
        this.bitmapPaint = new Paint();
        this.backgroundPaint = new Paint();
        this.tintPaint = new Paint();
        this.scaledPaintStrokeWidth = 30;
        this.brushSize = 30;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        this.mainActivity = (ImageEraser)context;
        this.cloneBitmap = bitmap;
        this.bitmap2 = bitmap2;
        this.canvas = new Canvas();
        // BlurMaskFilter, set on pathPaint in erase mode, is not supported by hardware-accelerated
        // drawing on older Android versions, so the view draws in software.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.initPathPaint();
        // Must follow initPathPaint: the copy is drawn with pathPaint, which at this point has
        // full alpha and no xfermode, so the source pixels are copied unchanged.
        this.createMaskBitmap();
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        this.brushPaint.setXfermode(null);
        this.brushPaint.setAntiAlias(true);
        // Pinch gestures reach this detector from onTouch only in zoom mode.
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Runs after createMaskBitmap, so the first history entry is the unedited mask.
        new UndoSnapshotTask().execute(new Void[0]);
        this.panX = panX;
        this.panY = panY;
        (this.fillCursorPaint = new Paint()).setAntiAlias(true);
        this.fillCursorPaint.setColor(Color.RED);
        this.fillCursorPaint.setStrokeWidth(5.0f);
        this.fillCursorPaint.setStyle(Paint.Style.FILL);
        this.fillCursorPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillCursorPaint.setStrokeCap(Paint.Cap.ROUND);
        (this.pointerPaint = new Paint()).setColor(Color.BLUE);
        this.pointerPaint.setAntiAlias(true);
        this.pointerPaint.setStyle(Paint.Style.STROKE);
        this.pointerPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pointerPaint.setStrokeCap(Paint.Cap.ROUND);
        (this.outlinePaint = new Paint()).setColor(Color.RED);
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStrokeWidth(2.0f);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        // Both background layers start hidden; setMode 1 raises their alpha.
        this.backgroundPaint.setAlpha(0);
        this.tintPaint.setAlpha(0);
        this.invalidate();
    }

    // Stores a Base64 PNG snapshot of the current mask in the undo history
    public final class UndoSnapshotTask extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] objArr) {
            ArrayList<String> history = EraserView.this.undoHistory;
            // getBitmap copies the mask's pixels, so later strokes do not change the snapshot;
            // with no mask it returns null, compress then throws, and a null entry is recorded.
            Bitmap bitmap = EraserView.this.getBitmap();
            String encodeToString;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG keeps the alpha channel that erasing produces; the quality argument has no
                // effect for this lossless format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                e.getMessage();
                encodeToString = null;
            }
            history.add(encodeToString);
            return null;
        }

        @Override
        public final void onPostExecute(Object obj) {
            System.out.println("%%%%%% AutoErase_undo.size " + EraserView.this.undoHistory.size());
        }
    }

    /**
     * With false, both cursor paints get Color.TRANSPARENT (0). The outline is always
     * made transparent. The editing branch of onTouch restores the cursor colors on its next
     * event.
     */
    public final void updateCursorColors(final boolean visible) {
        if (visible) {
            this.pointerPaint.setColor(Color.BLUE);
            this.fillCursorPaint.setColor(Color.RED);
        } else {
            this.pointerPaint.setColor(Color.TRANSPARENT);
            this.fillCursorPaint.setColor(Color.TRANSPARENT);
        }
        this.outlinePaint.setColor(Color.TRANSPARENT);
        this.invalidate();
    }

    /**
     * Builds a fresh mask as a full copy of cloneBitmap and points the shared canvas at it, so
     * later strokes draw into the new mask.
     */
    public final void createMaskBitmap() {
        this.bitmap = Bitmap.createBitmap(this.cloneBitmap.getWidth(), this.cloneBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.bitmap);
        this.canvas.drawBitmap(this.cloneBitmap, 0.0f, 0.0f, this.pathPaint);
        this.invalidate();
    }

    /**
     * Starts a blank mask for undo/redo: the caller then draws canvasBitmap (the restored
     * snapshot) into it through drawCanvas.
     */
    public final void resetCanvas() {
        this.bitmap = Bitmap.createBitmap(this.cloneBitmap.getWidth(), this.cloneBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas.setBitmap(this.bitmap);
        this.drawCanvas = this.canvas;
        this.canvasBitmap = this.restoredBitmap;
        this.invalidate();
    }

    /**
     * Replaces pathPaint with a new anti-aliased round stroke paint of the current scaled width,
     * with erasePaint the same object. The new paint has no xfermode, shader or blur; those come
     * back only when setMode runs at the start of the next touch.
     */
    public final void initPathPaint() {
        (this.pathPaint = this.erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAlpha(0);
        this.pathPaint.setColor(Color.WHITE);
        this.pathPaint.setStrokeWidth((float)this.scaledPaintStrokeWidth);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathPaint.setAntiAlias(true);
    }

    /**
     * Returns an immutable copy of the mask built from a pixel array, or null with no mask;
     * synchronized so concurrent snapshot tasks do not interleave on the shared pixels and size
     * fields.
     */
    public synchronized Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (this.bitmap == null) {
            return bitmap;
        }
        final int width = this.bitmap.getWidth();
        this.bitmapWidth = width;
        final int height = this.bitmap.getHeight();
        this.bitmapHeight = height;
        this.pixels = new int[width * height];
        this.bitmap.getPixels(this.pixels, 0, this.bitmapWidth, 0, 0, this.bitmapWidth, this.bitmapHeight);
        bitmap = Bitmap.createBitmap(this.pixels, this.bitmapWidth, this.bitmapHeight, Bitmap.Config.ARGB_8888);
        return bitmap;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Scaled size for this canvas's density; onTouch also uses it to clamp panning.
        this.scaledWidth = this.bitmap.getScaledWidth(canvas);
        this.scaledHeight = this.bitmap.getScaledHeight(canvas);
        // Zoom pivots on the mask's centre by integer division, e.g. a 1080x1350 mask pivots at
        // (540, 675); pan is applied after, in zoomed units.
        canvas.scale(this.zoomScale, this.zoomScale, this.scaledWidth / 2, this.scaledHeight / 2);
        canvas.translate(this.panX, this.panY);
        // bitmap2 is drawn plain and then through SRC_IN with the resource color, which keeps its
        // alpha but replaces its colors; outside mode 1 both alphas are 0 and neither layer shows.
        this.tintPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.getContext(), R.color.bitmap_color2), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.bitmap2, 0.0f, 0.0f, this.backgroundPaint);
        canvas.drawBitmap(this.bitmap2, 0.0f, 0.0f, this.tintPaint);
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaint);
        // Taken after scale and translate, so these bounds are the visible region in bitmap
        // coordinates that onTouch adds touch offsets to.
        this.clipBounds = canvas.getClipBounds();
        // Preview of the stroke in progress; onTouch draws it into the mask only on ACTION_UP.
        canvas.drawPath(this.path, this.pathPaint);
        canvas.drawCircle((float) this.cursorX, (float) this.cursorY, this.cursorRadius, this.fillCursorPaint);
        // Radius is half the stroke width, showing the brush footprint around the pointer.
        canvas.drawCircle((float) this.pointX, (float) this.pointY, (float) (this.scaledPaintStrokeWidth / 2), this.pointerPaint);
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Re-applied on every event because ACTION_UP rebuilds pathPaint without its mode
        // settings.
        this.setMode(this.mode);
        // Before the first onDraw there is no mapping from screen to bitmap coordinates.
        if (this.clipBounds == null) {
            return false;
        }
        // Screen to bitmap mapping: e.g. clip left 40, zoom 2, touch x 300 gives cursorX 40 + 150
        // = 190.
        this.cursorX = (int) (this.clipBounds.left + motionEvent.getX() / this.zoomScale);
        this.cursorY = (int) (this.clipBounds.top + motionEvent.getY() / this.zoomScale);
        this.pointX = this.cursorX;
        this.pointY = this.cursorY - this.cursorOffset;
        this.cursorRadius = 10.0f / this.zoomScale;
        this.scaledPaintStrokeWidth = (int) (this.brushSize / this.zoomScale);
        this.pathPaint.setStrokeWidth((float)this.scaledPaintStrokeWidth);
        this.invalidate();
        // Offset is recomputed for the current zoom and pointY set again; e.g. base 100 at zoom
        // 2.5 puts the pointer 40 bitmap pixels above the finger.
        this.cursorOffset = (int) (this.baseCursorOffset / this.zoomScale);
        this.pointY = this.cursorY - this.cursorOffset;
        this.invalidate();
        // Panning and pinching happen only when neither edit mode is set and isZoomMode is true.
        // Otherwise touches edit the mask.
        if (!this.isEraseMode && !this.isRestoreMode) {
            if (this.isZoomMode) {
                this.scaleDetector.onTouchEvent(motionEvent);
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    default: {
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        motionEvent.getX();
                        motionEvent.getY();
                        // Cleared on lift; ACTION_DOWN sets the real start before the next move.
                        this.lastPanX = 0.0f;
                        this.lastPanY = 0.0f;
                        this.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Dividing by zoom makes a drag move the image the same screen distance at
                        // any zoom.
                        final float x = (motionEvent.getX() - 0.0f) / this.zoomScale;
                        final float y = (motionEvent.getY() - 0.0f) / this.zoomScale;
                        // During a pinch the position is still tracked but not applied, so the
                        // image does not jump when the pinch ends.
                        if (!this.scaleDetector.isInProgress()) {
                            this.panX += x - this.lastPanX;
                            this.panY += y - this.lastPanY;
                            // Keep the image from being dragged too far off screen
                            if (this.panX <= -(this.scaledWidth * 0.5)) {
                                this.panX = (float) (-(this.scaledWidth * 0.5));
                            }
                            if (this.panY <= -(this.scaledHeight * 0.5)) {
                                this.panY = (float) (-(this.scaledHeight * 0.5));
                            }
                            if (this.panX >= this.viewWidth * 0.5) {
                                this.panX = (float) (this.viewWidth * 0.5);
                            }
                            // Past zoom 2.2 the image may move down only to 35% of the view height
                            // instead of 55%; e.g. a view height of 2000 allows 700 instead of
                            // 1100.
                            if (this.zoomScale > 2.2) {
                                if (this.panY >= this.viewHeight * 0.35) {
                                    this.panY = (float) (this.viewHeight * 0.35);
                                }
                            } else if (this.panY >= this.viewHeight * 0.55) {
                                this.panY = (float) (this.viewHeight * 0.55);
                            }
                            this.invalidate();
                        }
                        this.lastPanX = x;
                        this.lastPanY = y;
                        break;
                    }
                    // Sets the start for the first move's delta, so that move does not jump.
                    case MotionEvent.ACTION_DOWN: {
                        final float x = (motionEvent.getX() - 0.0f) / this.zoomScale;
                        final float y = (motionEvent.getY() - 0.0f) / this.zoomScale;
                        this.lastPanX = x;
                        this.lastPanY = y;
                        break;
                    }
                }
            }
        } else {
            this.pathPaint.setStrokeWidth((float)this.scaledPaintStrokeWidth);
            this.pointerPaint.setColor(Color.BLUE);
            this.fillCursorPaint.setColor(Color.RED);
            this.outlinePaint.setColor(Color.TRANSPARENT);
            // Action is not masked, so events from a second finger fall to default and are not
            // consumed.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.updateControlVisibility(false);
                    this.path.reset();
                    this.path.moveTo((float) this.pointX, (float) this.pointY);
                    this.prevX = this.pointX;
                    this.prevY = this.pointY;
                    // brushPaint is fully transparent after setMode 0 or 1, so in those modes this
                    // draw leaves the mask unchanged.
                    this.canvas.drawPath(this.path, this.brushPaint);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float dx = Math.abs(this.pointX - this.prevX);
                    final float dy = Math.abs(this.pointY - this.prevY);
                    // Moves under 4 px on both axes are dropped: from prev (100,100), a pointer at
                    // (102,103) adds nothing, while (110,104) adds a curve with control (100,100)
                    // ending at the midpoint (105,102).
                    if (dx >= 4.0f || dy >= 4.0f) {
                        this.path.quadTo((float) this.prevX, (float) this.prevY, (float) ((this.pointX + this.prevX) / 2), (float) ((this.pointY + this.prevY) / 2));
                        this.prevX = this.pointX;
                        this.prevY = this.pointY;
                        this.canvas.drawPath(this.path, this.brushPaint);
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Apply the finished stroke to the mask and save an undo snapshot
                    this.updateControlVisibility(true);
                    // The quads end at midpoints, so this segment carries the stroke to the last
                    // pointer.
                    this.path.lineTo((float) this.pointX, (float) this.pointY);
                    this.canvas.drawPath(this.path, this.pathPaint);
                    // Must follow the draw, since it discards the mode's xfermode, shader and
                    // blur.
                    this.initPathPaint();
                    this.path.reset();
                    // Queued after the stroke reached the mask, so the snapshot includes it.
                    new UndoSnapshotTask().execute(new Void[0]);
                    break;
                }
                default: {
                    return false;
                }
            }
            this.invalidate();
        }
        this.invalidate();
        return true;
    }

    /**
     * false (stroke start) hides all three layouts. true shows brush offset, plus smoothness with
     * isEraseMode, and changes nothing when neither flag is set. Threshold is always
     * INVISIBLE.
     */
    public final void updateControlVisibility(final boolean visible) {
        if (visible) {
            if (this.isEraseMode) {
                this.mainActivity.thresholdLayout.setVisibility(INVISIBLE);
                this.mainActivity.brushOffsetLayout.setVisibility(VISIBLE);
                this.mainActivity.smoothnessLayout.setVisibility(VISIBLE);
                return;
            }
            if (!this.isRestoreMode) {
                return;
            }
            this.mainActivity.thresholdLayout.setVisibility(INVISIBLE);
            this.mainActivity.brushOffsetLayout.setVisibility(VISIBLE);
        } else {
            this.mainActivity.thresholdLayout.setVisibility(INVISIBLE);
            this.mainActivity.brushOffsetLayout.setVisibility(INVISIBLE);
        }
        this.mainActivity.smoothnessLayout.setVisibility(INVISIBLE);
    }

    /**
     * cursorRadius of 10 / zoomScale keeps the finger dot at 10 screen pixels; the width
     * truncates, e.g. 25 at zoom 2 gives 12.
     */
    public void setPaintStrokeWidth(int brushSize) {
        this.brushSize = brushSize;
        this.cursorRadius = 10.0f / this.zoomScale;
        this.scaledPaintStrokeWidth = (int) (brushSize / this.zoomScale);
        this.pathPaint.setStrokeWidth((float)this.scaledPaintStrokeWidth);
        this.invalidate();
        this.pathPaint.setStrokeWidth((float)this.scaledPaintStrokeWidth);
        this.invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;

        // 0 clears pixels from the mask, 1 paints the original image back in
        switch (mode) {
            case 0:
                this.backgroundPaint.setAlpha(0);
                this.tintPaint.setAlpha(0);
                this.pathPaint.setColor(Color.WHITE);
                this.pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // Blur radius is smoothness divided by zoom, e.g. 5 at zoom 2 gives 2.5, so edge
                // softness stays the same on screen; CLEAR makes covered pixels fully transparent.
                this.pathPaint.setMaskFilter(new BlurMaskFilter((float) this.smoothness / this.zoomScale, BlurMaskFilter.Blur.NORMAL));
                this.brushPaint.setAlpha(0);
                this.brushPaint.setColor(Color.TRANSPARENT);
                break;
            case 1:
                // Erased areas show bitmap2 faintly under its tint, so the user sees what
                // restoring brings back.
                this.backgroundPaint.setAlpha(150);
                this.tintPaint.setAlpha(180);
                this.pathPaint.setXfermode(null);
                this.pathPaint.setMaskFilter(null);
                this.brushPaint.setAlpha(0);
                this.pathPaint.setColor(Color.WHITE);
                // The shader samples bitmap2 at the stroke's own coordinates, so the stroke copies
                // those pixels back into the mask.
                final BitmapShader shader = new BitmapShader(this.bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.pathPaint.setShader(shader);
                break;
            // Only hides the background layers: pathPaint is left as it was and the method returns
            // before invalidate.
            case 2:
                this.backgroundPaint.setAlpha(0);
                this.tintPaint.setAlpha(0);
                return;
            default:
                return;
        }

        this.invalidate();
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
        // Sets the blur even in mode 1; there setMode removes it again at the next touch.
        this.pathPaint.setMaskFilter(new BlurMaskFilter((float) this.smoothness / this.zoomScale, BlurMaskFilter.Blur.NORMAL));
        this.invalidate();
    }

    public void setThresholdSize(int value) {
        this.invalidate();
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
            // Zoom is compounded and clamped to 1 to 5, e.g. 4 with factor 1.5 gives 6, kept at 5.
            EraserView.this.zoomScale *= scaleGestureDetector.getScaleFactor();
            EraserView.this.zoomScale = Math.max(1.0f, Math.min(EraserView.this.zoomScale, 5.0f));
            EraserView.this.invalidate();
            return true;
        }
    }
}
