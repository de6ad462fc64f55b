package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.util.Vector;

/**
 * A chart: paints its background, the title on top, the plotter's area in between (less the
 * margins, given as shares of the size) and the legend label at the bottom. Touch: the value
 * area under the last point becomes the selected one and listeners are told to repaint.
 */
public class Chart {

    public FillStyle back = null;
    public Legend legend = null;
    public int layout = 0;
    public double topMargin = 0.05, bottomMargin = 0.05, leftMargin = 0.05, rightMargin = 0.05;
    public boolean doubleBuffering = true;
    public DataSerie selectedSerie = null;
    public int selectedSeriePoint = -1;

    private final Title title;
    private final Plotter plotter;
    private int width = 0, height = 0;
    private int cursorX = -1, cursorY = -1;
    private final Vector<ChartListener> listeners = new Vector<>();

    /**
     * The axes give the plotter its scales (the axes themselves are not drawn); the pie needs none
     * and is given null.
     */
    public Chart(Title title, Plotter plotter, Axis xAxis, Axis yAxis) {
        this.title = title;
        this.plotter = plotter;
        plotter.chart = this;
        if (xAxis != null) plotter.XScale = xAxis.scale;
        if (yAxis != null) plotter.YScale = yAxis.scale;
    }

    /** The edition of the library: 1 is the full one, whose plotters draw every series. */
    static int d() {
        return 1;
    }

    public void addSerie(DataSerie s) {
        plotter.addSerie(s);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void addChartListener(ChartListener l) {
        if (!listeners.contains(l)) listeners.addElement(l);
    }

    public void removeChartListener(ChartListener l) {
        listeners.removeElement(l);
    }

    public void paint(ChartGraphics g) {
        if (back != null) back.draw(g, 0, 0, width, height);
        int titleHeight = title == null ? 0 : title.getHeight(g);
        if (title != null) title.draw(g, width);

        int legendHeight = 0;
        if (legend != null && legend.legendLabel != null && legend.legendLabel.trim().length() > 0) {
            g.setFont(GraphicsProvider.getFont("Arial", com.peltanor.rchart.gc.ChartFont.PLAIN, 12));
            g.setColor(GraphicsProvider.getColor(ChartColor.BLACK));
            legendHeight = g.getFontHeight() + 4;
            g.drawString(legend.legendLabel, (int) (leftMargin * width), height - 4);
        }

        plotter.x = (int) (leftMargin * width);
        plotter.y = titleHeight + (int) (topMargin * height);
        plotter.width = width - plotter.x - (int) (rightMargin * width);
        plotter.height = height - plotter.y - legendHeight - (int) (bottomMargin * height);
        plotter.plot(g);

        for (ChartListener l : listeners) l.paintUserExit(this, g);
    }

    public void mouseMoved(int x, int y) {
        cursorX = x;
        cursorY = y;
    }

    /** Selects the value whose drawn area holds the last touched point, then asks for a repaint. */
    public void mouseClick() {
        selectedSerie = null;
        selectedSeriePoint = -1;
        for (int i = 0; i < plotter.series.size(); i++) {
            DataSerie s = (DataSerie) plotter.series.elementAt(i);
            for (int j = 0; j < s.hotAreas.size(); j++) {
                Object area = s.hotAreas.elementAt(j);
                if (area instanceof Polygon && ((Polygon) area).contains(cursorX, cursorY)) {
                    selectedSerie = s;
                    selectedSeriePoint = j;
                }
            }
        }
        for (ChartListener l : new Vector<>(listeners)) l.chartEvent(this, 4);
    }
}
