/*
 * Custom bar view: onDraw paints a full-size grey track, then a blue rectangle from the left edge
 * whose width is the set percentage of the view width.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向百分比条：灰色底，蓝色部分为 percentage（0 ~ 100）
 */
public class BarPercentView extends View {

    /**
     * percentage starts at 0, so only the grey track shows until setPercentage is called.
     */
    private float percentage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarPercentView(Context context) {
        super(context);
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(float percentage) {
        // Input is clamped: 130 becomes 100 and -5 becomes 0. invalidate() schedules a redraw with
        // the new value.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#238AF9"));
        // The fill width scales with the view; 40 percent of a 300px-wide view is 120px.
        canvas.drawRect(0, 0, getWidth() * percentage / 100f, getHeight(), paint);
    }
}
