package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
 * A line series with a min and a max per point (and, for open-high-low-close or candlesticks, the
 * close in closeData; the open is the value of the point). As a bubble chart, maxData holds the
 * radius of each bubble.
 */
public class MaxMinDataSerie extends LineDataSerie {

    public Vector minData = new Vector();
    public Vector maxData = new Vector();
    public Vector closeData = new Vector();

    public LineStyle maxminStyle = new LineStyle(1f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
    public boolean drawLineEnd = false;
    public int openCloseWidth = 3;

    public ChartColor positiveValueColor = GraphicsProvider.getColor(ChartColor.GREEN);
    public ChartColor negativeValueColor = GraphicsProvider.getColor(ChartColor.RED);

    public boolean bubbleChart = false;
    public boolean fillBubble = false;
}
