/*
 * Draws one line series onto a ChartGraphics: an optional filled area under the line, the line
 * itself, vertical drop lines, min/max bars drawn in OHLC or candlestick form, bubbles, square or
 * icon point markers with hover polygons, and value labels. plotSerie is the entry point and maps
 * every data value to screen pixels through the series' active x and y Scale. When fixedLimits is
 * set, clipLines cuts the fill polygon and the line to the y scale's min..max range, adding a
 * crossing point wherever a segment leaves or enters that range. outsideBetween then checks the
 * unclipped points so that no edge is drawn along a limit across a stretch that lies outside it.
 * Null y values are breaks in the line unless the series has a fill style.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.Polygon;

/**
 * Any lineType other than TYPE_LINE sends the line to plotCurve, whose body here is empty, so such
 * series get no line and no fill from this class.
 */
public class LinePlotter extends Plotter {
    // Line types
    public static final int TYPE_LINE = 0;
    public static final int TYPE_CUBIC_NATURAL = 1;
    public static final int TYPE_B_SPLINES = 2;
    public static final int TYPE_LEAST_SQUARES_LINE = 3;
    /**
     * When true, a value label whose formatted text is exactly "0" is shown as an empty string.
     */
    public boolean hideCeros = false;

    /**
     * When true, the fill polygon and the line are clipped to the y scale's range, and null values
     * no longer cause gaps in the line.
     */
    public boolean fixedLimits = false;
    /**
     * Styles for MaxMinDataSerie bars: MM_NORMAL draws only the min-max bar, MM_OHLC adds
     * open/close ticks, and MM_CANDLESTICK adds a filled body between open and close.
     */
    public static final int MM_NORMAL = 0;
    public static final int MM_OHLC = 1;
    public static final int MM_CANDLESTICK = 2;
    public int MaxMinType = MM_NORMAL;

    /**
     * Side length in pixels of the square point marker and of its hover polygon.
     */
    public int pointSize = 6;

    /**
     * Screen coordinates of the first and last vertices of the most recent fill polygon, with row
     * 0 holding x and row 1 holding y. They are set only when a series with a fill style and at
     * least two points is plotted.
     */
    protected int[][] bottomCorners = new int[2][2];

    /* Clip lines to fit the given limits */
    protected double[][] clipLines(double[][] point, double max, double min) {
        // Each input step adds at most two points, so the output holds at most 2n-1 points and a
        // buffer of 2n entries is enough.
        double[][] clippedLines = new double[2][point[0].length * 2];

        // An empty input is returned as the same array, not a copy.
        if (point[0].length == 0) {
            return point;
        
        } else {
            // State 0 means inside [min, max], 1 means below min, 2 means above max. A point that
            // lies exactly on a limit counts as inside.
            int state = 0;
            if (point[1][0] < min)
                state = 1;
            if (point[1][0] > max)
                state = 2;

            int clippedSize = 0;
            // The first point is kept only if it is inside. An outside start contributes nothing
            // until the line enters the range.
            if (state == 0) {
                clippedLines[0][clippedSize] = point[0][0];
                clippedLines[1][clippedSize] = point[1][0];

                clippedSize++;
            }

            for (int i = 1; i < point[0].length; i++) {
                int newState = 0;
                if (point[1][i] < min)
                    newState = 1;

                if (point[1][i] > max)
                    newState = 2;

                if (newState == 0 && state == 0) {
                    clippedLines[0][clippedSize] = point[0][i];
                    clippedLines[1][clippedSize] = point[1][i];

                    clippedSize++;
                }

                // One end is inside and the other is outside, so the segment crosses exactly one
                // limit. The level is max when either end is above max, and min otherwise.
                if (newState != state && (newState == 0 || state == 0)) {
                    double level = (newState == 2 || state == 2) ? max : min;

                    // This is the inverse slope dx/dy, used to find x at a given y. The y values
                    // differ whenever the states differ, so the divisor is never zero. Example:
                    // (0,5)→(10,15) with max 10 gives slope 1 and a crossing at x=5.
                    double slope = (point[0][i] - point[0][i - 1]) / (point[1][i] - point[1][i-1]);
                    double intercepX = point[0][i - 1]
                            + (slope * (level - point[1][i-1]));

                    // When entering the range, the inside point is placed before or after the
                    // crossing according to its x, so the output stays in x order.
                    if (newState == 0 && point[0][i] < intercepX) {
                        clippedLines[0][clippedSize] = point[0][i];
                        clippedLines[1][clippedSize] = point[1][i];

                        clippedSize++;
                    }

                    clippedLines[0][clippedSize] = intercepX;
                    clippedLines[1][clippedSize] = level;

                    clippedSize++;

                    if (newState == 0 && point[0][i] >= intercepX) {
                        clippedLines[0][clippedSize] = point[0][i];
                        clippedLines[1][clippedSize] = point[1][i];

                        clippedSize++;
                    }
                }

                // The segment jumps from below min to above max or the reverse, so both crossings
                // are added and the outside ends are dropped.
                if (newState != state && newState != 0 && state != 0) {
                    double slope = (point[0][i] - point[0][i - 1]) / (point[1][i] - point[1][i-1]);

                    double intercepXMax = point[0][i - 1]
                            + ((max - point[1][i-1]) * slope);
                    double intercepXMin = point[0][i - 1]
                            + ((min - point[1][i-1]) * slope);

                    // When moving upward the min crossing is added first, and when moving downward
                    // the max crossing is added first, so the crossing nearer the previous point
                    // comes first.
                    if (newState == 2) {
                        clippedLines[0][clippedSize] = intercepXMin;
                        clippedLines[1][clippedSize] = min;

                        clippedSize++;

                        clippedLines[0][clippedSize] = intercepXMax;
                        clippedLines[1][clippedSize] = max;

                    } else {
                        clippedLines[0][clippedSize] = intercepXMax;
                        clippedLines[1][clippedSize] = max;

                        clippedSize++;

                        clippedLines[0][clippedSize] = intercepXMin;
                        clippedLines[1][clippedSize] = min;
                    }

                    clippedSize++;
                }

                state = newState;
            }

            // The output is trimmed to the points actually written.
            double[][] portion = new double[2][clippedSize];
            for (int i = 0; i < clippedSize; i++) {
                portion[0][i] = clippedLines[0][i];
                portion[1][i] = clippedLines[1][i];
            }
            return portion;
        }
    }

