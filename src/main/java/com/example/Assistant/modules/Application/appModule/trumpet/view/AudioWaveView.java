/*
 * Draws 24 vertical bars centred on the view's middle line. While running, a Runnable that reposts
 * itself raises phase every 100 ms and redraws, so the bar heights follow a moving sine wave.
 * startInvalidate starts the loop once, and closeInvalidate stops it, resets phase and redraws the
 * flat idle line.
 */
package com.example.Assistant.modules.Application.appModule.trumpet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放音频文件时的波形动画：startInvalidate 后每 100ms 重绘一次、竖条高度随相位起伏，closeInvalidate 停止。
 */
public class AudioWaveView extends View {

    private static final int BAR_COUNT = 24;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by tick and onDraw: it decides both whether the loop continues and whether bars are
     * drawn as a wave or as a flat line.
     */
    private boolean isRunning = false;
    private int phase = 0;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Checked first, so a tick that is already queued when closeInvalidate runs ends the
            // loop instead of reposting itself.
            if (!isRunning) {
                return;
            }
            phase++;
            invalidate();
            // Reposting from inside run is what keeps the loop going; it ends only when isRunning
            // is false.
            postDelayed(this, 100);
        }
    };

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#35b5e6"));
    }

    public void startInvalidate() {
        // Without this guard a second call would post tick again, run two loops at once and move
        // the wave twice as fast.
        if (isRunning) {
            return;
        }
        isRunning = true;
        post(tick);
    }

    public void closeInvalidate() {
        isRunning = false;
        // Removing the pending tick stops the loop right away instead of waiting up to 100 ms.
        removeCallbacks(tick);
        // Resetting phase makes the next start begin from the same wave shape.
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Before layout, width or height is 0 and there is nothing to draw.
        if (w == 0 || h == 0) {
            return;
        }
        // Each bar gets one bar-width of space plus one equal gap, so 24 bars fill the width: at w
        // 480 each bar is 10 px wide.
        float barWidth = w / (BAR_COUNT * 2f);
        for (int i = 0; i < BAR_COUNT; i++) {
            // 停止时是一条细线，播放时按正弦起伏
            float level = isRunning ? (float) (0.2 + 0.8 * Math.abs(Math.sin((i + phase) * 0.45))) : 0.05f;
            // While running, heights range from 20% to 100% of h: bar 0 at phase 0 gives sin 0 =
            // 0, so 0.2 × h. When idle every bar is 5% of h.
            float barHeight = h * level;
            // A half-width offset centres each bar in its double-width slot: with bars 10 px wide,
            // bar 1 starts at 25.
            float left = i * barWidth * 2 + barWidth / 2;
            // Top and bottom are symmetric around h/2, so bars grow out from the centre.
            canvas.drawRect(left, (h - barHeight) / 2, left + barWidth, (h + barHeight) / 2, paint);
        }
    }
}
