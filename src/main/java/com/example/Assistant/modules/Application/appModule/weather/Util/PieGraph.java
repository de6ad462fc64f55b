/*
 * Draws a pie chart whose slices take angles in proportion to their values, starting at twelve
 * o'clock and going clockwise. A legend of color squares and labels sits to the right of the pie.
 * The pie's diameter is the smaller of half the width and the full height, minus an 8-pixel
 * margin, and the legend text scales with it.
 */
package com.example.Assistant.modules.Application.appModule.weather.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：按各扇区的数值比例画扇形，右侧列出颜色和文字
 */
public class PieGraph extends View {

    private List<PieDataHolder> pieData = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieData(List<PieDataHolder> data) {
        pieData = data == null ? new ArrayList<PieDataHolder>() : data;
        invalidate();
    }

    public List<PieDataHolder> getPieData() {
        return pieData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieDataHolder h : pieData) {
            // Negative values count as zero in the total, so they neither draw a slice nor shrink
            // the others.
            total += Math.max(h.value, 0);
        }
        // For example a 400x150 view gives min(200, 150) - 8 = 142 px. A view too small for a
        // positive size draws nothing, including the legend.
        float size = Math.min(getWidth() / 2f, getHeight()) - 8;
        if (size <= 0) {
            return;
        }
        oval.set(8, (getHeight() - size) / 2, 8 + size, (getHeight() + size) / 2);
        float start = -90;
        // Text is a tenth of the diameter but never under 20 px, so the 142 px pie uses 20.
        float textSize = Math.max(size / 10, 20);
        paint.setTextSize(textSize);
        float y = oval.top + textSize;
        for (PieDataHolder h : pieData) {
            paint.setColor(h.color);
            if (total > 0 && h.value > 0) {
                // Values 1 and 3 give a total of 4 and sweeps of 90 and 270 degrees, the first
                // starting at -90, which is straight up.
                float sweep = 360f * h.value / total;
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            if (h.label != null && h.label.length() > 0) {
                // The color square reuses the slice color still set on paint, then the text
                // switches to dark gray; the next item sets its own color again. Items with a zero
                // or negative value still get a legend row.
                canvas.drawRect(oval.right + 16, y - textSize * 0.8f, oval.right + 16 + textSize * 0.8f, y, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(h.label, oval.right + 24 + textSize, y, paint);
                y += textSize * 1.5f;
            }
        }
    }

    /**
     * 一个扇区：数值、颜色、文字
     */
    public static class PieDataHolder {
        public float value;
        public int color;
        public String label;

        public PieDataHolder(float value, int color, String label) {
            this.value = value;
            this.color = color;
            this.label = label;
        }
    }
}
