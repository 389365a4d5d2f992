// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper).
// Shows a bitmap with a crop window the user drags (corners/edges resize, inside moves).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Extends View here; the library's CropImageView is a FrameLayout holding an image view and a crop
 * overlay, so calls on its children or layout differ.
 */
public class CropImageView extends View {
  private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

  private Bitmap bitmap;
  /** The crop window in the image's own pixels. */
  private final RectF window = new RectF();
  private int aspectRatioX = 1;
  private int aspectRatioY = 1;
  private boolean fixedAspectRatio;
  private float scale = 1f;
  private float offsetX;
  private float offsetY;
  private int handle;
  private float lastX;
  private float lastY;
  private final Paint dimPaint = new Paint();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    dimPaint.setColor(0xAA000000);
    borderPaint.setColor(Color.WHITE);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(2 * density);
    cornerPaint.setColor(Color.WHITE);
    cornerPaint.setStyle(Paint.Style.STROKE);
    cornerPaint.setStrokeWidth(5 * density);
  }

  /** Shows the bitmap with the window over the whole image (or the largest centred one of a fixed ratio). */
  public void setImageBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    resetWindow();
    requestLayout();
    invalidate();
  }

  /** Sets the ratio a fixed window keeps. */
  public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
    if (aspectRatioX <= 0 || aspectRatioY <= 0) {
      throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
    }
    this.aspectRatioX = aspectRatioX;
    this.aspectRatioY = aspectRatioY;
    if (fixedAspectRatio) {
      resetWindow();
    }
  }

  /** Switches between a free window (the whole image) and one of the set ratio (the largest centred). */
  public void setFixedAspectRatio(boolean fixedAspectRatio) {
    this.fixedAspectRatio = fixedAspectRatio;
    resetWindow();
  }

  /** Turns the image, and the window with it, by the degrees given (clockwise). */
  public void rotateImage(int degrees) {
    if (bitmap == null || degrees % 360 == 0) {
      return;
    }
    Matrix matrix = new Matrix();
    matrix.setRotate(degrees);
    RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    matrix.mapRect(bounds);
    matrix.postTranslate(-bounds.left, -bounds.top);
    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    matrix.mapRect(window);
    bitmap = rotated;
    window.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    if (fixedAspectRatio) {
      fitRatioInside(window);
    }
    requestLayout();
    invalidate();
  }

  /** The image's pixels under the window, at the image's own resolution. */
  public Bitmap getCroppedImage() {
    if (bitmap == null) {
      return null;
    }
    Rect rect = new Rect();
    window.round(rect);
    rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    if (rect.width() <= 0 || rect.height() <= 0) {
      return null;
    }
    return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
  }

  private float ratio() {
    return aspectRatioX / (float) aspectRatioY;
  }

  private void resetWindow() {
    if (bitmap == null) {
      window.setEmpty();
      return;
    }
    // Covers the whole image; the library's default window starts inset by a tenth of the image on
    // each side.
    window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    if (fixedAspectRatio) {
      fitRatioInside(window);
    }
    invalidate();
  }

  /** Shrinks the rect to the largest one of the set ratio centred inside it. */
  private void fitRatioInside(RectF rect) {
    float width = rect.width();
    float height = rect.height();
    if (width / height > ratio()) {
      width = height * ratio();
    } else {
      height = width / ratio();
    }
    float cx = rect.centerX();
    float cy = rect.centerY();
    rect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = bitmap == null ? getSuggestedMinimumWidth() : bitmap.getWidth();
    int height = bitmap == null ? getSuggestedMinimumHeight() : bitmap.getHeight();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  /** Places the image centred in the view, scaled to fit. */
  private void updateImagePlacement() {
    if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
      return;
    }
    scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
    offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
  }

  /**
   * Draws no guidelines, unlike the library, which by default shows a grid over the window while
   * it is being touched.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (bitmap == null) {
      return;
    }
    updateImagePlacement();
    RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
    canvas.drawBitmap(bitmap, null, image, null);
    RectF shown = new RectF(offsetX + window.left * scale, offsetY + window.top * scale,
        offsetX + window.right * scale, offsetY + window.bottom * scale);
    canvas.drawRect(image.left, image.top, image.right, shown.top, dimPaint);
    canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dimPaint);
    canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dimPaint);
    canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dimPaint);
    canvas.drawRect(shown, borderPaint);
    float corner = Math.min(20 * getResources().getDisplayMetrics().density, Math.min(shown.width(), shown.height()) / 2);
    float[] xs = {shown.left, shown.right};
    float[] ys = {shown.top, shown.bottom};
    for (float x : xs) {
      for (float y : ys) {
        canvas.drawLine(x, y, x + (x == shown.left ? corner : -corner), y, cornerPaint);
        canvas.drawLine(x, y, x, y + (y == shown.top ? corner : -corner), cornerPaint);
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (bitmap == null || !isEnabled()) {
      return false;
    }
    updateImagePlacement();
    float x = (event.getX() - offsetX) / scale;
    float y = (event.getY() - offsetY) / scale;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        handle = pickHandle(x, y);
        lastX = x;
        lastY = y;
        if (handle != 0) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handle != 0;
      case MotionEvent.ACTION_MOVE:
        if (handle == MOVE) {
          float dx = Math.max(-window.left, Math.min(x - lastX, bitmap.getWidth() - window.right));
          float dy = Math.max(-window.top, Math.min(y - lastY, bitmap.getHeight() - window.bottom));
          window.offset(dx, dy);
        } else if (handle != 0) {
          resize(x, y);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        handle = 0;
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      default:
        return false;
    }
  }

  /** Which edges (or the inside) a touch at image point x,y grabs. */
  private int pickHandle(float x, float y) {
    float radius = 24 * getResources().getDisplayMetrics().density / scale;
    boolean withinY = y > window.top - radius && y < window.bottom + radius;
    boolean withinX = x > window.left - radius && x < window.right + radius;
    int picked = 0;
    if (withinY && Math.abs(x - window.left) < radius) {
      picked |= LEFT;
    } else if (withinY && Math.abs(x - window.right) < radius) {
      picked |= RIGHT;
    }
    if (withinX && Math.abs(y - window.top) < radius) {
      picked |= TOP;
    } else if (withinX && Math.abs(y - window.bottom) < radius) {
      picked |= BOTTOM;
    }
    if (picked == 0 && window.contains(x, y)) {
      picked = MOVE;
    }
    return picked;
  }

  /** Moves the grabbed edges to the point, inside the image, keeping a minimum size and a fixed ratio. */
  private void resize(float x, float y) {
    float min = Math.min(Math.min(bitmap.getWidth(), bitmap.getHeight()),
        40 * getResources().getDisplayMetrics().density / scale);
    float imageWidth = bitmap.getWidth();
    float imageHeight = bitmap.getHeight();
    if (!fixedAspectRatio) {
      if ((handle & LEFT) != 0) window.left = Math.max(0, Math.min(x, window.right - min));
      if ((handle & RIGHT) != 0) window.right = Math.min(imageWidth, Math.max(x, window.left + min));
      if ((handle & TOP) != 0) window.top = Math.max(0, Math.min(y, window.bottom - min));
      if ((handle & BOTTOM) != 0) window.bottom = Math.min(imageHeight, Math.max(y, window.top + min));
      return;
    }
    float cx = window.centerX();
    float cy = window.centerY();
    boolean horizontal = (handle & (LEFT | RIGHT)) != 0;
    float width = horizontal ? ((handle & LEFT) != 0 ? window.right - x : x - window.left)
        : ((handle & TOP) != 0 ? window.bottom - y : y - window.top) * ratio();
    float maxWidth = (handle & LEFT) != 0 ? window.right : (handle & RIGHT) != 0 ? imageWidth - window.left
        : 2 * Math.min(cx, imageWidth - cx);
    float maxHeight = (handle & TOP) != 0 ? window.bottom : (handle & BOTTOM) != 0 ? imageHeight - window.top
        : 2 * Math.min(cy, imageHeight - cy);
    width = Math.min(width, Math.min(maxWidth, maxHeight * ratio()));
    width = Math.max(width, Math.min(min, Math.min(maxWidth, maxHeight * ratio())));
    float height = width / ratio();
    float left = (handle & LEFT) != 0 ? window.right - width : (handle & RIGHT) != 0 ? window.left : cx - width / 2;
    float top = (handle & TOP) != 0 ? window.bottom - height : (handle & BOTTOM) != 0 ? window.top : cy - height / 2;
    window.set(left, top, left + width, top + height);
  }
}
