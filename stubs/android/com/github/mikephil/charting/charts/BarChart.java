// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

/** Bars from 0 to each entry's y, barWidth wide around its x, with the value over the bar. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
        invalidate();
    }

    /** Groups the data's bars (BarData.groupBars) and redraws. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /**
     * Here the x range always gets half a bar's width at each end. MPAndroidChart does this only
     * after setFitBars(true); by default it uses the bare entry x range, so the end bars are cut
     * in half.
     */
    @Override
    protected float xPadding() {
        return data.getBarWidth() / 2f;
    }

    private RectF barRect(float x, float y) {
        float half = data.getBarWidth() / 2f;
        float base = Math.max(yMin, Math.min(0f, yMax));
        float ax = pixelX(x - half, base), ay = pixelY(x - half, base);
        float bx = pixelX(x + half, y), by = pixelY(x + half, y);
        return new RectF(Math.min(ax, bx), Math.min(ay, by), Math.max(ax, bx), Math.max(ay, by));
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSets().get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(barRect(e.getX(), yMax), paint);
                }
                RectF r = barRect(e.getX(), e.getY());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(j));
                canvas.drawRect(r, paint);
                if (highlighted != null && highlighted.getDataSetIndex() == i && highlighted.getX() == e.getX()) {
                    paint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(r, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTypeface(null);
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setColor(set.getValueTextColor(j));
                    String s = formatValue(set, i, e.getY(), e);
                    if (isHorizontal()) {
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(s, r.right + dp(3), r.centerY() + textPaint.getTextSize() / 3f, textPaint);
                    } else {
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(s, r.centerX(), r.top - dp(3), textPaint);
                    }
                }
            }
        }
    }

    /** The bar whose x span holds the tapped x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        if (!content.contains(px, py)) {
            return null;
        }
        float x = valueXAt(px, py);
        float half = data.getBarWidth() / 2f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (BarEntry e : data.getDataSets().get(i).getValues()) {
                if (Math.abs(x - e.getX()) <= half) {
                    return new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return null;
    }
}
