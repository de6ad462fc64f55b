package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
 * Pie data where each value's share of total sets its arc. Styles and itemsTogether get one entry
 * per value, in the same order as yData.
 */
public class PieDataSerie extends DataSerie {
	
	// Total
	double total = 0;

	// Color of the value text
	public ChartColor valueColor = GraphicsProvider.getColor(ChartColor.BLACK);

	// Font of the value text
	public ChartFont valueFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 10);

	/**
	 * Distance of the text to the center
	 */

	public double textDistanceToCenter = 1;

	/**
	 * Whether to draw percentages or not (default is true)
	 */

	public boolean drawPercentages = true;

	// - fill styles - items together - and labels
	Vector Styles;
	Vector itemsTogether;
	Vector itemsLabel;

	public PieDataSerie() {
		// The vectors start empty and grow two slots at a time.
		Styles = new Vector(0, 2);
		itemsTogether = new Vector(0, 2);
		itemsLabel = new Vector(0, 2);
	}

	/**
	 * styles must have at least as many entries as values.
	 */
	public PieDataSerie(double[] values, FillStyle[] styles) {
		Styles = new Vector(0, 2);
		itemsTogether = new Vector(0, 2);
		itemsLabel = new Vector(0, 2);

		for (int i = 0; i < values.length; i++) {
			addPieData(values[i], styles[i]);
		}
	}

	/**
	 * labels and together may be null or shorter than values, and missing entries become "" and
	 * true. styles must be at least as long as values.
	 */
	public PieDataSerie(double[] values, FillStyle[] styles, boolean[] together,
			String[] labels) {
		Styles = new Vector(0, 2);
		itemsTogether = new Vector(0, 2);
		itemsLabel = new Vector(0, 2);

		for (int i = 0; i < values.length; i++) {
			String label = labels != null && labels.length > i ? labels[i] : "";
			boolean tog = together != null && together.length > i ? together[i] : true;
			addPieData(values[i], styles[i], tog, label);
		}
	}

	/**
	 * Adds no label entry, unlike the four-argument overload. The item is kept together with the
	 * rest.
	 */
	public void addPieData(double value, FillStyle style) {
		yData.addElement(new Double(value));
		// total is a running sum of every value added, and nothing here ever subtracts from it.
		total += value;
		Styles.addElement(style);
		itemsTogether.addElement(new Boolean(true));
	}

	/**
	 * Add a pieChart arc.
	 * 
	 * @param value
	 *          Size of the arc: it is a proportion to the rest of values
	 * @param style
	 *          FillStyle to fill the arc
	 * @param together
	 *          Whether this arc is kept together with the rest or not
	 * @param label
	 *          Text label associated to this arc (null is stored as "")
	 */
	public void addPieData(double value, FillStyle style, boolean together,
			String label) {
		yData.addElement(new Double(value));
		total += value;
		Styles.addElement(style);
		itemsTogether.addElement(new Boolean(together));

		if (label != null) itemsLabel.addElement(label);
		else itemsLabel.addElement("");
	}
	
}
