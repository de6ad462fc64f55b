package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;

/** The title of an axis, drawn in the area (x, y, width, height) the chart gives it. */
public class AxisLabel {

    public String title;
    public ChartColor color;
    public ChartFont font;
    public boolean vertical = false;

    protected Chart chart = null;
    public int x, y, width, height;

    public AxisLabel(String title, ChartColor color, ChartFont font) {
        this.title = title == null ? "" : title;
        this.color = color;
        this.font = font;
    }

    /** The title on one line, centred in the area. */
    public void draw(ChartGraphics graphics) {
        graphics.setFont(font);
        graphics.setColor(color);
        int w = graphics.getFontWidth(title);
        int h = graphics.getFontHeight();
        graphics.drawString(title, x + (width - w) / 2, y + (height + h) / 2);
    }
}