    /**
     * Plots in two passes over the data. Pass 0 gathers line points and draws the max/min bars,
     * then draws the line. Pass 1 draws drop lines, markers, hot areas and labels. The fill is
     * drawn before either pass, so everything else is painted over it.
     */
    @Override
    protected void plotSerie(ChartGraphics g, DataSerie serieb, int serieIndex) {
        // Hot areas are cleared before the type check, so a series of another type ends up with no
        // hot areas.
        serieb.hotAreas.removeAllElements();

        if (!(serieb instanceof LineDataSerie))
            return;

        LineDataSerie serie = (LineDataSerie) serieb;

        int serieSize = serie.getSize();

        Scale sy = super.getActiveYScale(serieb);
        Scale sx = super.getActiveXScale(serieb);
        double[][] point;

        double x, y;

        // Fill area under line
        if (serie.fillStyle != null && serieSize > 1) {
            x = 0.0;
            // Polygon layout: (x0, sy.min), then every data point, then (xLast, sy.min). The two
            // extra vertices close the area down to the baseline.
            point = new double[2][serieSize + 2];
            for (int i = 0; i < serieSize; i++) {
                x = (Double) serie.getElementX(i);

                // Null values become 0 here, so the filled area dips to zero at breaks.
                y = (serie.getElementY(i) == null) ? 0.0
                        : (Double) serie.getElementY(i); // Put zeros in
                                                            // breaks
                if (i == 0) {
                    point[0][0] = x;
                    point[1][0] = sy.min;
                }

                point[0][i + 1] = x;
                point[1][i + 1] = y;
            }

            point[0][serieSize + 1] = x;
            point[1][serieSize + 1] = sy.min;

            // Clipping can change the vertex count, so screenValues is sized from the clipped
            // array.
            if (fixedLimits) {
                point = clipLines(point, sy.max, sy.min);
            }

            int[][] screenValues = new int[2][point[0].length];

            for (int i = 0; i < point[0].length; i++) {
                screenValues[0][i] = sx.getScreenCoord(point[0][i]);
                screenValues[1][i] = sy.getScreenCoord(point[1][i]);
            }
            // The corners are recorded even when the polygon is not drawn because lineType is not
            // TYPE_LINE.
            bottomCorners[0][0] = screenValues[0][0];
            bottomCorners[1][0] = screenValues[1][0];

            bottomCorners[0][1] = screenValues[0][screenValues[0].length - 1];
            bottomCorners[1][1] = screenValues[1][screenValues[0].length - 1];

            // Only fill the area under straight lines
            if (serie.lineType == LinePlotter.TYPE_LINE) {
                serie.fillStyle.drawPolygon(g, screenValues[0], screenValues[1],
                        screenValues[0].length);
            }
        }

        // Lines draw

        x = 0.0;
        y = 0.0;
        // point holds the line's data coordinates, filled in pass 0. mask marks indexes whose
        // segments are skipped when fixedLimits is off.
        point = new double[2][serieSize];
        boolean[] mask = new boolean[serieSize];

        boolean valueInScale;
        // Pass 0 collects line points and draws max/min bars, pass 1 draws vertical lines, points and labels
        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < serieSize; i++) {

                x = (Double) serie.getElementX(i);
                valueInScale = true;

                // Leave breaks
                if (serie.getElementY(i) == null) {
                    y = 0.0;
                    valueInScale = false;
                } else {
                    y = (Double) serie.getElementY(i);
                }

                // Breaks aren't kept with fill styles
                if (serie.fillStyle != null) {
                    valueInScale = true;
                }

                int coordX = sx.getScreenCoord(x);
                int coordY = sy.getScreenCoord(y);

                // With a fill style valueInScale is forced true, so no index is masked and breaks
                // are drawn as values of 0.
                mask[i] = !valueInScale;

                if (serie.style != null && j == 0) {
                    // Prepare line points for later drawing
                    point[0][i] = x;
                    point[1][i] = y;
                }

                if (serie.vstyle != null && j == 1) {
                    // Drop line from the y scale's minimum to the value, with null drawn at 0.
                    // This runs only in pass 1 and ignores valueInScale.
                    serie.vstyle.draw(
                            g,
                            coordX,
                            sy.getScreenCoord(sy.min),
                            coordX,
                            sy
                                    .getScreenCoord(serie.getElementY(i) == null ? 0.0
                                            : ((Double) serie
                                                    .getElementY(i))
                                            .doubleValue()));
                }

                // Bars are drawn in pass 0 so that the line drawn at the end of that pass lies
                // over them.
                if ((serie instanceof MaxMinDataSerie) && j == 0) {
                    // Draw Max-Min-Open-Close

                    MaxMinDataSerie aserie = (MaxMinDataSerie) serie;
                    if (!aserie.bubbleChart && valueInScale) {

                        double valueMin = ((Double)aserie.minData
                                        .elementAt(i)).doubleValue();
                        double valueMax = ((Double)aserie.maxData
                                .elementAt(i)).doubleValue();
                        int scoordMin = sy.getScreenCoord(valueMin);
                        int scoordMax = sy.getScreenCoord(valueMax);

                        // The vertical bar spans minData[i] to maxData[i] at the point's x.
                        aserie.maxminStyle.draw(g, coordX, scoordMin, coordX,
                                scoordMax);

                        // Draw ends
                        if (aserie.drawLineEnd) {
                            // End ticks are 6 pixels wide, from coordX-3 to coordX+3.
                            aserie.maxminStyle.draw(g, coordX - 3, scoordMin,
                                    coordX + 3, scoordMin);
                        }

                        if (aserie.drawLineEnd) {
                            aserie.maxminStyle
                                    .draw(g, coordX - 3, scoordMax, coordX + 3, scoordMax);
                        }

                        // The series' y value serves as the open price. Open is drawn as a tick to
                        // the left and closeData[i] as a tick to the right, each openCloseWidth
                        // pixels long.
                        if (MaxMinType == MM_OHLC) {
                            // Draw open closed lines

                            int scoordOpen = sy
                                    .getScreenCoord(y);
                            aserie.maxminStyle.draw(g, coordX
                                    - aserie.openCloseWidth, scoordOpen, coordX,
                                    scoordOpen);

                            double valueClose = ((Double)aserie.closeData
                                    .elementAt(i)).doubleValue();

                            int scoordClose = sy.getScreenCoord(valueClose);

                            aserie.maxminStyle.draw(g, coordX
                                    + aserie.openCloseWidth, scoordClose, coordX,
                                    scoordClose);

                        } else if (MaxMinType == MM_CANDLESTICK) {

                            int scoordOpen = sy
                                    .getScreenCoord(y);

                            double valueClose = ((Double)aserie.closeData
                                    .elementAt(i)).doubleValue();

                            int scoordClose = sy.getScreenCoord(valueClose);

                            // The body uses positiveValueColor unless close's screen coordinate is
                            // greater than open's, in which case negativeValueColor is used. top
                            // and bottom are ordered so that top is the smaller coordinate.
                            FillStyle fillStyle = new FillStyle(
                                    aserie.positiveValueColor);
                            int top;
                            int bottom;

                            if (scoordClose > scoordOpen) {
                                fillStyle = new FillStyle(
                                        aserie.negativeValueColor);
                                bottom = scoordClose;
                                top = scoordOpen;
                            } else {
                                top = scoordClose;
                                bottom = scoordOpen;
                            }

                            fillStyle.draw(g,
                                    coordX - aserie.openCloseWidth / 2, top,
                                    coordX + aserie.openCloseWidth / 2, bottom);
                            // The body outline uses maxminStyle over the same box the fill
                            // covered.
                            aserie.maxminStyle.drawRect(g, 
                                    
                                    coordX + aserie.openCloseWidth / 2,

                                    bottom, coordX - aserie.openCloseWidth / 2,

                                    top);

                        }
                    }

                }

                // Empty hot area for break points
                if (serie.drawPoint && j == 1 && !valueInScale) {
                    // A break point gets a zero-size placeholder polygon in place of a real hover
                    // area.
                    Polygon polygon = new Polygon();

                    polygon.addPoint(0, 0);
                    polygon.addPoint(0, 0);
                    polygon.addPoint(0, 0);
                    polygon.addPoint(0, 0);

                    serie.hotAreas.addElement(polygon);
                }

                // Draw point
                if (serie.drawPoint && j == 1 && valueInScale && y <= sy.max
                        && y >= sy.min) {
                    // Markers and their hot areas appear only for values within sy.min..sy.max.
                    g.setColor(serie.pointColor);

                    Polygon polygon = new Polygon();

                    // The icon is centred on the point, and its bounding box becomes the hover
                    // polygon.
                    if (serie.icon != null) {
                        int posX = coordX - serie.icon.getWidth() / 2;
                        int posY = coordY - serie.icon.getHeight() / 2;
                        g.drawImage(serie.icon, posX, posY);

                        polygon.addPoint(posX, posY);
                        polygon.addPoint(posX, posY + serie.icon.getHeight());
                        polygon.addPoint(posX + serie.icon.getWidth(), posY
                                + serie.icon.getHeight());
                        polygon.addPoint(posX + serie.icon.getWidth(), posY);

                    } else {
                        // Example: pointSize 6 at (100,50) fills (97,47) with size 6×6, and the
                        // polygon corners are (97,47), (97,53), (103,53), (103,47).
                        int posX = coordX - pointSize / 2;
                        int posY = coordY - pointSize / 2;

                        g.fillRect(posX, posY, pointSize, pointSize);
                    
                        polygon.addPoint(posX, posY);
                        polygon.addPoint(posX, coordY + pointSize / 2);
                        polygon.addPoint(coordX + pointSize / 2, coordY + pointSize / 2);
                        polygon.addPoint(coordX + pointSize / 2, posY);                    
                     }

                    serie.hotAreas.addElement(polygon);

                }

                // Draw Bubble
                if (serie instanceof MaxMinDataSerie
                        && ((MaxMinDataSerie) serie).bubbleChart
                        && valueInScale) {
                    MaxMinDataSerie aserie = (MaxMinDataSerie) serie;

                    g.setColor(serie.pointColor);

                    // Radius is the screen distance between y and y+maxData[i], with 0 added when
                    // maxData is shorter than the data. Example: y=10, max=5 measures
                    // screen(15)−screen(10) and takes its absolute value.
                    double nvalue = aserie.maxData.size() > i ? 
                            ((Double)aserie.maxData.elementAt(i)).doubleValue(): 0.0;

                    nvalue += y;
                    int radius = sy.getScreenCoord(nvalue) - coordY;

                    radius = radius < 0 ? radius * -1 : radius;

                    // A zero radius draws nothing.
                    if (radius > 0) {
                        if (aserie.fillBubble) {
                            g.fillArc(coordX - radius, coordY - radius,
                                    radius * 2, radius * 2, 0, 360);
                        } else {
                            g.drawArc(coordX - radius, coordY - radius,
                                    radius * 2, radius * 2, 0, 360);
                        }

                    }
                }

                // Draw Label if necessary
                if (serie.valueFont != null && j == 1 && valueInScale
                        && y <= sy.max && y >= sy.min) {
                    g.setColor(serie.valueColor);

                    g.setFont(serie.valueFont);

                    // st is the formatted value. It is shown unless labelTemplate is non-empty or
                    // dataLabels[i] exists, but it is always passed to ChartLabel.
                    String st = serie.doubleToString(new Double(y));

                    if (hideCeros && st.compareTo("0") == 0) {
                        st = "";
                    }

                    String label = (serie.labelTemplate.length() > 0) ? serie.labelTemplate
                            : st;

                    // Explicit data labels take precedence
                    if (serie.dataLabels != null
                            && serie.dataLabels.length > i)
                        label = serie.dataLabels[i];

                    ChartLabel chartLabel = new ChartLabel(label, st, false,
                            false);

                    chartLabel.initialize(g, chart);
                    // The label is placed 4 pixels right of the point, with its bottom 4 pixels
                    // above the point.
                    coordY -= 4;

                        chartLabel.paint(g, coordX + 4, coordY
                                - chartLabel.requiredHeight, -1, -1);

                }

            }

