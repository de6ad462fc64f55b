/*
 * Animates a TextView's text from 0 up to a target number over a set duration, 1000 ms by default.
 * The withNumber overloads store the target and record whether it was an int, which decides the
 * text format. start builds a ValueAnimator whose update listener writes each frame's text and
 * calls the end listener on the last frame.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Util.Number;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字从 0 滚动到目标值的 TextView：withNumber(...) 设目标值，start() 开始
 * 整数显示为整数，小数保留两位
 */
public class RiseNumberTextView extends TextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    private float number;
    /**
     * Set by the last withNumber call: true only for the int overload, so 5 is shown as "5" while
     * 5f is shown as "5.00".
     */
    private boolean isInt;
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        this.number = number;
        this.isInt = true;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        this.number = number;
        this.isInt = false;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number, boolean minus) {
        // Delegates to the float overload, so the value is always shown with two decimals;
        // withNumber(3f, true) targets -3.
        return withNumber(minus ? -number : number);
    }

    @Override
    public RiseNumberTextView setDuration(long time) {
        this.duration = time;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        this.endListener = callback;
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                // 最后一帧显示目标值本身
                if (animation.getAnimatedFraction() >= 1f) {
                    v = number;
                }
                setText(format(v));
                if (animation.getAnimatedFraction() >= 1f && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private String format(float v) {
        // Locale.CHINA gives a dot as the decimal separator; in int mode Math.round turns a frame
        // value of 6.6 into "7".
        return isInt ? String.valueOf(Math.round(v)) : String.format(Locale.CHINA, "%.2f", v);
    }
}
