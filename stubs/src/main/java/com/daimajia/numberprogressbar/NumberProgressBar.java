// Stand-in for daimajia's NumberProgressBar: a bar drawn up to its progress (0..100) with the progress as a number ("42%") at its end.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Reads no custom attributes from attrs, unlike the library, so the colours and text size are
     * always the fixed ones here.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * The top is fixed at 100 here; the library checks against its settable max, 100 by default.
     */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 1.6f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight() - textWidth - 8;
        float middle = getHeight() / 2f, reached = left + (right - left) * progress / 100f;
        paint.setStrokeWidth(middle / 3);
        paint.setColor(Color.rgb(0xFF, 0x42, 0x81));
        canvas.drawLine(left, middle, reached, middle, paint);
        canvas.drawText(text, reached + 4, middle - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.rgb(0xCC, 0xCC, 0xCC));
        canvas.drawLine(reached + textWidth + 8, middle, right + textWidth + 8, middle, paint);
    }
}
