/*
 * Draws a row of ten cells, where the first round(level × 10) are lit and the rest are grey.
 * animation clamps the level and asks for a redraw with postInvalidate, so it may be called from
 * any thread; level is volatile so that onDraw on the UI thread sees the latest value.
 */
package com.example.Assistant.modules.Application.appModule.trumpet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 讲话时的音量条：animation(0~1) 设置当前音量（可在录音线程调用），按比例画出亮起的格数。
 */
public class TrumpentDbView extends View {

    private static final int CELL_COUNT = 10;
    private Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile float level = 0f;

    public TrumpentDbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(Color.parseColor("#35b5e6"));
        offPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void animation(float level) {
        // Clamped to 0..1, so 1.3 lights all ten cells and a negative value lights none.
        this.level = Math.max(0f, Math.min(1f, level));
        // postInvalidate, unlike invalidate, may be called off the UI thread, which is why this is
        // safe to call from a recording thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cell = w / (float) CELL_COUNT;
        // Rounds to the nearest cell: level 0.24 lights 2 cells, 0.25 lights 3.
        int lit = Math.round(level * CELL_COUNT);
        for (int i = 0; i < CELL_COUNT; i++) {
            // Each cell gives up 10% of its width on both sides as a gap: at w 200, cells are 20
            // px wide and the first is drawn from x 2 to 18.
            canvas.drawRect(i * cell + cell * 0.1f, 0, (i + 1) * cell - cell * 0.1f, h, i < lit ? onPaint : offPaint);
        }
    }
}
