package com.peltanor.rchart;

/**
 * A linear scale: maps values from min..max onto the screen from screenMin to screenMaxMargin
 * (the plotter sets the screen range before it draws). Reversed, min lands on screenMax instead,
 * as a vertical axis needs (screen y grows downwards).
 */
public class Scale {

    public double min = 0;
    public double max = 100;

    public int screenMin = 0;
    public int screenMax = 0;
    public int screenMaxMargin = 0;

    public boolean reverse = false;

    /** With min 0, max 100 and the screen from 10 to 210, the value 25 lands on 60. */
    public int getScreenCoord(double value) {
        if (max == min) return reverse ? screenMax : screenMin;
        int val = (int) ((value - min) * (screenMaxMargin - screenMin) / (max - min));
        if (!reverse) val += screenMin;
        else val = (screenMax - screenMin) - val + screenMin;
        return val;
    }
}
