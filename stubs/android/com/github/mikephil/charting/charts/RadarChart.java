// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A web of spokes (one per entry index, the first pointing up) and one filled polygon per data set,
 * each corner at its value scaled to the largest value; the spoke labels sit at the spoke ends.
 */
public class RadarChart extends Chart<RadarData> {

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        int spokes = 0;
        for (RadarDataSet set : data.getDataSets()) {
            spokes = Math.max(spokes, set.getEntryCount());
        }
        List<String> labels = data.getLabels();
        textPaint.setTypeface(null);
        textPaint.setTextSize(dp(10));
        float cx = content.centerX(), cy = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f - textPaint.getFontSpacing() - dp(4);
        // Corners scale from zero to the data's largest value; MPAndroidChart scales them between
        // its y axis minimum and maximum.
        float max = Math.max(data.getYMax(), 1e-6f);
        if (spokes < 3 || radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        paint.setColor(Color.LTGRAY);
        // The web always has five rings; MPAndroidChart sizes its rings from the chart's y axis.
        for (int level = 1; level <= 5; level++) {
            canvas.drawPath(polygon(cx, cy, radius * level / 5f, spokes, null, 0f), paint);
        }
        for (int i = 0; i < spokes; i++) {
            double a = Math.toRadians(270 + 360.0 * i / spokes);
            canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), paint);
            if (labels != null && i < labels.size()) {
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextAlign(Paint.Align.CENTER);
                float r = radius + textPaint.getFontSpacing() / 2f + dp(2);
                canvas.drawText(labels.get(i), cx + r * (float) Math.cos(a),
                        cy + r * (float) Math.sin(a) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        for (RadarDataSet set : data.getDataSets()) {
            Path p = polygon(cx, cy, radius, spokes, set, max);
            // Every set is filled at alpha 90; MPAndroidChart fills a radar set only after its
            // fill drawing is turned on.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(90);
            canvas.drawPath(p, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor());
            canvas.drawPath(p, paint);
        }
    }

    /** Corner i at angle 270 + 360 * i / n; for a set, scaled by its value over max. */
    private Path polygon(float cx, float cy, float radius, int n, RadarDataSet set, float max) {
        Path p = new Path();
        for (int i = 0; i < n; i++) {
            float r = radius;
            if (set != null) {
                r = i < set.getEntryCount() ? radius * set.getEntryForIndex(i).getValue() / max : 0f;
            }
            double a = Math.toRadians(270 + 360.0 * i / n);
            float x = cx + r * (float) Math.cos(a), y = cy + r * (float) Math.sin(a);
            if (i == 0) {
                p.moveTo(x, y);
            } else {
                p.lineTo(x, y);
            }
        }
        p.close();
        return p;
    }

    /** Radar corners are not selectable. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // MPAndroidChart's RadarChart does highlight the entry under a tap; this stub always
        // returns null.
        return null;
    }
}
