// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/** A line through each set's points (straight or cubic), a circle at each point and its value above. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Bezier curves bend through control points at the horizontal midpoint between two points,
     * unlike MPAndroidChart, which derives them from the neighbouring points and the set's cubic
     * intensity.
     */
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSets().get(i);
            Path path = new Path();
            float lastX = 0, lastY = 0;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = pixelX(e.getX(), e.getY()), y = pixelY(e.getX(), e.getY());
                if (j == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    float mid = (lastX + x) / 2f;
                    path.cubicTo(mid, lastY, mid, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = pixelX(e.getX(), e.getY()), y = pixelY(e.getX(), e.getY());
                // Circles are drawn at fixed 4dp and 2dp radii for every set, which matches
                // MPAndroidChart's defaults, but any radius or circle setting on the set is not
                // read here.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(4), paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, dp(2), paint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTypeface(null);
                    textPaint.setTextSize(dp(set.getValueTextSize()));
                    textPaint.setColor(set.getValueTextColor(j));
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(formatValue(set, i, e.getY(), e), x, y - dp(6), textPaint);
                }
                if (highlighted != null && highlighted.getDataSetIndex() == i && highlighted.getX() == e.getX()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1));
                    paint.setColor(Color.rgb(255, 187, 115));
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
        }
    }

    /** The point nearest the tap, if within 40dp of it. */
    @Override
    protected Highlight getHighlightByTouchPoint(float px, float py) {
        Highlight best = null;
        float bestDist = dp(40);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSets().get(i).getValues()) {
                if (e.getX() < winMin || e.getX() > winMax) {
                    continue;
                }
                float d = (float) Math.hypot(pixelX(e.getX(), e.getY()) - px, pixelY(e.getX(), e.getY()) - py);
                if (d <= bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }
}
