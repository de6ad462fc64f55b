package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;

/** A line: width in pixels, colour and type (1 normal, the others as the graphics draws them). */
public class LineStyle {

    public float width;
    public ChartColor color;
    public int lineType;
    public float alphaValue = 1f;

    public LineStyle(float width, ChartColor color, int lineType) {
        this.width = width;
        this.color = color;
        this.lineType = lineType;
    }

    public void draw(ChartGraphics g, int x1, int y1, int x2, int y2) {
        apply(g);
        g.drawLine(x1, y1, x2, y2);
    }

    /** The outline of the rectangle with corners (x1, y1) and (x2, y2). */
    public void drawRect(ChartGraphics g, int x1, int y1, int x2, int y2) {
        apply(g);
        g.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    public void drawPolygon(ChartGraphics g, int[] x, int[] y, int n) {
        apply(g);
        g.drawPolygon(x, y, n);
    }

    public void drawArc(ChartGraphics g, int x, int y, int width, int height, int startAngle, int arcSpan) {
        apply(g);
        g.drawArc(x, y, width, height, startAngle, arcSpan);
    }

    private void apply(ChartGraphics g) {
        g.setColor(color);
        g.setLineWidth(Math.max(1, Math.round(width)));
        g.setLineStyle(lineType);
    }
}
