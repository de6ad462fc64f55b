/*
 * Draws three pie sectors in the same bounds. Each starts at the top and sweeps clockwise by its
 * own angle, and later sectors paint over earlier ones. onMeasure sizes all three ovals to the
 * full measured area. onDraw reads the three angle fields. Each setAngle method starts a Timer
 * whose background thread steps its angle by one degree every 5 ms until it reaches the target. It
 * calls postInvalidate so the redraw happens on the UI thread. A target of 90 takes about 90
 * ticks, roughly 450 ms.
 */
package com.example.Assistant.modules.Application.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.R;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceView extends View {

    RectF rectF;
    RectF rectF2;
    RectF rectF3;
    Paint paint = new Paint();
    Paint paint2 = new Paint();
    Paint paint3 = new Paint();
    /**
     * Sweep angles in degrees, 0 until a setter animates them. They are written on Timer threads
     * and read in onDraw.
     */
    float Angle = 0;
    float Angle2 = 0;
    float Angle3 = 0;

    public AttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int height_size = MeasureSpec.getSize(heightMeasureSpec);
        // All three ovals are identical and fill the whole view, so the sectors overlap rather
        // than nest.
        rectF = new RectF(0, 0, width_size, height_size);
        rectF2 = new RectF(0, 0, width_size, height_size);
        rectF3 = new RectF(0, 0, width_size, height_size);
        setMeasuredDimension(width_size, height_size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#357CE6"));
        paint2.setColor(Color.parseColor("#357CE6"));
        paint3.setColor(getResources().getColor(R.color.yuan));

        paint.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);

        // Drawn in order, so the third sector, in the yuan colour, covers the first two wherever
        // it overlaps them. With useCenter true, each arc is closed to the centre as a wedge.
        canvas.drawArc(rectF, -90, Angle, true, paint);
        canvas.drawArc(rectF2, -90, Angle2, true, paint2);
        canvas.drawArc(rectF3, -90, Angle3, true, paint3);
    }

    /**
     * Animates the first sector from its current angle toward targetAngle.
     */
    public void setAngle(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle = Angle + 1;
                // Clamping makes the later equality test exact. It also means a target below the
                // current angle jumps there on the first tick: from 90 to target 45, one step
                // gives 91, which is clamped to 45.
                if (Angle >= targetAngle) {
                    Angle = targetAngle;
                }
                /**
                 * 此方法在子线程中使用，更新UI界面
                 */
                postInvalidate();
                // Stops this Timer's thread once the target is reached, after the final redraw has
                // been posted.
                if (Angle == targetAngle) {
                    timer.cancel();
                }
            }

        }, 0, 5);
    }

    /**
     * Same stepping as setAngle, applied to the second sector.
     */
    public void setAngle2(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle2 = Angle2 + 1;
                if (Angle2 >= targetAngle) {
                    Angle2 = targetAngle;
                }
                /**
                 * 此方法在子线程中使用，更新UI界面
                 */
                postInvalidate();
                if (Angle2 == targetAngle) {
                    timer.cancel();
                }
            }

        }, 0, 5);
    }

    /**
     * Same stepping as setAngle, applied to the third sector.
     */
    public void setAngle3(final int targetAngle) {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Angle3 = Angle3 + 1;
                if (Angle3 >= targetAngle) {
                    Angle3 = targetAngle;
                }
                /**
                 * 此方法在子线程中使用，更新UI界面
                 */
                postInvalidate();
                if (Angle3 == targetAngle) {
                    timer.cancel();
                }
            }

        }, 0, 5);
    }
}
