package com.peltanor.rchart;

import java.text.DecimalFormat;
import java.util.Vector;

/** A series of values (yData) with the areas its plotter drew (hotAreas, one Polygon per value). */
public class DataSerie {

    public Vector hotAreas = new Vector();
    Vector xData = new Vector();
    Vector yData = new Vector();
    public String labelTemplate = "";
    public String[] dataLabels = new String[0];

    /** Axes of their own for this series (else the plotter's X and Y scales are used). */
    public Axis secondaryXAxis = null;
    public Axis secondaryYAxis = null;
    /** Drawn against the plotter's second Y scale (Y2Scale) when it has one. */
    public boolean secondYAxis = false;

    public DataSerie() {
    }

    /** Values at x = 0, 1, 2 ... */
    public DataSerie(double[] y) {
        this(null, y);
    }

    /** Values y at x; a null x puts them at 0, 1, 2 ... */
    public DataSerie(double[] x, double[] y) {
        for (int i = 0; i < y.length; i++) {
            xData.addElement(new Double(x == null ? i : x[i]));
            yData.addElement(new Double(y[i]));
        }
    }

    public int getSize() {
        return yData.size();
    }

    /** The x of value i; values added without one are at their index. */
    public Object getElementX(int i) {
        return i < xData.size() ? xData.elementAt(i) : new Double(i);
    }

    public Object getElementY(int i) {
        return yData.elementAt(i);
    }

    /** Formats with labelTemplate (a DecimalFormat pattern), or "#.##" when none is set. */
    public String doubleToString(Double d) {
        if (d == null) return "";
        return new DecimalFormat(labelTemplate.length() > 0 ? labelTemplate : "#.##").format(d);
    }
}
