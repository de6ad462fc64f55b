/*
 * Draws bar series as pseudo-3D bars, vertical or horizontal, placed side by side within each
 * category or stacked when cumulative is set. Only the first series of a sub-chart draws anything:
 * its plotSerie call renders every bar series in that sub-chart, and calls for the other series
 * return early. Each category is walked twice. The first pass paints the front face, two depth
 * faces, borders and hot-area polygons. The second pass paints value labels, so they sit above all
 * bars. For horizontal bars, addSerie swaps the X and Y scale ranges around the base registration.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.util.Calendar;

public class BarPlotter3D extends Plotter {

	/**
	 * When false, the value axis and category axis trade roles: scales, coordinates and polygons
	 * are built transposed.
	 */
	public boolean verticalBars= true;

	/**
	 * Zero means the width is computed per bar from the category width, the group gap and the
	 * series count.
	 */
	public int barWidth= 0;


	/**
	 * Holds the caller's barWidth from the first bar drawn, because plotSerie overwrites barWidth
	 * with the computed width; -1 means not captured yet.
	 */
	private int originalBarWidth= -1;

	public int interBarSpace= 0;

	/**
	 * Below 1 this is the fraction of a category's pixel width left empty; from 1 up it is a gap
	 * in pixels.
	 */
	public double InterGroupSpace= 0.1;

	/**
	 * Stacks the values of all series in a category into one bar instead of placing them side by
	 * side.
	 */
	public boolean cumulative= false;

	/**
	 * Value the bars start from, unless a series gives a per-category barStart or bars are
	 * stacked.
	 */
	public double barsBase= 0.0;

	public boolean fullDepth= false;

	/**
	 * This value determines if the values displayed in each bar are the sum of all the values series in the same category.
	 */
	public boolean summedLabels= true;

	/**
	 * Centers the bar group on x instead of on x + 1.
	 */
	public boolean barAtAxis= false;

	/**
	 * Writes the bounding box of the four corners into xsaux/ysaux, in the order (minX,maxY),
	 * (maxX,maxY), (maxX,minY), (minX,minY), whatever the input order.
	 */
	private void sortCorners(int[] xs, int ys[], int[] xsaux, int ysaux[]) {

		// Get minimum and maximum x
		int minX, maxX, minY, maxY;
		minX= maxX= xs[0];
		maxY= minY= ys[0];

		for (int i= 1; i < 4; i++) {
			if (xs[i] < minX) {
                minX= xs[i];
            }

			if (ys[i] < minY) {
                minY= ys[i];
            }

			if (xs[i] > maxX) {
                maxX= xs[i];
            }

			if (ys[i] > maxY) {
                maxY= ys[i];
            }
		}

		xsaux[0]= minX;
		ysaux[0]= maxY;

		xsaux[1]= maxX;
		ysaux[1]= maxY;

		xsaux[2]= maxX;
		ysaux[2]= minY;

		xsaux[3]= minX;
		ysaux[3]= minY;

	}

	@Override
	protected void plotSerie(ChartGraphics g, DataSerie serie, int idx) {
		int x0, y0, y1;

		Scale baseXScale, baseYScale, baseSerieScale;

		LineStyle border= new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
		LineStyle border2= new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.WHITE), 1);
		LineStyle border3= new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);

        double actualBaseLine= barsBase;

        Scale baseScale= super.XScale;

        if (serie.secondaryXAxis != null)
            baseScale= serie.secondaryXAxis.scale;
        baseSerieScale= baseScale;

        // Counts the series sharing this sub-chart and rewrites idx to this series' position among
        // them, so only position 0 draws.
        int sameIndice= 0;

        for (int i= 0; i < series.size(); i++) {

                DataSerie serVert= (DataSerie) series.elementAt(i);

                if (super.inSameSubChart(serVert, serie)) {
                    if (serVert == serie)
                        idx= sameIndice;

                    sameIndice++;
                }
            }

        if (idx != 0)
            return;

        if (serie instanceof BarDataSerie) {

			BarDataSerie serieBar= (BarDataSerie) serie;

			int size= serieBar.getSize();

			// First pass draws the bars, second pass draws the value labels

			boolean odd= false;

			for (int pass= 0; pass < 2; pass++) {

				for (int i= 0; i != size; i++) {


					// Stack offsets start at zero for each category and build up across the series
					// loop j.
					double offsetPositive= 0.0;
					double offsetNegative= 0.0;

					// Becomes this series' index within the sub-chart, which selects its slot in
					// the group.
					int total= -1;



					for (int j= 0; j < series.size(); j++) {


						BarDataSerie serie2= (BarDataSerie) series.elementAt(j);

						if (super.inSameSubChart(serie2, serie))
							total++;
						else
							continue;


						// Each hot-area list is cleared once per draw, before its first bar is
						// added, so its entries follow category order.
						if (pass == 0 && i == 0) {
                            serie2.hotAreas.removeAllElements(); // Reset the
                                                                 // hotAreas once
                                                                 // only
                        }

                        if (serie2.yData.size() <= i) {
                            continue;
                        }

						if (total == 0)
							odd= true;


						// Stacking puts every series in slot 0 of a single full-width bar.
						if (cumulative) {
							interBarSpace= 0;
							actualBaseLine= barsBase;
							sameIndice= 1;
							total= 0;
						}
						else {
							actualBaseLine= barsBase;

							if (serie2.barStart.size() > i)
								actualBaseLine= ((Double) serie2.barStart.elementAt(i)).doubleValue();
						}

						if (verticalBars) {
							baseXScale= super.getActiveXScale(serie2);
							baseYScale= super.getActiveYScale(serie2);
						}
						else {
							baseXScale= super.getActiveYScale(serie2);
							baseYScale= super.getActiveXScale(serie2);
						}

						// Pixels per one unit of the category scale, made positive because the
						// scale may run in reverse.
						int xWidth= baseXScale.getScreenCoord(baseXScale.min + 1) - baseXScale.getScreenCoord(baseXScale.min);

						if (xWidth < 0)
							xWidth*= -1;

						if (originalBarWidth == -1)
							originalBarWidth= barWidth;

						barWidth= originalBarWidth;
						if (barWidth == 0) {
							// Example: xWidth 100, InterGroupSpace 0.1, 3 series, interBarSpace 2
							// gives (int)(90) / 3 = 30, and 30 - 2 = 28.
							barWidth= (int) ((InterGroupSpace < 1) ? (xWidth * (1 - InterGroupSpace)) : (xWidth - (InterGroupSpace))) / sameIndice;
							barWidth-= interBarSpace;
						}

						// Half of the pixels left over after the group centers it: 100 - 3 * 30 =
						// 10, halved to 5.
						int deltaPixels= xWidth - (sameIndice * (barWidth + interBarSpace));

						deltaPixels/= 2;

						// Depth is depth when fullDepth is set, otherwise half the bar width,
						// capped at a positive depth: width 28 with depth 10 gives 10.
						int actualDepth= 0;

						if (fullDepth)
							actualDepth= depth;
						if (actualDepth == 0)
							actualDepth= barWidth / 2;
						if (actualDepth > depth && depth > 0)
							actualDepth= depth;

						if (deltaPixels < 0)
							deltaPixels= 0;

						// Left edge of this series' slot relative to the category center: slot 1
						// in the example gives 5 + 30 - 50 = -15.
						int offsetPixels= deltaPixels + ((barWidth + interBarSpace) * (total)) - xWidth / 2;
						if (!verticalBars)
							offsetPixels*= -1;

						baseYScale= super.getActiveYScale(serie2);

						int xs[]= new int[4];
						int ys[]= new int[4];
						int xsaux[]= new int[4];
						int ysaux[]= new int[4];
						int xsaux2[]= new int[4];
						int ysaux2[]= new int[4];
						int xsaux3[]= new int[4];
						int ysaux3[]= new int[4];
						FillStyle actualStyle= serie2.style;

						if (serie2.barStyles != null && serie2.barStyles.length > i) {

							actualStyle= serie2.barStyles[i];
						}

						// Top and side faces use darker shades of the fill; negative-style shades
						// apply only to bars that prove negative below.
						FillStyle topFill= new FillStyle(actualStyle.color.darker().darker());
						FillStyle positiveTopFill= topFill;
						if (serie2.negativeStyle != null)
							topFill= new FillStyle(serie2.negativeStyle.color.darker().darker());
						FillStyle sideFill= new FillStyle(actualStyle.color.darker());
						FillStyle positiveSideFill= sideFill;
						if (serie2.negativeStyle != null)
							sideFill= new FillStyle(serie2.negativeStyle.color.darker());

						double x= ((Double) serie2.getElementX(i)).doubleValue();
						double yValue= ((Double) serie2.getElementY(i)).doubleValue();
						double y= yValue;

						boolean negative= false;

						// Stack positive values on top of each other and negative values below each other
						if (cumulative) {

							if (yValue >= 0.0) {
								y= yValue + offsetPositive;
								actualBaseLine= offsetPositive;
								offsetPositive= y;
							}
							else {
								y= yValue + offsetNegative;
								actualBaseLine= offsetNegative;
								offsetNegative+= yValue;
							}
						}

						// The group is centered on x + 1, since offsetPixels starts half a
						// category to the left.
						x0= baseXScale.getScreenCoord(x + 1);

						if (barAtAxis)
							x0= baseXScale.getScreenCoord(x);

						// For horizontal bars the value goes into x, so x is mapped on the X scale
						// and y holds the category.
						if (!verticalBars) {
							double temp= x;
							x= y;
							y= temp;
						}

						y1= baseSerieScale.getScreenCoord(x);
						y0= baseYScale.getScreenCoord(y);


						if (verticalBars) {
							int barPosition= x0 + offsetPixels;

							xs[0]= barPosition;
							ys[0]= baseYScale.getScreenCoord(actualBaseLine);

							xs[1]= barWidth + barPosition;
							ys[1]= baseYScale.getScreenCoord(actualBaseLine);

							xs[2]= barWidth + barPosition;
							ys[2]= y0;

							xs[3]= barPosition;
							ys[3]= y0;

							// Despite the name topFill, xsaux is the right-hand face running from
							// the front edge back by actualDepth; xsaux2 is the cap at the value
							// end.
							xsaux[1]= xs[1];
							ysaux[1]= ys[1];
							xsaux[2]= xs[2];
							ysaux[2]= ys[2];


							xsaux[0]= xs[1] + actualDepth;
							ysaux[0]= ysaux[1] - actualDepth;
							xsaux[3]= xsaux[0];
							ysaux[3]= ys[2] - actualDepth;


							// Right side's side
							xsaux2[2]= xs[2];
							ysaux2[2]= ys[2];
							xsaux2[3]= xs[3];
							ysaux2[3]= ys[3];


							xsaux2[1]= xsaux[3];
							ysaux2[1]= ysaux[3];

							xsaux2[0]= xsaux2[3] + actualDepth;
							ysaux2[0]= ysaux[3];


							// A bar below zero shows its cap at the baseline end, so xsaux2 is
							// rebuilt from the baseline corners.
							if (y < 0.0) {

								if (serie2.negativeStyle != null)
									actualStyle= serie2.negativeStyle;
								else {
									topFill= positiveTopFill;
									sideFill= positiveSideFill;
								}
								negative= true;


								xsaux2[2]= xs[1];
								ysaux2[2]= ys[1];
								xsaux2[3]= xs[0];
								ysaux2[3]= ys[0];

								xsaux2[1]= xsaux[0];
								ysaux2[1]= ysaux[0];

								xsaux2[0]= xsaux2[3] + actualDepth;
								ysaux2[0]= ysaux[0];

							}
							else {
								topFill= positiveTopFill;
								sideFill= positiveSideFill;
							}


						}
						else {
							int barPosition= x0 + offsetPixels;
							ys[0]= barPosition;
							xs[0]= baseSerieScale.getScreenCoord(actualBaseLine);
							ys[3]= barPosition - barWidth;
							xs[3]= baseSerieScale.getScreenCoord(actualBaseLine);
							ys[2]= barPosition - barWidth;
							xs[2]= y1;
							ys[1]= barPosition;
							xs[1]= y1;

							xsaux[1]= xs[1];
							ysaux[1]= ys[1];
							xsaux[2]= xs[2];
							ysaux[2]= ys[2];

							xsaux[0]= xs[1] + actualDepth;
							ysaux[0]= ysaux[1] - actualDepth;
							xsaux[3]= xsaux[0];
							ysaux[3]= ys[2] - actualDepth;

							// Right side's side
							xsaux2[2]= xs[2];
							ysaux2[2]= ys[2];
							xsaux2[3]= xs[3];
							ysaux2[3]= ys[3];


							xsaux2[1]= xsaux[3];
							ysaux2[1]= ysaux[3];

							xsaux2[0]= xsaux2[3] + actualDepth;
							ysaux2[0]= ysaux[3];

							// A negative horizontal bar moves the xsaux face to the baseline end.
							if (x < 0.0) {
								if (serie2.negativeStyle != null)
									actualStyle= serie2.negativeStyle;
								else {
									topFill= positiveTopFill;
									sideFill= positiveSideFill;
								}

								negative= true;

								xsaux[1]= xs[0];
								ysaux[1]= ys[0];

								xsaux[2]= xs[3];
								ysaux[2]= ys[3];


								xsaux[0]= xsaux[1] + actualDepth;
								ysaux[0]= ysaux[1] - actualDepth;
								xsaux[3]= xsaux[0];
								ysaux[3]= ys[3] - actualDepth;

							}
							else {
								topFill= positiveTopFill;
								sideFill= positiveSideFill;
							}


						}

						if (pass == 0) {

							Polygon boundaries= new Polygon();

							boundaries.addPoint(xs[0], ys[0]);
							boundaries.addPoint(xs[1], ys[1]);

							boundaries.addPoint(xs[2], ys[2]);
							boundaries.addPoint(xs[3], ys[3]);

							// The front face becomes the bar's hot area.
							serie2.hotAreas.addElement(boundaries);

							actualStyle.drawPolygon(g, xs, ys, 4);

							// odd is set once the sub-chart's first series is reached and is never
							// reset, so these faces are skipped only in cumulative mode before
							// that point.
							if (!(cumulative && !odd && verticalBars))
								sideFill.drawPolygon(g, xsaux2, ysaux2, 4);
							if (!(cumulative && !odd && !verticalBars))
								topFill.drawPolygon(g, xsaux, ysaux, 4);


							LineStyle shadowBorder= new LineStyle(0.2f, actualStyle.color.brighter(), 1);
							LineStyle aux= (serie2.border != null) ? serie2.border : border3;
							LineStyle aux2= (serie2.border2 != null) ? serie2.border2 : shadowBorder;

							if (negative && serie2.negativeborder2 != null)
								aux2= serie2.negativeborder2;

							if (negative && serie2.negativeborder != null)
								aux= serie2.negativeborder;

							// borderType 0 outlines all three faces; types 1 and 2 draw only the
							// minY and minX edges of the front face's bounding box.
							if (aux != null && serie2.borderType == 0) {
								aux.drawPolygon(g, xs, ys, 4);
								aux.drawPolygon(g, xsaux, ysaux, 4);
								aux.drawPolygon(g, xsaux2, ysaux2, 4);
							}

							// Draw the diagonal limit lines

							sortCorners(xs, ys, xsaux3, ysaux3);

							if ((serie2.borderType == 1 || serie2.borderType == 2) && aux2 != null) {

								aux2.draw(g, xsaux3[2] - 1, ysaux3[2], xsaux3[3], ysaux3[3]);
								aux2.draw(g, xsaux3[3], ysaux3[3], xsaux3[0], ysaux3[0] - 1);
							}
						}

						// Draw the value label, if the font is null the value will not be drawn

						if (serie2.valueFont != null && pass == 1) {

							g.setColor(serie2.valueColor);
							g.setFont(serie2.valueFont);

							// Draw the value above the bar, or below it for negative values

							double labelValue= yValue;

							// If the value to be shown is the sum of all the values

							if (summedLabels && cumulative) {
								// Sums this category's values from series j back to the first
								// series of the sub-chart, so each label shows the stack total up
								// to its bar: 3 and 5 give 3, then 8.
								labelValue= 0;
								for (int k= j; k >= 0; k--) {
									if (super.inSameSubChart((DataSerie) series.elementAt(k), serie))
										labelValue+= ((Double) ((BarDataSerie) series.elementAt(k)).getElementY(i)).doubleValue(); // Only the values in the same X
								}
							}

							if (verticalBars) {
								String sValue= serie2.doubleToString(new Double(labelValue));

								String valueText= (serie2.labelTemplate.length() > 0) ? serie2.labelTemplate : sValue;

								if (serie2.dataLabels != null && serie2.dataLabels.length > i)
									valueText= serie2.dataLabels[i];


								ChartLabel chartLabel= new ChartLabel(valueText, sValue, false, false);
								chartLabel.initialize(g, chart);

								// Labels are centered over the bar when they fit, and left-aligned
								// otherwise.
								int deltaLabel= (barWidth - chartLabel.requiredWidth) / 2;
								if (deltaLabel < 0)
									deltaLabel= 0;
								// Positive labels sit 4 pixels above the cap, shifted by half the
								// depth; negative labels sit 4 pixels below the bar end.
								if (!negative) {
									chartLabel.paint(g, x0 + offsetPixels + deltaLabel + actualDepth / 2, y0 - actualDepth / 2 - 4 - chartLabel.requiredHeight, -1,
											-1);
								}
								else {

									chartLabel.paint(g, x0 + offsetPixels + deltaLabel, y0 + 4, -1, -1);
								}

							}
							else {

								String sValue= serie2.doubleToString(new Double(labelValue));

								String valueText= (serie2.labelTemplate.length() > 0) ? serie2.labelTemplate : sValue;

								if (serie2.dataLabels != null && serie2.dataLabels.length > i)
									valueText= serie2.dataLabels[i];


								ChartLabel chartLabel= new ChartLabel(valueText, sValue, false, false);
								chartLabel.initialize(g, chart);

								int deltaLabel= (Math.abs(barWidth) - chartLabel.requiredHeight) / 2;

								// Horizontal labels sit 4 pixels beyond the value end, after the
								// depth for positive bars and ending before it for negative ones.
								if (!negative) {
									y1+= 4;
									chartLabel.paint(g, y1 + actualDepth, x0 + offsetPixels - Math.abs(barWidth), -1, -1);
								}
								else {
									y1-= 4;
									chartLabel.paint(g, y1 - chartLabel.requiredWidth, x0 + offsetPixels - Math.abs(barWidth), -1, -1);
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void addSerie(DataSerie serie) {

		Scale baseSerieScale, baseYScale;

		baseSerieScale= super.XScale;
		baseYScale= super.YScale;

		if (serie.secondaryXAxis != null)
			baseSerieScale= serie.secondaryXAxis.scale;
		if (serie.secondYAxis && super.Y2Scale != null)
			baseYScale= super.Y2Scale;
		else if (serie.secondaryYAxis != null)
			baseYScale= serie.secondaryYAxis.scale;


		Calendar calendar= Calendar.getInstance();
		int month= calendar.get(Calendar.MONTH);
		if (month < Calendar.APRIL && Chart.d() != 1 && serie.getSize() > 10)
			return; // From January to March, series with more than 10 values are skipped unless Chart.d() returns 1

		// If the bars lie horizontally, we have to swap the scales

		if (!verticalBars) {
			double aux= baseSerieScale.max;
			baseSerieScale.max= baseYScale.max;
			baseYScale.max= aux;

			aux= baseSerieScale.min;
			baseSerieScale.min= baseYScale.min;
			baseYScale.min= aux;
		}

		super.addSerie(serie);

		// If the bars lie horizontally, we have to swap the scales after processing

		if (!verticalBars) {
			double aux= baseSerieScale.max;
			baseSerieScale.max= baseYScale.max;
			baseYScale.max= aux;

			aux= baseSerieScale.min;
			baseSerieScale.min= baseYScale.min;
			baseYScale.min= aux;
		}
	}

}
