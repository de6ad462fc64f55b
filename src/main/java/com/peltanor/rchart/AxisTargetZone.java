/*
 * Draws a highlighted band across a chart axis between a start and an end position, each given in
 * axis units or as a percentage of the axis range. createFromString builds a zone from
 * semicolon-separated text: start, end, line style, fill style and label. paint turns both
 * positions into screen coordinates on the axis it is given first. It then draws the fill, the two
 * boundary lines and the label across the strip from point to point plus the axis bar width. A
 * position equal to DISABLED is not converted, so its coordinate stays 0.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

public class AxisTargetZone {
	/**
	 * Marks an unset position; paint compares positions against it, so a real position of -1 is
	 * skipped the same way.
	 */
	protected static int DISABLED = -1;

	public AxisTargetZone(double start, double stop, int u1, int u2) {
		unitStart = u1;
		unitEnd = u2;
		positionStart = start;
		positionEnd = stop;
	}

	public int unitStart = 0; // 0 UNITS, 1 PERCENTAGE
	public int unitEnd = 0; // 0 UNITS, 1 PERCENTAGE

	public double positionStart = DISABLED;
	public double positionEnd = DISABLED;

	public LineStyle style = null;
	public FillStyle fillStyle;
	public String label = "";

	/**
	 * Handed to ChartLabel.initialize whenever a label is drawn; nothing in this class assigns it.
	 */
	protected Chart chart = null;

	/**
	 * Positions are resolved only on xAxis, whose orientation decides whether the band runs along
	 * screen x or screen y; point is where the strip across the axis begins.
	 */
	protected void paint(ChartGraphics g, Axis xAxis, Axis yAxis, int point) {
		Axis axis = xAxis;
		// orientation 1 is vertical, 0 horizontal
		boolean isVertical = (axis.orientation == 1);
		int coorStart = 0, coorEnd = 0;
		if (positionStart != DISABLED) {
			// A percentage maps linearly onto the scale range: with min 0, max 200 and 25, val is
			// 0 + 200 * 25 / 100 = 50 before screen conversion.
			if (unitStart == 1) {
				double val = axis.scale.min + (axis.scale.max - axis.scale.min) * positionStart / 100;
				coorStart = axis.scale.getScreenCoord(val);
			}
			else {
				// Unit positions are clamped into the scale range, and the clamped value is
				// written back to the field, so later paints start from it.
				if (positionStart < axis.scale.min)
					positionStart = axis.scale.min;
				if (positionStart > axis.scale.max)
					positionStart = axis.scale.max;
				coorStart = axis.scale.getScreenCoord(positionStart);
			}
		}
		if (positionEnd != DISABLED) {
			if (unitEnd == 1) {
				double val = axis.scale.min + (axis.scale.max - axis.scale.min) * positionEnd / 100;
				coorEnd = axis.scale.getScreenCoord(val);
				// At 100% or more the end is pinned to the axis edge instead: x plus visibleSize
				// on a horizontal axis, the axis y on a vertical one.
				if (positionEnd >= 100 && axis.orientation == 0)
					coorEnd = axis.x + axis.visibleSize;
				if (positionEnd >= 100 && axis.orientation == 1)
					coorEnd = axis.y;
			}
			else {

				if (positionEnd < axis.scale.min)
					positionEnd = axis.scale.min;
				if (positionEnd > axis.scale.max)
					positionEnd = axis.scale.max;
				coorEnd = axis.scale.getScreenCoord(positionEnd);
			}
		}

		// On a horizontal axis the axis coordinates are screen x and the strip is screen y, so
		// fillStyle.draw receives the axis pair in its x slots.
		if (isVertical == false) {

			int stop = point + axis.barWidth;
			// The fill needs a non-negative end coordinate; both pairs are put in ascending order
			// so fillStyle gets min corner then max corner whichever way the scale runs.
			if (fillStyle != null && coorEnd >= 0) {
				int startX, stopX, startY, stopY;
				if (stop < point) {

					startX = stop;
					stopX = point;
				}
				else {

					startX = point;
					stopX = stop;
				}
				if (coorEnd < coorStart) {
					startY = coorEnd;
					stopY = coorStart;
				}
				else {
					startY = coorStart;
					stopY = coorEnd;
				}
				fillStyle.draw(g, startY, startX, stopY, stopX);
			}

			if (style != null && coorStart >= 0)
				style.draw(g, coorStart, point, coorStart, stop);
			if (style != null && coorEnd >= 0)
				style.draw(g, coorEnd, point, coorEnd, stop);
			if (label.length() > 0) {
				ChartLabel l = new ChartLabel("@COLOR value='BLACK'@@FONT value='Arial|NORMAL|10'@" + label, "", false, false);
				l.initialize(g, chart);

				// The label sits below the strip, or above it by its own height when the scale is
				// drawn on top.
				if (axis.xscaleOnTop == false)
					l.paint(g, coorStart, stop, -1, -1);
				else
					l.paint(g, coorStart, point - l.requiredHeight, -1, -1);
			}
		}
		else
		{
			// Vertical axis: the strip runs along screen x and the axis coordinates are screen y.
			int stop = point + axis.barWidth;
			if (fillStyle != null && coorEnd >= 0) {
				int startX, stopX, startY, stopY;
				if (stop < point) {
					startX = stop;
					stopX = point;
				}
				else {
					startX = point;
					stopX = stop;
				}
				if (coorEnd < coorStart) {
					startY = coorEnd;
					stopY = coorStart;
				}
				else {
					startY = coorStart;
					stopY = coorEnd;

				}

				fillStyle.draw(g, startX, startY, stopX, stopY);
			}

			if (style != null && coorStart >= 0)
				style.draw(g, point, coorStart, stop, coorStart);
			if (style != null && coorEnd >= 0)
				style.draw(g, point, coorEnd, stop, coorEnd);
			if (label.length() > 0) {
				ChartLabel l = new ChartLabel("@rotation value='0' center='LEFTTOP'@@COLOR value='BLACK'@@FONT value='Arial|NORMAL|10'@" + label, "", false, false);
				l.initialize(g, chart);
				// The label is placed left of the strip by its rotated width, or right of the
				// strip for a right-hand axis.
				if (axis.rightAxis == false)
					l.paint(g, point - l.getRotatedWidth(), coorEnd, -1, -1);
				else
					l.paint(g, stop, coorEnd, -1, -1);
			}
		}

	}

	public static AxisTargetZone createFromString(String p) {
		if (p.length() == 0)
			return null;
		// A trailing % sets the unit to 1 for that end, so "10%;90%" makes both ends percentages;
		// fields that are absent keep DISABLED, null or the empty label.
		String[] params = com.peltanor.rchart.ChartLoader.convertList(p, ";");
		double start = DISABLED, stop = DISABLED;
		int u1 = 0, u2 = 0;
		try {
			if (params.length > 0) {
				if (params[0].endsWith("%")) {
					start = (new Double(params[0].substring(0, params[0].length() - 1))).doubleValue();
					u1 = 1;
				}
				else {
					start = (new Double(params[0])).doubleValue();

				}
			}
			if (params.length > 1) {
				if (params[1].endsWith("%")) {
					stop = (new Double(params[1].substring(0, params[1].length() - 1))).doubleValue();
					u2 = 1;
				}
				else {
					stop = (new Double(params[1])).doubleValue();

				}
			}
		}
		catch (Exception e) {
			// Any unparsable number yields null rather than a partially filled zone.
			e.printStackTrace();
			return null;
		}
		AxisTargetZone result = new AxisTargetZone(start, stop, u1, u2);

		if (params.length > 2)
			result.style = ChartLoader.convertLineStyle(params[2]);
		if (params.length > 3)
			result.fillStyle = ChartLoader.convertFillStyle(params[3]);
		if (params.length > 4)
			result.label = params[4];
		return result;

	}

}
