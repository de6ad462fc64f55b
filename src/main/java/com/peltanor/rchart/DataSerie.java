package com.peltanor.rchart;

import java.text.DecimalFormat;
import java.util.Vector;

/** A series of values (yData) with the areas its plotter drew (hotAreas, one Polygon per value). */
public class DataSerie {

    public Vector hotAreas = new Vector();
    Vector yData = new Vector();
    public String labelTemplate = "";
    public String[] dataLabels = new String[0];

    public int getSize() {
        return yData.size();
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
