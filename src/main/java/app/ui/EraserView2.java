/*
 * Editor view that erases or restores parts of an image with a finger brush, and pans and zooms
 * it. Touches are mapped into bitmap coordinates and built into a smoothed path. On lift, the path
 * is drawn through canvas into erasedBitmap, a working copy of originalBitmap. onDraw composites
 * sourceBitmap, erasedBitmap, the live path and two cursor circles under the current zoom and pan.
 * The int mode given to setMode only configures paints, while the isEraseMode, isRestoreMode and
 * isZoomMode flags choose the touch branch, so callers must set both. Each finished stroke is
 * saved as a Base64 PNG in undoList on a background task.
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

import com.lanvirel.removebackground.ImageEraser22;
import com.lanvirel.removebackground.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import androidx.core.content.ContextCompat;

public final class EraserView2 extends View implements View.OnTouchListener
{
    public ImageEraser22 eraserActivity;
    public Paint tintPaint;
    public Bitmap originalBitmap;
    public Bitmap sourceBitmap;

    /**
     * Holds the last value given to setMode. onTouch reapplies it on every event so that
     * zoom-dependent paint settings stay current.
     */
    public int mode ;
    /**
     * Draws into erasedBitmap, which createErasedLayer and updateOutputBitmap bind to it; every
     * committed stroke goes through this canvas.
     */
    public Canvas canvas;
    /**
     * Paint for committed strokes and for the live preview in onDraw. initStrokePaint replaces
     * this object after each stroke, so it carries mode settings again only after the next
     * setMode.
     */
    public Paint strokePaint;
    /**
     * Paint for path segments drawn during down and move. With the values setMode gives it, it is
     * fully transparent, so those draws leave erasedBitmap unchanged and the visible preview comes
     * from onDraw.
     */
    public Paint eraserPaint;
    public Path strokePath;

    public Paint bitmapPaint;
    public Bitmap erasedBitmap;
    public Bitmap stateBitmap, outputBitmap;
    public Paint erasePaint;
    public Canvas outputCanvas;
    /**
     * Brush width in screen pixels. strokeWidthPx is the same width in bitmap pixels (for example,
     * 30 at zoom 2 gives 15), so the brush looks the same size at any zoom.
     */
    public int strokeWidth ;
    public int strokeWidthPx ;
    public Paint overlayPaint;
    public int lastX;
    public int lastY;
    /**
     * Canvas clip rectangle captured in onDraw after scale and translate, that is, the visible
     * area in bitmap coordinates. It is null until the first draw.
     */
    public Rect clipBounds;
    public float cursorRadius ;
    public Paint cursorPaint;
    public Paint circlePaint;
    public Paint borderPaint;

    /**
     * Brush point in bitmap coordinates, placed cursorOffset above the finger so the finger does
     * not cover it.
     */
    public int touchX;
    public int touchY;
    public int cursorX;
    public int cursorY;
    public int cursorOffset ;
    /**
     * Cursor offset in screen pixels. cursorOffset is this value divided by zoomScale: 100 at zoom
     * 2 gives 50 bitmap pixels, which is still 100 pixels on screen.
     */
    public int baseCursorOffset ;
    /**
     * Blur radius for erased edges in screen pixels; it is divided by zoomScale when applied.
     */
    public int smoothness ;

    /**
     * Base64-encoded PNG snapshots of erasedBitmap: one added at construction and one after each
     * stroke.
     */
    public ArrayList<String> undoList;
    public ArrayList<String> redoList;
    public int[] pixels;
    public float zoomScale;
    public ScaleGestureDetector scaleDetector;
    public float prevX;
    public float prevY;

    public boolean isEraseMode = false;
    public boolean isRestoreMode = false;
    public boolean isZoomMode = false;

    /**
     * Stores the on-screen width and converts it for the current zoom. For example, 40 at zoom 4
     * gives a 10-pixel bitmap stroke and a cursor dot radius of 2.5.
     */
    public void setPaintStrokeWidth(int value) {
        strokeWidth = value;
        cursorRadius = 10 / zoomScale;
        strokeWidthPx = (int)(value / zoomScale);
        strokePaint.setStrokeWidth(strokeWidthPx);
        this.invalidate();
        strokePaint.setStrokeWidth(strokeWidthPx);
        this.invalidate();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Reapplies the mode first so the blur radius follows any zoom change since the last
        // event.
        setMode(mode);
        // Touches before the first onDraw are ignored, because the mapping below needs the visible
        // area.
        if (clipBounds == null) {
            return false;
        }
        // Maps screen to bitmap: the clip origin is the bitmap point at the view's top-left, and
        // each screen pixel spans 1/zoomScale bitmap pixels. For example, left 40, x 200 and zoom
        // 2 give 140.
        cursorX = (int)(clipBounds.left + event.getX()/zoomScale);
        cursorY = (int)( clipBounds.top + event.getY()/zoomScale);
        touchX = cursorX;
        touchY = cursorY - cursorOffset;
        cursorRadius = 10 / zoomScale;
        strokeWidthPx = (int)(strokeWidth / zoomScale);
        strokePaint.setStrokeWidth(strokeWidthPx);
        this.invalidate();

        // touchY is recomputed here with the zoom-adjusted offset, which replaces the value set a
        // few steps above.
        cursorOffset = (int)(baseCursorOffset / zoomScale );
        touchY = cursorY - cursorOffset;
        this.invalidate();
        if (isEraseMode || isRestoreMode)
        {
            strokePaint.setStrokeWidth(strokeWidthPx);
            // Drawing modes show the blue brush ring and the red finger dot and hide the border.
            circlePaint.setColor(Color.BLUE);
            cursorPaint.setColor(Color.RED);
            borderPaint.setColor(Color.TRANSPARENT);
            // Any action other than down, up and move returns false.
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_MOVE) {
                        return false;
                    }
                    // A segment is added only after a move of at least 4 bitmap pixels on either
                    // axis. It curves through the previous point to the midpoint: last (100,100)
                    // and touch (110,104) give quadTo(100,100,105,102), which smooths the line.
                    float dx = Math.abs(touchX - lastX);
                    float dy = Math.abs(touchY - lastY);
                    if (dx >= 4 || dy >= 4) {
                        strokePath.quadTo(lastX, lastY, (touchX + lastX) / 2, (touchY + lastY) / 2);
                        lastX = touchX;
                        lastY = touchY;

                        canvas.drawPath(strokePath, eraserPaint);
                    }
                } else {
                     // On lift, the stroke is committed with strokePaint before initStrokePaint
                     // swaps in a plain paint; then the path is cleared and a snapshot is queued.
                     // Reversing the first two steps would commit the stroke without the erase or
                     // restore settings.
                     setToolbarVisible(true);
                    strokePath.lineTo(touchX, touchY);
                    canvas.drawPath(strokePath, strokePaint);
                    initStrokePaint();
                    strokePath.reset();
                    new UndoSaveTask().execute();
                }
            } else {
                 // On press, the option panels hide and a new path starts at the brush point.
                 setToolbarVisible(false);
                strokePath.reset();
                strokePath.moveTo(touchX, touchY);
                lastX = touchX;
                lastY = touchY;

                canvas.drawPath(strokePath, eraserPaint);
            }
            this.invalidate();
        }
        else if (isZoomMode) {
            // Every event feeds the scale detector, and the panning below is skipped while a pinch
            // is in progress.
            scaleDetector.onTouchEvent(event);

            float x = 0;
            float y = 0;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // x and y start at 0, so this is just the pointer position divided by
                    // zoomScale. onDraw applies the pan after scaling, so this keeps the image
                    // moving with the finger.
                    x = (event.getX() - x) / zoomScale;
                    y = (event.getY() - y) / zoomScale;

                    prevX = x;
                    prevY = y;
                    break;

                case MotionEvent.ACTION_MOVE:
                    x = (event.getX() - x) / zoomScale;
                    y = (event.getY() - y) / zoomScale;

                    if (!scaleDetector.isInProgress()) {
                        float dx = x - prevX;
                        float dy = y - prevY;

                        panX += dx;
                        panY += dy;

                        // Pan limits: left and top may go down to minus half the scaled bitmap
                        // size, and right up to half the view width. The bottom limit is 35% of
                        // the view height above zoom 2.2 and 55% otherwise, so a height of 1000 at
                        // zoom 3 caps panY at 350.
                        double padding = 0.5;
                        if (panX <= -(scaledWidth * padding)) {
                            panX = -(float)(scaledWidth * padding);
                        }

                        if (panY <= -(scaledHeight * padding)) {
                            panY = -(float)(scaledHeight * padding);
                        }

                        if (panX >= (viewWidth * padding)) {
                            panX = (float)(viewWidth * padding);
                        }

                        if (zoomScale > 2.2) {
                            padding = 0.35;
                            if (panY >= (viewHeight * padding)) {
                                panY = (float)(viewHeight * padding);
                            }
                        } else {
                            padding = 0.55;
                            if (panY >= viewHeight * padding) {
                                panY = (float)(viewHeight * padding);
                            }
                        }

                        invalidate();
                    }

                    prevX = x;
                    prevY = y;

                    break;
                case MotionEvent.ACTION_UP:
                    x = event.getX();
                    y = event.getY();
                    prevX = 0;
                    prevY = 0;

                    invalidate();
                    break;
            }
        }
        invalidate();
        return true;


    }


    /**
     * Pinch handler that multiplies zoomScale by each step's factor and clamps the result to 1..5;
     * 4 times 1.5 gives 6, which is stored as 5.
     */
    public final class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            zoomScale *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            zoomScale = Math.max(1, Math.min(zoomScale, 5.0f));

            invalidate();
            return true;
        }
    }

    /**
     * Snapshots erasedBitmap off the UI thread: it copies the layer through getBitmap, encodes it
     * as PNG (lossless, so the quality argument has no effect) and appends the Base64 text to
     * undoList. If getBitmap returns null or encoding throws, a null entry is appended.
     */
    public final class UndoSaveTask extends AsyncTask<Void, Void, Void> {


        @Override
        public Void doInBackground(Void... params) {
            String tempUndoBitmapStr = null;
            ArrayList<String> arrayList = undoList;
            Bitmap bitmap = getBitmap();
            try {
                ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
                byte[] b = byteArrayOS.toByteArray();
                tempUndoBitmapStr = Base64.encodeToString(b, Base64.DEFAULT);
            } catch (Exception e) {
                e.getMessage();
            }
            arrayList.add(tempUndoBitmapStr);
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            System.out.println("%%%%%% AutoErase_undo.size " + undoList.size());
        }
    }



    /**
     * Shows the option panels for the current drawing mode after a stroke and hides all three
     * while drawing. Threshold stays hidden in both cases, restore mode shows only the brush
     * offset, and with neither flag set a true argument changes nothing.
     */
    public final void setToolbarVisible(boolean visible)
    {
        if(visible)
        {
            if(isEraseMode)
            {
                eraserActivity.thresholdLayout.setVisibility(INVISIBLE);
                eraserActivity.brushOffsetLayout.setVisibility(VISIBLE);
                eraserActivity.smoothnessLayout.setVisibility(VISIBLE);
            }
            else if(isRestoreMode)
            {
                eraserActivity.thresholdLayout.setVisibility(INVISIBLE);
                eraserActivity.brushOffsetLayout.setVisibility(VISIBLE);
                eraserActivity.smoothnessLayout.setVisibility(INVISIBLE);
            }
        }
        else
        {
            eraserActivity.thresholdLayout.setVisibility(INVISIBLE);
            eraserActivity.brushOffsetLayout.setVisibility(INVISIBLE);
            eraserActivity.smoothnessLayout.setVisibility(INVISIBLE);
        }

    }
    /**
     * Shows or hides the red finger dot and blue brush ring together; the red border is hidden
     * either way.
     */
    public final void setCursorVisible(boolean visible)
    {
        if(visible)
        {
            circlePaint.setColor(Color.BLUE);
            cursorPaint.setColor(Color.RED);
        }
        else {
            circlePaint.setColor(Color.TRANSPARENT);
            cursorPaint.setColor(Color.TRANSPARENT);
        }

        borderPaint.setColor(Color.TRANSPARENT);
        this.invalidate();
    }

    /**
     * context must be an ImageEraser22, since it is cast below. srcBitmap is copied into the
     * working layer, bitmap is drawn underneath and supplies restored pixels, and transX and
     * transY are the initial pan.
     */
    public EraserView2(Context context, Bitmap srcBitmap, Bitmap bitmap,float transX,float transY)
    {
        super(context);

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        strokePaint = new Paint();
        strokePath = new Path();
        eraserPaint = new Paint();

        undoList = new ArrayList<>();
        redoList = new ArrayList<>();
        zoomScale = 1.0f;
        bitmapPaint = new Paint();
        overlayPaint = new Paint();
        tintPaint = new Paint();

        eraserActivity=(ImageEraser22) context;
        strokeWidth=30;
        strokeWidthPx=strokeWidth;
        cursorRadius=5f;
        touchX=100;
        touchY=100;
        cursorX=100;
        cursorY=200;
        cursorOffset=100;
        baseCursorOffset=100;
        smoothness=5;

        this.originalBitmap=srcBitmap;
        this.sourceBitmap=bitmap;

        canvas = new Canvas();
        // Uses a software layer so mask filters, such as the blur set in setMode, are rendered.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // strokePaint must exist before createErasedLayer, which draws with it.
        initStrokePaint();
        createErasedLayer();

        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(null);
        eraserPaint.setAntiAlias(true);

       scaleDetector = new ScaleGestureDetector(context, new ZoomListener());

        // Save the initial erased layer to the undo list.
        new UndoSaveTask().execute();

        panX = transX;
        panY = transY;



        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(5);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint = new Paint();
        circlePaint.setColor(Color.BLUE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        overlayPaint.setAlpha(0);
        tintPaint.setAlpha(0);
        this.invalidate();
    }

    /**
     * Allocates a blank ARGB layer the size of originalBitmap, binds canvas to it and copies the
     * original in; strokes then change only this copy.
     */
    public final void createErasedLayer() {
        erasedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(erasedBitmap);
        // Draw the original image to the erased layer bitmap.
        canvas.drawBitmap(originalBitmap, 0, 0, strokePaint);
        this.invalidate();
    }

    /**
     * Starts a blank erased layer for undo/redo: the caller then draws outputBitmap (the restored
     * state) into it through outputCanvas.
     */
    public final void updateOutputBitmap() {
        erasedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(erasedBitmap);
        // outputCanvas is the same object as canvas, so drawing through it fills the new
        // erasedBitmap. stateBitmap must be set before this call.
        outputCanvas = canvas;
        outputBitmap = stateBitmap;
        this.invalidate();
    }

    public final void initStrokePaint() {
        // strokePaint and erasePaint become one shared object, so a change to either shows in
        // both.
        strokePaint = erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        strokePaint.setAlpha(0);
        // setColor(WHITE) overrides the preceding setAlpha(0) and leaves alpha at 255, so the copy
        // in createErasedLayer is drawn opaque.
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidthPx);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Returns a new bitmap built from a full pixel copy of erasedBitmap, or null if there is none.
     * pixels holds width times height ints, for example 1,000,000 for a 1000 by 1000 layer.
     */
    public synchronized Bitmap getBitmap() {
        if (erasedBitmap == null) {
            return null;
        }
        bitmapWidth = erasedBitmap.getWidth();
        bitmapHeight = erasedBitmap.getHeight();
        pixels = new int[bitmapWidth * bitmapHeight];
        erasedBitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Pan offset that onDraw applies after zooming; the clamps in onTouch limit it.
     */
    public float panX,panY;
    /**
     * onDraw caches viewWidth and viewHeight for those clamps; getBitmap sets bitmapWidth and
     * bitmapHeight.
     */
    public int bitmapWidth,bitmapHeight,viewWidth,viewHeight;

    public int scaledWidth, scaledHeight;
    @Override
    public void onDraw(Canvas androidCanvas)
    {


        scaledWidth = erasedBitmap.getScaledWidth(androidCanvas);
        scaledHeight = erasedBitmap.getScaledHeight(androidCanvas);
        // Zoom is centred on the middle of the bitmap, and the pan is then added in zoomed units.
        androidCanvas.scale(zoomScale, zoomScale, scaledWidth / 2, scaledHeight / 2);
        androidCanvas.translate(panX,panY);
        // SRC_IN keeps the source alpha and replaces the colour, so the tint pass draws the opaque
        // parts of sourceBitmap in one flat colour. In restore mode, this pass and the 150-alpha
        // overlay show what can be brought back.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.bitmap_color2), PorterDuff.Mode.SRC_IN);
        tintPaint.setColorFilter(colorFilter);
        androidCanvas.drawBitmap(sourceBitmap, 0, 0, overlayPaint);
        androidCanvas.drawBitmap(sourceBitmap, 0, 0, tintPaint);
        // Draw the erased bitmap:
        androidCanvas.drawBitmap(erasedBitmap, 0, 0, bitmapPaint);

        // Remember the visible area for mapping touch coordinates.
        clipBounds = androidCanvas.getClipBounds();
        // The live path and cursor are drawn over all bitmap layers, and the ring's radius is half
        // the brush width in bitmap pixels.
        androidCanvas.drawPath(strokePath, strokePaint);
        androidCanvas.drawCircle(cursorX, cursorY, cursorRadius, cursorPaint);
        androidCanvas.drawCircle(touchX, touchY, strokeWidthPx / 2, circlePaint);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    /**
     * Configures paints for a mode. 0 clears pixels under the stroke with a blurred edge; 1 paints
     * sourceBitmap back through a bitmap shader with overlay and tint visible; 2 hides overlay and
     * tint and returns without a redraw; any other value is only stored.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        switch(mode) {
            case 0:
                // erase mode
                overlayPaint.setAlpha(0);
                tintPaint.setAlpha(0);
                strokePaint.setColor(Color.WHITE);
                strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // The blur radius shrinks with zoom: smoothness 5 at zoom 2 gives 2.5.
                strokePaint.setMaskFilter(new BlurMaskFilter(smoothness / zoomScale, BlurMaskFilter.Blur.NORMAL));
                eraserPaint.setAlpha(0);
                eraserPaint.setColor(Color.TRANSPARENT);
                break;

            case 1:
                // restore mode
                overlayPaint.setAlpha(150);
                tintPaint.setAlpha(180);
                strokePaint.setXfermode(null);
                strokePaint.setMaskFilter(null);
                eraserPaint.setAlpha(0);
                strokePaint.setColor(Color.WHITE);
                // The clamp shader draws each sourceBitmap pixel at its own position, so restored
                // areas line up with the image.
                Shader shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                strokePaint.setShader(shader);

                break;

            case 2:
                overlayPaint.setAlpha(0);
                tintPaint.setAlpha(0);
                return;
            default:
                return;
        }

        this.invalidate();
    }

    /**
     * Sets the blur on strokePaint immediately: 10 at zoom 2 gives radius 5. setMode recomputes it
     * from smoothness on the next touch, and mode 1 removes it then.
     */
    public void setSmoothness(int value)
    {
        smoothness = value;
        float smoothDelta = smoothness / zoomScale;
        strokePaint.setMaskFilter(new BlurMaskFilter(smoothDelta, BlurMaskFilter.Blur.NORMAL));
        this.invalidate();
    }

    public void setThresholdSize(int value)
    {
        this.invalidate();
    }
}
