/*
 * Keeps one bitmap's placement in a single Matrix and turns touch gestures into edits of that
 * matrix. setBitmap clears the placement, and place centres the bitmap once the view has a size,
 * either at once or later from onSizeChanged. onDraw and both hit tests map the bitmap's corners
 * through the same matrix, so what is drawn and what responds to touch stay aligned. onTouchEvent
 * is a small state machine over mode, and it reports grabs and deletions to the OperationListener.
 */
package com.lanvirel.removebackground;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cut-out placed over the background: its bitmap is drawn through a matrix, one finger on the
 * bitmap moves it, two fingers scale and rotate it about their midpoint. In edit mode a frame and a
 * delete mark (on the top-left corner) are drawn. The view covers its whole parent, so touches off
 * the bitmap are not taken and reach the views below.
 */
public class StickerView extends View {

    /**
     * On each down on the bitmap, onEdit is called and then onTop. onDeleteClick is called when a
     * press that began on the delete mark also lifts on it.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * DELETE means a press began on the delete mark and is waiting for the lift. NONE means the
     * current gesture is not this view's.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Holds the matrix as it was when the second finger came down. Each ZOOM move rebuilds from
     * this copy, so scale and rotation don't compound from event to event.
     */
    private final Matrix savedMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels, for example 42 px at density 3. It sets both the drawn circle and the hit
     * area in onDeleteMark.
     */
    private final float deleteRadius;
    private boolean inEdit;
    /**
     * Once true, place does nothing, so later resizes keep the user's moves. setBitmap clears it
     * so a new bitmap is centred again.
     */
    private boolean placed;
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * lastX and lastY feed DRAG deltas. The start values are the two fingers' spread, their angle
     * in degrees and their midpoint, taken when ZOOM begins.
     */
    private float lastX, lastY, startDistance, startAngle, startMidX, startMidY;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        deleteRadius = 14 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(3 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // Before layout, getWidth and getHeight are 0 and place returns early; onSizeChanged
        // places the bitmap later.
        place(getWidth(), getHeight());
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Centres the bitmap in the view, shrunk to at most half of the view's width and height. */
    private void place(int width, int height) {
        if (placed || bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // Never enlarges. A 400x300 bitmap in a 1080x1920 view gives min(1, min(1.35, 3.2)) = 1. A
        // 2000x1000 bitmap gives min(1, min(0.27, 0.96)) = 0.27.
        float scale = Math.min(1f, Math.min(width / 2f / bitmap.getWidth(), height / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // The offsets centre the scaled size. In the 0.27 example the bitmap is 540 px wide, so
        // its left edge is at (1080 - 540) / 2 = 270.
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place(w, h);
    }

    /** The bitmap's corners on screen: left-top, right-top, right-bottom, left-bottom. */
    private float[] corners() {
        // The corners are x,y pairs, so indexes 0 and 1 are the top-left corner, where the delete
        // mark is drawn and hit-tested.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = corners();
            // The index wraps modulo 8, so the fourth edge runs from left-bottom back to left-top
            // and closes the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            // Each arm of the cross reaches half the radius from the corner in each direction.
            float arm = deleteRadius / 2;
            canvas.drawCircle(c[0], c[1], deleteRadius, deletePaint);
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, markPaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, markPaint);
        }
    }

    /**
     * Maps the touch back through the inverse matrix and tests it against the plain bitmap
     * rectangle, which holds under any rotation. A matrix that cannot be inverted, such as one at
     * scale 0, counts as a miss.
     */
    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (bitmap == null || !matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private boolean onDeleteMark(float x, float y) {
        if (!inEdit || bitmap == null) {
            return false;
        }
        float[] c = corners();
        // A round area centred on the corner, so half of it lies outside the bitmap and can be hit
        // there too.
        return Math.hypot(x - c[0], y - c[1]) <= deleteRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete mark is checked before the bitmap because the two overlap at the
                // corner.
                if (onDeleteMark(event.getX(), event.getY())) {
                    mode = DELETE;
                    return true;
                }
                // Returning false on a down means this view gets no more events from that gesture,
                // so they go to the views below.
                if (!onBitmap(event.getX(), event.getY())) {
                    mode = NONE;
                    return false;
                }
                mode = DRAG;
                lastX = event.getX();
                lastY = event.getY();
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts ZOOM. A third finger, or a finger
                // after a down on the delete mark, changes nothing.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    savedMatrix.set(matrix);
                    startDistance = distance(event);
                    startAngle = angle(event);
                    startMidX = (event.getX(0) + event.getX(1)) / 2;
                    startMidY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    matrix.set(savedMatrix);
                    float scale = distance(event) / startDistance;
                    // Scales and rotates about the starting midpoint, then shifts by how far the
                    // midpoint has moved. For example, fingers 100 px apart that spread to 150 px
                    // give a scale of 1.5.
                    matrix.postScale(scale, scale, startMidX, startMidY);
                    matrix.postRotate(angle(event) - startAngle, startMidX, startMidY);
                    matrix.postTranslate(midX - startMidX, midY - startMidY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM) {
                    // The finger that stays on the screen goes on moving the sticker.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    // Resetting lastX and lastY to the remaining finger keeps the next drag move
                    // from jumping by the gap between the two fingers.
                    mode = DRAG;
                    lastX = event.getX(stay);
                    lastY = event.getY(stay);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Fires only if the lift is still on the mark, so sliding off the mark cancels the
                // delete.
                if (mode == DELETE && onDeleteMark(event.getX(), event.getY()) && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Any other action counts as handled only while a gesture is in progress.
        return mode != NONE;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