            // The line is drawn once, at the end of pass 0. The unclipped points are kept for the
            // outsideBetween checks below.
            if (j == 0 && serie.style != null) {
                double[][] unclipped = point;
                if (fixedLimits)
                    point = clipLines(point, sy.max, sy.min);

                int[][] screenValues = new int[2][point[0].length];

                for (int i = 0; i < point[0].length; i++) {
                    // Without fixedLimits, masked indexes keep screen coordinates of 0. With
                    // fixedLimits the clipped array no longer matches mask by index, so every
                    // point is converted.
                    boolean computed = fixedLimits ? true : !mask[i];

                    if (computed) {
                        screenValues[0][i] = sx.getScreenCoord(point[0][i]);
                        screenValues[1][i] = sy.getScreenCoord(point[1][i]);
                    }

                }

                // Curve types get the screen values of every point, with masked ones left at 0.
                if (serie.lineType != LinePlotter.TYPE_LINE)
                    plotCurve(g, screenValues, serie);

                else
                    for (int k = 1; k < point[0].length; k++) {
                        // Without fixedLimits a segment is drawn only if neither end is a break.
                        // With fixedLimits every segment is drawn, apart from the two limit cases
                        // below.
                        boolean segmentInScale = fixedLimits ? true
                                : !(mask[k] || mask[k - 1]);
                        if (segmentInScale) {
                            boolean displayed = true;

                                                         // After clipping, two consecutive points both on
                                                         // max, or both on min, may be the crossings around a
                                                         // stretch outside the range. The edge between them
                                                         // is then not drawn.
                                                         if (fixedLimits && 
                                                         point[1][k - 1]==sy.max &&
                                                         point[1][k]==sy.max &&
                                                         outsideBetween(unclipped, point[0][k - 1], point[0][k], sy.max, sy.min)) {
                                                         displayed = false;
                                                         }

                                                         // Same check for a pair of points on min.
                                                         if (fixedLimits && 
                                                         point[1][k - 1]==sy.min &&
                                                         point[1][k]==sy.min &&
                                                         outsideBetween(unclipped, point[0][k - 1], point[0][k], sy.max, sy.min)) {
                                                         displayed = false;
                                                         }

                            if (displayed) {
                                serie.style.draw(g, screenValues[0][k - 1],
                                        screenValues[1][k - 1],
                                        screenValues[0][k], screenValues[1][k]);
                            }
                        }
                    }
            }

        }

    }

    /**
     * Returns true if any raw point with x strictly between x0 and x1 lies outside [min, max].
     * Example: raw (0,5), (10,15), (20,5) with max 10 clips to (0,5), (5,10), (15,10), (20,5). For
     * the edge from 5 to 15, raw x=10 has y 15, so the result is true.
     */
    static boolean outsideBetween(double[][] raw, double x0, double x1, double max, double min) {
        double lo = Math.min(x0, x1);
        double hi = Math.max(x0, x1);
        for (int i = 0; i < raw[0].length; i++) {
            if (raw[0][i] > lo && raw[0][i] < hi && (raw[1][i] > max || raw[1][i] < min))
                return true;
        }
        return false;
    }

    /**
     * Hook for non-straight line types. It receives screen coordinates and draws nothing here.
     */
    protected void plotCurve(ChartGraphics g, int[][] screenValues, LineDataSerie serie) {
    }
}
