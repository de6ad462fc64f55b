package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartImage;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * A series drawn by LinePlotter / LinePlotter3D: the line (style, lineType), an optional fill
 * under it, vertical lines to the axis (vstyle), points (drawPoint, pointColor or icon) and values.
 */
public class LineDataSerie extends DataSerie {

    public LineStyle style = null;
    public int lineType = LinePlotter.TYPE_LINE;
    public FillStyle fillStyle = null;
    public LineStyle vstyle = null;

    public boolean drawPoint = false;
    public ChartColor pointColor = GraphicsProvider.getColor(ChartColor.BLACK);
    public ChartImage icon = null;

    public ChartFont valueFont = null;
    public ChartColor valueColor = GraphicsProvider.getColor(ChartColor.BLACK);
}
