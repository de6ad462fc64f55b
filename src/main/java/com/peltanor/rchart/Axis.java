package com.peltanor.rchart;

/**
 * An axis of the chart: its scale, where it lies on the screen (x, y and visibleSize pixels long)
 * and the width of the strip drawn along it (barWidth).
 */
public class Axis {

    /** orientation: 0 horizontal, 1 vertical. */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int orientation = HORIZONTAL;
    public Scale scale = new Scale();

    public int x = 0, y = 0;
    public int visibleSize = 0;
    public int barWidth = 0;

    /** The x scale is drawn above the plot instead of below it. */
    public boolean xscaleOnTop = false;
    /** A vertical axis on the right side of the plot. */
    public boolean rightAxis = false;
}
