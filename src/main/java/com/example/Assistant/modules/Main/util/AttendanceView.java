/*
 * Draws up to three pie wedges over the full view bounds, each starting at 12 o'clock and sweeping
 * clockwise by its own angle. The setAngle methods animate one wedge toward a target on a
 * background Timer, one degree every 5 ms, redrawing with postInvalidate. All three wedges share
 * one color and one rectangle, so the largest angle is the one that shows.
 */
package com.example.Assistant.modules.Main.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.R;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceView extends View {

    /**
     * Set in onMeasure; onDraw relies on a measure pass having run first.
     */
    RectF rectF;
    RectF rectF2;
    RectF rectF3;
    Paint paint = new Paint();
    Paint paint2 = new Paint();
    Paint paint3 = new Paint();
    float Angle = 0;
    float Angle2 = 0;
    float Angle3 = 0;

    public AttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        /**
         * 测试第一份矩形
         */
        rectF = new RectF(0, 0, width, height);
        /**
         * 测试第二份矩形
         */
        rectF2 = new RectF(0, 0, width, height);

        rectF3 = new RectF(0, 0, width, height);

        setMeasuredDimension(width, height);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getResources().getColor(R.color.yuan));
        paint2.setColor(getResources().getColor(R.color.yuan));
        paint3.setColor(getResources().getColor(R.color.yuan));
        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);
        // -90 degrees is the top of the circle, and useCenter true closes each arc into a wedge.
        canvas.drawArc(rectF, -90, Angle, true, paint);
        canvas.drawArc(rectF2, -90, Angle2, true, paint2);
        canvas.drawArc(rectF3, -90, Angle3, true, paint3);
    }

    /**
     * Each call starts its own Timer. Reaching 90 takes about 90 ticks, roughly 450 ms. A target
     * below the current angle is reached on the first tick, because Angle++ already passes it and
     * the clamp sets it.
     */
    public void setAngle(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle++;
                if (Angle >= targetAngle) {
                    Angle = targetAngle;
                }
                // postInvalidate is used because the TimerTask runs off the UI thread.
                postInvalidate(); //刷新
                // Cancelling once the clamp holds stops this Timer's thread.
                if (Angle == targetAngle) {
                    timer.cancel();
                }
            }
        }, 0, 5);
    }

    /**
     * Same animation as setAngle, driving the second wedge.
     */
    public void setAngle2(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle2++;
                if (Angle2 >= targetAngle) {
                    Angle2 = targetAngle;
                }
                postInvalidate(); //刷新
                if (Angle2 == targetAngle) {
                    timer.cancel();
                }
            }
        }, 0, 5);

    }

    /**
     * Same animation as setAngle, driving the third wedge.
     */
    public void setAngle3(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle3++;
                if (Angle3 >= targetAngle) {
                    Angle3 = targetAngle;
                }
                postInvalidate(); //刷新
                if (Angle3 == targetAngle) {
                    timer.cancel();
                }
            }
        }, 0, 5);

    }
}
