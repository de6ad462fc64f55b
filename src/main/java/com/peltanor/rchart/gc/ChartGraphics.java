/*
 * Abstract drawing surface that all chart classes paint through. Subclasses implement the
 * primitives, and the few concrete methods build on them: font measuring uses the current font,
 * and rectangle outlines are made from four lines. Line width and style are held here for the
 * subclass.
 */
package com.peltanor.rchart.gc;

/**
 * The drawing context of the chart, independent of the device (the Android one draws on a
 * Canvas). Angles are in degrees, counter-clockwise from 3 o'clock.
 */
public abstract class ChartGraphics {

    public abstract void setColor(ChartColor color);

    public abstract ChartColor getColor();

    public abstract void setFont(ChartFont font);

    public abstract ChartFont getFont();

    public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcSpan);

    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcSpan);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract int getFontHeight(ChartFont font);

    public abstract int getFontWidth(ChartFont font, String text);

    /**
     * Uses whatever font was last set, so callers set the font first, as AxisLabel.draw does
     * before it measures its title.
     */
    public int getFontHeight() {
        return getFontHeight(getFont());
    }

    public int getFontWidth(String text) {
        return getFontWidth(getFont(), text);
    }

    public abstract Object getAlphaComposite();

    /**
     * FillStyle sets the alpha before each fill and resets it to 1 afterwards, so later drawing is
     * opaque.
     */
    public abstract void setAlpha(float alpha);

    public abstract void setAlphaComposite(Object composite);

    public abstract boolean drawRotatedText(ChartFont font, ChartColor color, String text, int angle, int x, int y,
            boolean antialising);

    public abstract void paintRotatedImage(ChartImage image, int angle, int x, int y, int mode);

    public abstract void drawString(String text, int x, int y);

    public abstract void drawImage(ChartImage image, int left, int top);

    public abstract void drawImage(ChartImage image, int dstLeft, int dstTop, int dstRight, int dstBottom,
            int srcLeft, int srcTop, int srcRight, int srcBottom);

    /** Outline of the rectangle with corners (left, top) and (right, bottom). */
    public void drawRect(int left, int top, int right, int bottom) {
        // The arguments are corners, unlike fillRect's width and height, so drawRect(10, 10, 50,
        // 30) outlines a 40 by 20 box. Each edge goes through drawLine, so the subclass's line
        // drawing applies.
        drawLine(left, top, right, top);
        drawLine(right, top, right, bottom);
        drawLine(right, bottom, left, bottom);
        drawLine(left, bottom, left, top);
    }

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawPolygon(int[] x, int[] y, int n);

    public abstract void fillPolygon(int[] x, int[] y, int n);

    public abstract void createFadeArea(ChartColor baseColor, ChartColor color, int x, int y, int width,
            int height, boolean horizontal, boolean reverse);

    /**
     * The setters only store these values. LineStyle sets both before each line, rounding its
     * width with a minimum of 1, so 2.6 becomes 3 and 0.3 becomes 1.
     */
    protected int lineStyle = 1;
    protected int lineWidth = 1;

    public void setLineStyle(int style) {
        this.lineStyle = style;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Frees what the context holds; nothing by default. */
    public void dispose() {
    }
}
