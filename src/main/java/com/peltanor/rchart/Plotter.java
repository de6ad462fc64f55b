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

    public void addSerie(DataSerie s) {
        series.addElement(s);
    }

    protected abstract void plotSerie(ChartGraphics g, DataSerie serie, int index);

    public void plot(ChartGraphics g) {
        for (int i = 0; i < series.size(); i++) {
            plotSerie(g, (DataSerie) series.elementAt(i), i);
        }
    }
}
