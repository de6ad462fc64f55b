/*
 * Adds a runnable that re-posts itself on the view's own queue once per second. startCountDown
 * resets the count and queues the first tick; each tick decrements and re-posts while the count
 * stays positive, then sets the final label.
 */
package com.example.Assistant.modules.Main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 闪屏页右上角的"跳过"倒计时：startCountDown() 后每秒显示一次剩余秒数（跳过 3 … 跳过 1），
 * 数完后停在"跳过"。点击由调用处用 setOnClickListener 设置。
 */
public class CountDownView extends AppCompatTextView {

    //倒计时秒数
    private static final int COUNT_DOWN_SECONDS = 3;

    private int mRemaining;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: ticks leave 2 and then 1, each re-posting; the third tick leaves 0 and
            // takes the else branch, three seconds after the start.
            mRemaining--;
            if (mRemaining > 0) {
                setText("跳过 " + mRemaining);
                postDelayed(this, 1000);
            } else {
                setText("跳过");
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("跳过");
        }
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) {
            setText("跳过");
        }
    }

    //开始倒计时（重复调用从头开始）
    public void startCountDown() {
        // Dropping any queued tick first stops a repeat call from running two chains, which would
        // count down twice per second.
        removeCallbacks(mTick);
        mRemaining = COUNT_DOWN_SECONDS;
        setText("跳过 " + mRemaining);
        postDelayed(mTick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
