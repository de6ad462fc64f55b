/*
 * Draws a pill-shaped on/off switch and leaves the decision to flip it to a listener. A click
 * reports the requested direction to OnStateChangedListener, which must itself call setState or
 * toggleSwitch for the switch to move; with no listener, the click flips it directly. onDraw reads
 * only the current state, and every change goes through toggleSwitch, which triggers a redraw.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：状态 1 为关，4 为开。
 * 点击时不直接切换，而是通知监听器（开 → toggleToOff，关 → toggleToOn），由监听器决定是否切换；
 * 没有监听器时自行切换。
 */
public class SwitchView extends View {

    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    /**
     * Starts off; only the two constants are ever stored here.
     */
    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean on = state == STATE_SWITCH_ON;
                if (listener != null) {
                    if (on) {
                        listener.toggleToOff();
                    } else {
                        listener.toggleToOn();
                    }
                } else {
                    toggleSwitch(on ? STATE_SWITCH_OFF : STATE_SWITCH_ON);
                }
            }
        });
    }

    public int getState() {
        return state;
    }

    public void setState(boolean isOn) {
        toggleSwitch(isOn ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    public void toggleSwitch(int state) {
        // Any value other than STATE_SWITCH_ON, for example 0 or 2, is stored as off, so state
        // stays one of the two constants.
        this.state = state == STATE_SWITCH_ON ? STATE_SWITCH_ON : STATE_SWITCH_OFF;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 52x30 dp unless the parent imposes a size; at density 2 that is 104x60 px.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean on = state == STATE_SWITCH_ON;
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(on ? Color.parseColor("#4CD864") : Color.parseColor("#D5D5D5"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob radius is r - 3, leaving a 3 px ring. With h = 60, r = 30, so the knob has
        // radius 27 and sits at x = 30 when off or w - 30 when on.
        canvas.drawCircle(on ? w - r : r, r, r - 3, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }
}
