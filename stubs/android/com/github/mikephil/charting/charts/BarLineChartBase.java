// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Charts with an x axis and two y axes. Works out the shown x window (all of it, or at most the
 * visible range starting at the scroll position) and the y range, draws grid, axes and labels, and
 * maps values to pixels: x runs left to right and y bottom to top, or, when horizontal, x bottom to
 * top and y left to right.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean dragEnabled = true;
    protected boolean scaleXEnabled = true;
    protected boolean scaleYEnabled = true;
    protected boolean pinchZoom = false;
    protected boolean doubleTapToZoom = true;
    protected boolean drawGridBackground = false;
    protected boolean drawBorders = false;
    protected int borderColor = Color.BLACK;
    protected float visibleXRangeMin = 0f;
    protected float visibleXRangeMax = Float.MAX_VALUE;
    /** Left end of the shown x window (clamped when drawn). */
    protected float viewX = -Float.MAX_VALUE;

    // worked out on each draw
    protected float xMin, xMax, winMin, winMax, yMin, yMax;
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * This stub stores the scale, pinch-zoom and double-tap flags, but no gesture ever zooms, so
     * they change nothing. In MPAndroidChart the same flags switch pinch and double-tap zooming on
     * the x and y axes.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** At least minXRange and at most maxXRange x units are shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRangeMin = minXRange;
        visibleXRangeMax = maxXRange > 0 ? maxXRange : Float.MAX_VALUE;
        invalidate();
    }

    /** Scrolls so that the shown x window starts at xValue. */
    public void moveViewToX(float xValue) {
        viewX = xValue;
        invalidate();
    }

    protected boolean isHorizontal() {
        return false;
    }

    /** Half of a bar's width, so bars at the ends are not cut; 0 for lines. */
    protected float xPadding() {
        return 0f;
    }

    // ---- value <-> pixel ----

    protected float fx(float x) {
        return (x - winMin) / (winMax - winMin);
    }

    protected float fy(float y) {
        return (y - yMin) / (yMax - yMin);
    }

    protected float pixelX(float x, float y) {
        return isHorizontal() ? content.left + fy(y) * content.width() : content.left + fx(x) * content.width();
    }

    protected float pixelY(float x, float y) {
        return isHorizontal() ? content.bottom - fx(x) * content.height() : content.bottom - fy(y) * content.height();
    }

    /** The x value under a touch point. */
    protected float valueXAt(float px, float py) {
        float f = isHorizontal() ? (content.bottom - py) / content.height() : (px - content.left) / content.width();
        return winMin + f * (winMax - winMin);
    }

    // ---- ranges and labels ----

    private void calcRanges() {
        float pad = xPadding();
        xMin = xAxis.getCustomMinimum() != null ? xAxis.getCustomMinimum() : data.getXMin() - pad;
        xMax = xAxis.getCustomMaximum() != null ? xAxis.getCustomMaximum() : data.getXMax() + pad;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float range = Math.max(Math.min(xMax - xMin, visibleXRangeMax), Math.min(visibleXRangeMin, xMax - xMin));
        winMin = Math.max(xMin, Math.min(viewX, xMax - range));
        winMax = winMin + range;
        // All data is scaled by the left axis's range here. The right axis only spreads its own
        // labels over the same height. In MPAndroidChart, data sets that depend on the right axis
        // are drawn against that axis's range.
        float[] y = yRange(axisLeft);
        yMin = y[0];
        yMax = y[1];
    }

    /** An axis's y range: its own minimum/maximum where set, else the data's with 10% room on top. */
    private float[] yRange(YAxis axis) {
        float dMin = data.getYMin();
        float dMax = data.getYMax();
        float min = axis.getCustomMinimum() != null ? axis.getCustomMinimum() : Math.min(0f, dMin);
        float max = dMax;
        if (axis.getCustomMaximum() != null) {
            max = axis.getCustomMaximum();
        } else {
            max = max + Math.abs(max - min) * 0.1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** Label positions of an axis over [min, max]: even steps of at least the granularity. */
    protected static List<Float> axisValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values.add(min + i * step);
            }
            return values;
        }
        double raw = (max - min) / (double) count;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / mag > 5 ? 10 * mag : raw / mag > 2 ? 5 * mag : raw / mag > 1 ? 2 * mag : mag;
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = Math.ceil(min / step) * step;
        for (double v = first; v <= max + step * 1e-4; v += step) {
            values.add((float) v);
            if (values.size() > 100) {
                break;
            }
        }
        return values;
    }

    protected String axisLabel(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return new DecimalFormat("0.##").format(value);
    }

    private boolean shows(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void labelPaint(AxisBase axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTypeface(axis.getTypeface());
    }

    private float widestLabel(AxisBase axis, List<Float> values) {
        labelPaint(axis);
        float w = 0f;
        for (float v : values) {
            w = Math.max(w, textPaint.measureText(axisLabel(axis, v)));
        }
        if (axis instanceof YAxis) {
            w = Math.max(w, dp(((YAxis) axis).getMinWidth()));
        }
        return w + dp(6);
    }

    @Override
    protected void calculateOffsets(RectF rect) {
        calcRanges();
        List<Float> xValues = axisValues(xAxis, winMin, winMax);
        float[] leftRange = yRange(axisLeft);
        float[] rightRange = yRange(axisRight);
        List<Float> leftValues = axisValues(axisLeft, leftRange[0], leftRange[1]);
        List<Float> rightValues = axisValues(axisRight, rightRange[0], rightRange[1]);
        labelPaint(xAxis);
        float xLabelHeight = textPaint.getFontSpacing() + dp(4);
        if (isHorizontal()) {
            if (shows(xAxis)) {
                rect.left += widestLabel(xAxis, xValues);
            }
            labelPaint(axisLeft);
            if (shows(axisLeft)) {
                rect.top += textPaint.getFontSpacing() + dp(4);
            }
            labelPaint(axisRight);
            if (shows(axisRight)) {
                rect.bottom -= textPaint.getFontSpacing() + dp(4);
            }
        } else {
            if (shows(xAxis)) {
                if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    rect.bottom -= xLabelHeight;
                } else {
                    rect.top += xLabelHeight;
                }
            }
            if (shows(axisLeft)) {
                rect.left += widestLabel(axisLeft, leftValues);
            }
            if (shows(axisRight)) {
                rect.right -= widestLabel(axisRight, rightValues);
            }
        }
        rect.left += dp(4);
        rect.right -= dp(4);
        rect.top += dp(4);
        if (rect.right <= rect.left) {
            rect.right = rect.left + 1;
        }
        if (rect.bottom <= rect.top) {
            rect.bottom = rect.top + 1;
        }
        content.set(rect);
    }

    @Override
    protected void drawData(Canvas canvas, RectF rect) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.7f));
        List<Float> xValues = axisValues(xAxis, winMin, winMax);
        float xStep = xValues.size() > 1 ? xValues.get(1) - xValues.get(0) : 1f;
        float xShift = xAxis.isCenterAxisLabelsEnabled() ? xStep / 2f : 0f;
        // grid lines
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float v : xValues) {
                line(canvas, v, yMin, v, yMax);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                float[] r = yRange(axis);
                for (float v : axisValues(axis, r[0], r[1])) {
                    float y = yMin + (v - r[0]) / (r[1] - r[0]) * (yMax - yMin);
                    line(canvas, winMin, y, winMax, y);
                }
            }
        }
        // the data, clipped to the content
        canvas.save();
        canvas.clipRect(content);
        drawValues(canvas);
        canvas.restore();
        // axis lines
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || isHorizontal() ? yMin : yMax;
            line(canvas, winMin, y, winMax, y);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            line(canvas, isHorizontal() ? winMax : winMin, yMin, isHorizontal() ? winMax : winMin, yMax);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            line(canvas, isHorizontal() ? winMin : winMax, yMin, isHorizontal() ? winMin : winMax, yMax);
        }
        // x labels: the formatter gets the step value; centred labels sit half a step further on
        if (shows(xAxis)) {
            labelPaint(xAxis);
            for (float v : xValues) {
                float at = v + xShift;
                if (at < winMin - 1e-4f || at > winMax + 1e-4f) {
                    continue;
                }
                String s = axisLabel(xAxis, v);
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(s, content.left - dp(4), pixelY(at, 0) + textPaint.getTextSize() / 3f, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                            ? content.bottom + textPaint.getFontSpacing() : content.top - dp(4);
                    canvas.drawText(s, pixelX(at, 0), y, textPaint);
                }
            }
        }
        // y labels
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!shows(axis)) {
                continue;
            }
            labelPaint(axis);
            boolean left = axis == axisLeft;
            float[] r = yRange(axis);
            for (float v : axisValues(axis, r[0], r[1])) {
                float y = yMin + (v - r[0]) / (r[1] - r[0]) * (yMax - yMin);
                String s = axisLabel(axis, v);
                if (isHorizontal()) {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(s, pixelX(0, y), left ? content.top - dp(4)
                            : content.bottom + textPaint.getFontSpacing(), textPaint);
                } else {
                    textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(s, left ? content.left - dp(4) : content.right + dp(4),
                            pixelY(0, y) + textPaint.getTextSize() / 3f, textPaint);
                }
            }
        }
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2) {
        canvas.drawLine(pixelX(x1, y1), pixelY(x1, y1), pixelX(x2, y2), pixelY(x2, y2), paint);
    }

    /** Draws the entries inside the content rect. */
    protected abstract void drawValues(Canvas canvas);

    @Override
    protected void onDrag(float dx, float dy) {
        if (!dragEnabled || !hasData() || winMax - winMin >= xMax - xMin) {
            return;
        }
        float range = winMax - winMin;
        float shift = isHorizontal() ? dy / content.height() : -dx / content.width();
        // from the current window start (moves come faster than draws), kept inside the data
        float start = Math.max(xMin, Math.min(viewX, xMax - range));
        viewX = Math.max(xMin, Math.min(start + shift * range, xMax - range));
        invalidate();
    }
}
