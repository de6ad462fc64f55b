package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

import java.util.Vector;

/** Draws the series of a chart inside the plot area (x, y, width, height) the chart gives it. */
public abstract class Plotter {

    public int x, y, width, height;
    public int depth = 0;
    public boolean combinable = true;
    public int needsAxis = 2;
    protected Vector series = new Vector();
    protected Chart chart;

    /** The scales of the chart's axes (null for plotters without axes, like the pie). */
    public Scale XScale, YScale, Y2Scale;

    public void addSerie(DataSerie s) {
        series.addElement(s);
    }

    protected abstract void plotSerie(ChartGraphics g, DataSerie serie, int index);

    /** The series' own X axis scale, else the plotter's. */
    protected Scale getActiveXScale(DataSerie s) {
        if (s.secondaryXAxis != null) return s.secondaryXAxis.scale;
        return XScale;
    }

    /** Y2Scale for a series on the second Y axis, else the series' own Y axis scale, else YScale. */
    protected Scale getActiveYScale(DataSerie s) {
        if (s.secondYAxis && Y2Scale != null) return Y2Scale;
        if (s.secondaryYAxis != null) return s.secondaryYAxis.scale;
        return YScale;
    }

    /** Two series share a sub-chart (their bars are grouped side by side) when they use the same scales. */
    protected boolean inSameSubChart(DataSerie s1, DataSerie s2) {
        return getActiveXScale(s1) == getActiveXScale(s2) && getActiveYScale(s1) == getActiveYScale(s2);
    }

    /** Puts the scales on the plot area: x from left to right, y from the bottom up. */
    private void placeScales() {
        placeX(XScale);
        placeY(YScale);
        placeY(Y2Scale);
        for (int i = 0; i < series.size(); i++) {
            DataSerie s = (DataSerie) series.elementAt(i);
            if (s.secondaryXAxis != null) placeX(s.secondaryXAxis.scale);
            if (s.secondaryYAxis != null) placeY(s.secondaryYAxis.scale);
        }
    }

    private void placeX(Scale s) {
        if (s == null) return;
        s.screenMin = x;
        s.screenMax = s.screenMaxMargin = x + width;
        s.reverse = false;
    }

    private void placeY(Scale s) {
        if (s == null) return;
        s.screenMin = y;
        s.screenMax = s.screenMaxMargin = y + height;
        s.reverse = true;
    }

    public void plot(ChartGraphics g) {
        placeScales();
        for (int i = 0; i < series.size(); i++) {
            plotSerie(g, (DataSerie) series.elementAt(i), i);
        }
    }
}
