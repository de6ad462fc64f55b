// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Slices clockwise from the top, each its share of the sum, a white hole with the centre text,
 * and each slice's value text inside the slice or outside on a guide line. A tapped slice sticks
 * out; its highlight's x is the slice index.
 */
public class PieChart extends Chart<PieData> {

    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && label.length() > 0) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(8);
        cx = content.centerX();
        cy = content.centerY();
        radius = Math.min(content.width(), content.height()) / 2f - shift;
        if (outside) {
            radius /= 1f + set.getValueLinePart1Length() * 0.5f;
        }
        if (radius <= 0) {
            return;
        }
        float sum = data.getYValueSum();
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0 ? 0 : Math.abs(e.getValue()) / sum * 360f;
            float r = highlighted != null && (int) highlighted.getX() == i ? radius + shift : radius;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle, sweep, true, paint);
            if (set.isDrawValuesEnabled()) {
                drawValue(canvas, set, i, e, angle + sweep / 2f, outside);
            }
            angle += sweep;
        }
        // the hole and the centre text
        paint.setStyle(Paint.Style.FILL);
        // Only the white hole at half the radius is drawn; MPAndroidChart also draws a
        // semi-transparent ring around the hole by default.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        String[] lines = centerText.toString().split("\n");
        textPaint.setTypeface(null);
        textPaint.setTextSize(dp(centerTextSize));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = textPaint.getFontSpacing();
        float y = cy - lineHeight * (lines.length - 1) / 2f + textPaint.getTextSize() / 3f;
        for (String line : lines) {
            canvas.drawText(line, cx, y, textPaint);
            y += lineHeight;
        }
    }

    private void drawValue(Canvas canvas, PieDataSet set, int i, PieEntry e, float mid, boolean outside) {
        double rad = Math.toRadians(mid);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        String text = formatValue(set, 0, e.getValue(), e);
        textPaint.setTypeface(null);
        textPaint.setTextSize(dp(set.getValueTextSize()));
        textPaint.setColor(set.getValueTextColor(i));
        if (!outside) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            float r = radius * 0.75f;
            canvas.drawText(text, cx + r * cos, cy + r * sin, textPaint);
            return;
        }
        // The guide line's two segments follow this stub's own scaling of the set's line lengths
        // and offset, not MPAndroidChart's value-line layout, so outside labels land in different
        // spots.
        float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
        float r2 = radius * (1f + set.getValueLinePart1Length() * 0.5f);
        float x1 = cx + r1 * cos, y1 = cy + r1 * sin;
        float x2 = cx + r2 * cos, y2 = cy + r2 * sin;
        float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length() * 0.3f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getValueLineWidth()));
        paint.setColor(set.getValueLineColor());
        canvas.drawLine(x1, y1, x2, y2, paint);
        canvas.drawLine(x2, y2, x3, y2, paint);
        textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), y2 + textPaint.getTextSize() / 3f, textPaint);
    }

    /** The slice under the tap, found by its angle from the top. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - cx, dy = y - cy;
        // A tap counts up to 8dp beyond the radius here; MPAndroidChart computes its own hit
        // distance for the pie.
        if (radius <= 0 || Math.hypot(dx, dy) > radius + dp(8)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        angle = ((angle - 270f) % 360f + 360f) % 360f;
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
            }
            start += sweep;
        }
        return null;
    }
}
