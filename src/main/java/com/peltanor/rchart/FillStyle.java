package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;

/** A solid fill colour (with an alpha from 0 to 1) for areas, polygons and pie slices. */
public class FillStyle {

    public ChartColor color;
    public float alphaValue = 1f;

    public FillStyle(ChartColor color) {
        this.color = color;
    }

    public FillStyle(ChartColor color, float alphaValue) {
        this.color = color;
        this.alphaValue = alphaValue;
    }

    /** Fills the rectangle with corners (x1, y1) and (x2, y2). */
    public void draw(ChartGraphics g, int x1, int y1, int x2, int y2) {
        apply(g);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.setAlpha(1f);
    }

    public void drawPolygon(ChartGraphics g, int[] x, int[] y, int n) {
        apply(g);
        g.fillPolygon(x, y, n);
        g.setAlpha(1f);
    }

    public void drawArc(ChartGraphics g, int x, int y, int width, int height, int startAngle, int arcSpan) {
        apply(g);
        g.fillArc(x, y, width, height, startAngle, arcSpan);
        g.setAlpha(1f);
    }

    private void apply(ChartGraphics g) {
        g.setColor(color);
        g.setAlpha(alphaValue);
    }
}
