/*
 * Draws line series as 3D ribbons: each series takes one slice of the chart depth, and each
 * segment between consecutive items becomes a four-point face pushed right and up by a per-series
 * thickness. An optional area under the line is drawn as a wall with an end cap. plotSerie makes
 * three passes over one series: faces and back edges first, then the area, points and front edges,
 * then value labels. When fixedLimits is set, clipLines trims the polyline to the Y scale band
 * before it is projected.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.Polygon;

import java.lang.reflect.Array;

public class LinePlotter3D extends Plotter {

	/**
	 * Whether the lines are clipped at the limits of the Y scale
	 */
	public boolean fixedLimits = false;

	/**
	 * Style for every ribbon edge; when null, plotSerie uses a thin, brighter version of the
	 * series colour for that call only.
	 */
	public LineStyle border = null;

	/**
	 * Number of pixels between lines
	 */
	public int interLineSpace = 0;

	/**
	 * Drops points outside [yMin, yMax] and inserts a crossing point wherever a segment enters,
	 * leaves or jumps across the band, with x = x(i-1) + (dx/dy)·(limit − y(i-1)). Each step adds
	 * at most two points, so 2n slots hold the 1 + 2(n−1) worst case. Example: (0,5),(10,15) with
	 * band 0..10 gives (0,5),(5,10).
	 */
	protected double[][] clipLines(double[][] data, double yMax, double yMin) {
		double[][] clippedLines = new double[2][data[0].length * 2];
		double[][] portion;

		if (data[0].length == 0) return data;

		int currentLimit = 0;

		// Limit codes are -1 below, 1 above and 0 inside; an outside first point adds nothing
		// until the line re-enters.
		if (data[1][0] < yMin) currentLimit = -1;

		if (data[1][0] > yMax) currentLimit = 1;

		int count = 0;

		if (currentLimit == 0) {
			clippedLines[0][count] = data[0][0];

			clippedLines[1][count] = data[1][0];
			count++;
		}

		for (int i = 1; i < data[0].length; i++) {
			int limit = 0;

			if (data[1][i] < yMin) limit = -1;

			if (data[1][i] > yMax) limit = 1;

			// Regular points
			if (limit == 0 && currentLimit == 0) {
				clippedLines[0][count] = data[0][i];
				clippedLines[1][count] = data[1][i];
				count++;
			}

			// Interpolation necessary
			if (limit != currentLimit && (limit == 0 || currentLimit == 0)) {
				double limitValue = yMin;

				if (limit == 1 || currentLimit == 1) limitValue = yMax;

				double a = (data[0][i] - data[0][i - 1])
						/ (data[1][i] - data[1][i - 1]);
				double b = data[0][i - 1] + a * (limitValue - data[1][i - 1]);
				double x0 = data[0][i];

				// On re-entry the inside point and the crossing point are emitted in increasing x
				// order.
				if (limit == 0 && x0 < b) {
					clippedLines[0][count] = x0;
					clippedLines[1][count] = data[1][i];
					count++;
				}

				clippedLines[0][count] = b;
				clippedLines[1][count] = limitValue;
				count++;

				if (limit == 0 && x0 >= b) {
					clippedLines[0][count] = x0;
					clippedLines[1][count] = data[1][i];
					count++;
				}
			}

			// Interpolation necessary
			if (limit != currentLimit && limit != 0 && currentLimit != 0) {
				double a = (data[0][i] - data[0][i - 1])
						/ (data[1][i] - data[1][i - 1]);
				double b1 = data[0][i - 1] + a * (yMax - data[1][i - 1]);
				double b2 = data[0][i - 1] + a * (yMin - data[1][i - 1]);

				// Going from below to above crosses yMin first, so that point comes first; a
				// downward jump reverses the order.
				if (limit == 1) {
					clippedLines[0][count] = b2;
					clippedLines[1][count] = yMin;
					count++;
					clippedLines[0][count] = b1;
					clippedLines[1][count] = yMax;
				} else {
					clippedLines[0][count] = b1;
					clippedLines[1][count] = yMax;
					count++;
					clippedLines[0][count] = b2;
					clippedLines[1][count] = yMin;
				}

				count++;
			}

			currentLimit = limit;
		}

		portion = new double[2][count];

		for (int i = 0; i < count; i++) {
			portion[0][i] = clippedLines[0][i];
			portion[1][i] = clippedLines[1][i];
		}

		return portion;
	}

	/**
	 * A series that is not a LineDataSerie is left with no hot areas; for line series, hot areas
	 * are rebuilt only from points painted in pass 1.
	 */
	protected void plotSerie(ChartGraphics g, DataSerie serie, int index) {
		int numberOfSeries = series.size();

		serie.hotAreas.removeAllElements();

		if (!(serie instanceof LineDataSerie)) {
			return;
		}

		LineDataSerie gs = (LineDataSerie) serie;
		int numberOfItems = gs.getSize();
		LineStyle border;
		double valueX = 0;
		double valueY = 0;

		boolean empty;

		// Each series gets an equal slice of the depth, and the first series is pushed furthest
		// back. With depth 30 and 3 series, depthSlice is 10, index 0 gets depthOffset 20 and index
		// 2 gets 0.
		int depthSlice = depth / numberOfSeries;
		int depthOffset = (numberOfSeries - (index + 1)) * depthSlice;
		// Ribbon thickness is the slice minus the gap, or the whole slice when the gap is not
		// smaller: a slice of 10 with a gap of 3 gives 7, and with a gap of 12 gives 10.
		int interSpace = interLineSpace < depthSlice ? depthSlice - interLineSpace : depthSlice;
		FillStyle gr1 = new FillStyle(gs.style.color);
		FillStyle gr = new FillStyle(gs.style.color, gs.style.alphaValue);
		FillStyle wall = new FillStyle(gr.color.darker(), gr.alphaValue);
		// The local copy shadows the field, so the default below is never stored on the plotter.
		border = this.border;

		if (border == null) border = new LineStyle(.2f, gr.color.brighter(), 1);

		FillStyle gr2 = new FillStyle(gr.color.darker().darker(), gr.alphaValue);

		Scale yScale = super.getActiveYScale(serie);
		Scale xScale = super.getActiveXScale(serie);

		double[][] data = new double[2][numberOfItems];
		boolean[] skip = new boolean[numberOfItems];

		for (int pass = 0; pass < 3; pass++) {
			data = new double[2][numberOfItems];

			// Fill the area below the line
			if (!(gs.fillStyle == null) && numberOfItems > 1 && pass == 1) {
				// The area polygon frames the items with (first x, scale min) and (last x, scale
				// min), so n items give n + 2 vertices; a missing Y value counts as 0.
				double[][] data2 = new double[2][numberOfItems + 2];

				for (int i = 0; i < numberOfItems; i++) {
					valueX = ((Double) gs.getElementX(i)).doubleValue();
					empty = gs.getElementY(i) == null;
					valueY = empty ? 0 : ((Double) gs.getElementY(i)).doubleValue();

					if (i == 0) {
						data2[0][0] = valueX;
						data2[1][0] = yScale.min;
					}

					data2[0][i + 1] = valueX;
					data2[1][i + 1] = valueY;
				}

				data2[0][numberOfItems + 1] = valueX;
				data2[1][numberOfItems + 1] = yScale.min;

				if (fixedLimits) data2 = clipLines(data2, yScale.max, yScale.min);

				int[][] points = new int[2][data2[0].length];

				for (int i = 0; i < data2[0].length; i++) {
					points[0][i] = xScale.getScreenCoord(data2[0][i]) + depthOffset;
					points[1][i] = yScale.getScreenCoord(data2[1][i]) - depthOffset;
				}

				wall.drawPolygon(g, points[0], points[1], points[0].length);

				int[] p0x = new int[4];
				int[] p0y = new int[4];
				// The last two vertices are the base corner and the last item, so this quad
				// extrudes the area's right edge by interSpace.
				p0x[0] = points[0][points[0].length - 1];
				p0y[0] = points[1][points[0].length - 1];
				p0x[1] = points[0][points[0].length - 1] + interSpace;
				p0y[1] = points[1][points[0].length - 1] - interSpace;
				p0x[2] = points[0][points[0].length - 2] + interSpace;
				p0y[2] = points[1][points[0].length - 2] - interSpace;
				p0x[3] = points[0][points[0].length - 2];
				p0y[3] = points[1][points[0].length - 2];
				gr2.drawPolygon(g, p0x, p0y, 4);
			}

			for (int i = 0; i < numberOfItems; i++) {
				valueX = ((Double) gs.getElementX(i)).doubleValue();
				empty = gs.getElementY(i) == null;
				valueY = empty ? 0 : ((Double) gs.getElementY(i)).doubleValue();

				// With a fill, a missing value is drawn at 0 instead of breaking the line.
				if (gs.fillStyle != null) {
					empty = false;
				}

				skip[i] = empty;

				int xe = xScale.getScreenCoord(valueX);
				int ye = yScale.getScreenCoord(valueY);

				if (gs.style != null && (pass == 0 || pass == 1)) {
					// Points to be plotted as line
					data[0][i] = valueX;
					data[1][i] = valueY;
				}

				if (gs.drawPoint && pass == 1 && !empty) {
					// Paint point
					if (valueY <= yScale.max && valueY >= yScale.min) {
						g.setColor(gs.pointColor);

						if (gs.icon == null) {
							g.fillRect(xe - 3, ye - 3, 6, 6);

							Polygon hotPol = new Polygon();
							hotPol.addPoint(xe - 3, ye - 3);
							hotPol.addPoint(xe - 3, ye + 3);
							hotPol.addPoint(xe + 3, ye + 3);
							hotPol.addPoint(xe + 3, ye - 3);
							gs.hotAreas.addElement(hotPol);
						} else {
							g.drawImage(gs.icon, xe - gs.icon.getWidth() / 2,
									ye - gs.icon.getHeight() / 2);

							Polygon hotPol = new Polygon();
							hotPol.addPoint(xe - gs.icon.getWidth() / 2,
									ye - gs.icon.getHeight() / 2);
							hotPol.addPoint(xe - gs.icon.getWidth() / 2,
									ye - gs.icon.getHeight() / 2 + gs.icon.getHeight());
							hotPol.addPoint(xe - gs.icon.getWidth() / 2
									+ gs.icon.getWidth(), ye - gs.icon.getHeight() / 2
									+ gs.icon.getHeight());
							hotPol.addPoint(xe - gs.icon.getWidth() / 2
									+ gs.icon.getWidth(), ye - gs.icon.getHeight() / 2);
							gs.hotAreas.addElement(hotPol);
						}
					}
				}

				if (gs.valueFont != null && pass == 2) {
					// Paint label
					if (!empty && valueY <= yScale.max && valueY >= yScale.min) {
						g.setColor(gs.valueColor);
						g.setFont(gs.valueFont);

						String s = gs.doubleToString(new Double(valueY));
						String s0 = s;

						// The per-item dataLabels entry wins over the series template, which wins
						// over the formatted value; the value is still passed as the label's
						// second argument.
						if (serie.labelTemplate.length() > 0) {
							s0 = serie.labelTemplate;
						}

						if (gs.dataLabels != null && gs.dataLabels.length > i)
							s0 = gs.dataLabels[i];

						ChartLabel label = new ChartLabel(s0, s, false, false);
						label.initialize(g, chart);
						// This places the label just right of and above the ribbon's back edge at
						// this item.
						label.paint(g, xe + 4 + depthOffset + interSpace, ye - 4 - depthOffset - interSpace
								- label.requiredHeight, -1, -1);
					}
				}
			}

			// Paint line
			if (pass == 0 || pass == 1) {
				if (!(gs.style == null)) {
					// Kept so that each clipped segment can be checked against the original line.
					double[][] unclipped = data;
					if (fixedLimits) data = clipLines(data, yScale.max, yScale.min);

					int[][] points = new int[2][data[0].length];

					// Calculate coordinates to paint line
					for (int j = 0; j < data[0].length; j++) {
						empty = false;

						// skip is indexed by item, so it is consulted only when no clipping has
						// shifted the indices.
						if (!fixedLimits && skip[j]) {
							empty = true;
						}

						if (!empty) {
							points[0][j] = xScale.getScreenCoord(data[0][j]);
							points[1][j] = yScale.getScreenCoord(data[1][j]);
						}
					}

					// Try to draw
					for (int j = 1; j < data[0].length; j++) {
						empty = false;

						if (!fixedLimits && (skip[j] || skip[j - 1])) {
							empty = true;
						}

						// When both ends sit on the same limit with items outside the band between
						// them, the segment is a clipped-away run along the band edge, so nothing
						// is drawn there.
						if (fixedLimits && data[1][j - 1] == yScale.max
								&& data[1][j] == yScale.max
								&& LinePlotter.outsideBetween(unclipped, data[0][j - 1], data[0][j], yScale.max, yScale.min)) empty = true;

						if (fixedLimits && data[1][j - 1] == yScale.min
								&& data[1][j] == yScale.min
								&& LinePlotter.outsideBetween(unclipped, data[0][j - 1], data[0][j], yScale.max, yScale.min)) empty = true;

						if (!empty) {
							int[] p0x = new int[4];
							int[] p0y = new int[4];
							// Vertices 0–1 are the front edge and 3–2 the back edge offset by
							// interSpace, in an order that walks around the quad.
							p0x[0] = points[0][j - 1] + depthOffset;
							p0y[0] = points[1][j - 1] - depthOffset;
							p0x[1] = points[0][j] + depthOffset;
							p0y[1] = points[1][j] - depthOffset;
							p0x[3] = points[0][j - 1] + depthOffset + interSpace;
							p0y[3] = points[1][j - 1] - depthOffset - interSpace;
							p0x[2] = points[0][j] + depthOffset + interSpace;
							p0y[2] = points[1][j] - depthOffset - interSpace;

							// Fill the shape using either filling color or a darker one based on
							// the vertical angle
							double angle = Math.abs(((double) (p0y[0] - p0y[1]))
									/ ((double) (p0x[1] - p0x[0])));
							FillStyle fs = gr;
							boolean secondColor = false;

							// Screen y grows downward, so this picks segments rising left to right
							// with slope above 1 and gives them the darker wall style. A vertical
							// rise divides into infinity and qualifies; equal points give NaN and
							// keep the face colour.
							if (p0y[0] >= p0y[1] && angle > 1) {
								fs = wall;
								secondColor = true;
							}

							if (pass == 0) {
								// Paint the face of the line segment
								fs.drawPolygon(g, p0x, p0y, 4);
							}

							if (pass == 0) {
								// Paint the back edge
								border.draw(g, p0x[2], p0y[2], p0x[3], p0y[3]);
							}

							// The front edge and side line go on in pass 1, over the faces from
							// pass 0; wall-shaded segments skip the side line.
							if (pass == 1) {
								// Paint the front edge
								border.draw(g, p0x[0], p0y[0], p0x[1], p0y[1]);

								// Paint side line
								if (!secondColor) {
									border.draw(g, p0x[3], p0y[3], p0x[0], p0y[0]);
								}
							}
						}
					}
				}
			}
		}
	}
}
