/*
 * Draws a filled circle centred in the view; setFillColor and setDiameter change its colour and
 * size and trigger a redraw.
 */
package com.obderix.paint.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点（标注点的头部）：填充色与直径可设
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * At 0 there is no fixed size, so onMeasure falls back to the normal View measuring.
     */
    private int diameter = 0;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFF0000);
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDiameter(int diameter) {
        this.diameter = diameter;
        // The measured size depends on diameter, so a new layout pass is needed and not just a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (diameter > 0) {
            // The parent's specs are ignored here, so the view is diameter pixels square.
            setMeasuredDimension(diameter, diameter);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the smaller side: a 40 by 30 view gives radius 15, centred at (20, 15).
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
