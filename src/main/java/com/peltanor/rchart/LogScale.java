/*
 * Maps values to screen positions on a logarithmic axis of the given base, and back again; a
 * non-positive minimum or value counts as a logarithm of 0.
 */
package com.peltanor.rchart;

public class LogScale extends Scale {

	public double base = 2;

	public LogScale() {
	}

	public LogScale(int max, int min) {
		this.max = max;
		this.min = min;
	}

	public int getScreenCoord(double value) {
		double maxInLogScale = Math.log(max) / Math.log(base);
		double minInLogScale = min > 0 ? Math.log(min) / Math.log(base) : 0;

		double valueInLogScale = value > 0 ? Math.log(value) / Math.log(base)
				: 0;

		valueInLogScale -= minInLogScale;

		if (valueInLogScale <= 0) valueInLogScale = 0;

		// Example with base 2, min 1, max 16, screenMin 0 and screenMaxMargin 100: 4 is 2 of a log
		// span of 4, so it maps to 50. Values below min clamp to screenMin.
		int val = (int) (valueInLogScale * (screenMaxMargin - screenMin) / (maxInLogScale
				- minInLogScale));

		if (!reverse) val += screenMin;
		else val = (screenMax - screenMin) - val + screenMin;

		return val;
	}

	/**
	 * Get the value correspond to a screen coordinate.
	 * 
	 * @param coord
	 *          coord to translate to value coordinate
	 */
	public double getValue(int coord) {
		double lcoord = 0;

		if (!reverse) lcoord = coord - screenMin;
		else lcoord = (screenMax - coord);

		double maxInLogScale = Math.log(max) / Math.log(base);
		double minInLogScale = min > 0 ? Math.log(min) / Math.log(base) : 0;

		double val = lcoord * (maxInLogScale - minInLogScale)
				/ (screenMaxMargin - screenMin) + minInLogScale;
		val = Math.pow(base, val);

		return val;
	}

}
