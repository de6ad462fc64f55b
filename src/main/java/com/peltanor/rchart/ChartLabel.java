package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/**
 * A label whose text holds "@" place-holders: "@" is replaced by the value. It is measured by
 * initialize() (requiredWidth / requiredHeight, one line per "\n") and painted at a position.
 */
public class ChartLabel {

    public int requiredWidth = 0;
    public int requiredHeight = 0;

    private final String[] lines;
    private final boolean vertical;

    public ChartLabel(String format, String value, boolean vertical, boolean centered) {
        String text = format.replace("@", value == null ? "" : value);
        this.lines = text.split("\n");
        this.vertical = vertical;
    }

    public void initialize(ChartGraphics g, Chart chart) {
        requiredWidth = 0;
        for (String line : lines) {
            requiredWidth = Math.max(requiredWidth, g.getFontWidth(line));
        }
        requiredHeight = g.getFontHeight() * lines.length;
    }

    public int getRotatedWidth() {
        return vertical ? requiredHeight : requiredWidth;
    }

    public void paint(ChartGraphics g, int x, int y, int width, int height) {
        int lineHeight = g.getFontHeight();
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x, y + lineHeight * (i + 1));
        }
    }
}
