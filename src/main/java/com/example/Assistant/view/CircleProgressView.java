/*
 * Draws two concentric progress rings: an outer one for outProgress and an inner one for
 * contentProgress. Each ring is a light full-circle track with a coloured arc drawn over it.
 * setProgress stores both percentages and asks for a redraw, and draw turns each one into a sweep
 * angle that starts at 12 o'clock.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.DisplayUtil;

public class CircleProgressView extends View {
    private String contentText = "";
    private float contentProgress = 0;
    private float outProgress = 0;
    private Paint paint;

    private int progressWidth;
    public CircleProgressView(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(Context context) {
        progressWidth = DisplayUtil.dip2px(context, 10);
    }

    /**
     * A new Paint is made on each draw; each ring is painted twice, first the full track and then
     * the coloured arc on top.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F8FCFF"));

        // 画外圆背景
        float currAngle = 360;
        drawArc(canvas, currAngle, progressWidth);

        // 画外圆颜色
        paint.setColor(Color.parseColor("#3AA5FD"));
        // Percent to degrees: outProgress 25 gives 25*360/100 = 90, a quarter turn clockwise from
        // the top.
        currAngle = outProgress*360/100;
        drawArc(canvas, currAngle, progressWidth);
        //画小圆背景
        paint.setColor(Color.parseColor("#F8FCFF"));
        currAngle = 360;
        // The inner ring is inset by 2*progressWidth+5 px, which leaves a gap of progressWidth+5
        // px between its centreline and the outer ring's.
        drawArc(canvas, currAngle, 2*progressWidth+5);
        // 画小圆颜色
        paint.setColor(Color.parseColor("#7FCBFF"));
        currAngle = contentProgress*360/100;
        drawArc(canvas, currAngle, 2*progressWidth+5);
    }

    private void drawArc(Canvas canvas, float currAngle, float progressWidth) {
        // The oval is square, using the measured width on both axes so the height is ignored; the
        // parameter here is the inset and shadows the field.
        RectF oval = new RectF(progressWidth, progressWidth, getMeasuredWidth()-progressWidth, getMeasuredWidth()-progressWidth);
        canvas.drawArc(oval, -90, currAngle, false, paint);
    }

    public void setProgress(float contentProgress, float outProgress) {
        this.contentProgress = contentProgress;
        this.outProgress = outProgress;
        // postInvalidate lets this be called from threads other than the UI thread.
        postInvalidate();
    }
}
