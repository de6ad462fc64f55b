/*
 * Draws bar series as rectangles, vertical or horizontal, placing the bars of all series in one
 * sub chart side by side in each category slot, or in one shared slot when cumulative or
 * eventChart is set. For each series, plotSerie takes the slot width from one unit of the category
 * scale and derives or reuses the bar width. It then turns every point into four corners, fills
 * and outlines them, stores each as a hot area polygon and optionally paints value labels. Stacked
 * label placement shares labelsPos across calls, and that array is created by the index 0 call,
 * which must come first when such labels are painted.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

public class BarPlotter extends Plotter {
	public boolean verticalBars = true;

	public int barWidth = 0;

	/**
	 * Holds the barWidth seen on the first plot, so a width auto-computed from 0 is recomputed for
	 * every series instead of being kept.
	 */
	private int originalBarWidth = -1;

	public int interBarSpace = 0;

	/**
	 * Below 1.0 it is the fraction of a slot left empty between groups; from 1.0 up it is a pixel
	 * count.
	 */
	public double InterGroupSpace = 0.1;

	public boolean cumulative = false;
	
	public boolean summedLabels=true;

	public boolean eventChart=false;

	public double barsBase = 0d;

	/**
	 * When true, the stacking that adds later series' values to each bar is skipped.
	 */
	public boolean cumulativeBackwardsCompatible = false;
	
	public boolean barAtAxis = false;
	
	/**
	 * Per point index, the top y of the last stacked label painted, used to lift the next label
	 * clear of it.
	 */
	private int labelsPos[]=null;

	
	/**
	 * Rewrites any four corners into a fixed order, 0 (minX,maxY), 1 (maxX,maxY), 2 (maxX,minY), 3
	 * (minX,minY), so border drawing can name each edge by corner pair whatever the bar's
	 * direction.
	 */
	private void sortCorners(int x[], int y[], int x2[], int y2[]) {
		int MaxX, MaxY, MinX, MinY;

		MinX = MaxX = x[0];
		MinY = MaxY = y[0];

		for (int i = 1; i < 4; i++) {
			if (x[i] < MinX)
				MinX = x[i];
			if (y[i] < MinY)
				MinY = y[i];
			if (x[i] > MaxX)
				MaxX = x[i];
			if (y[i] > MaxY)
				MaxY = y[i];
		}
		x2[0] = MinX;
		y2[0] = MaxY;
		x2[1] = MaxX;
		y2[1] = MaxY;
		x2[2] = MaxX;
		y2[2] = MinY;
		x2[3] = MinX;
		y2[3] = MinY;
	}

	protected void plotSerie(ChartGraphics g, DataSerie serie, int index) {

		LineStyle defaultB = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);

		LineStyle defaultB2 = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.WHITE), 1);
		LineStyle defaultB3 = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);

		int localindex = index;
		int counter = 0;
		// calc sub serie location
		for (int i = 0; i < series.size(); i++) {
			DataSerie s = (DataSerie) series.elementAt(i);
			if (super.inSameSubChart(s, serie)) {
				if (s == serie)
					localindex = counter;
				counter++;
			}
		}
		DataSerie ds = serie;

		Scale xscale = super.getActiveXScale(serie);
		Scale yscale = super.getActiveYScale(serie);

		// Stacked and event bars share one position in the slot, so the group is one bar wide;
		// interBarSpace is reset on the field itself, not just for this call.
		if (cumulative || eventChart) {
			interBarSpace = 0;
			counter = 1;
			localindex = 0;
		}
		Scale mainscale;

		// mainscale is the category axis: X for vertical bars, Y for horizontal ones.
		if (verticalBars) {
			mainscale = super.getActiveXScale(serie);
			yscale = super.getActiveYScale(serie);
		}
		else {
			mainscale = super.getActiveYScale(serie);
			xscale = super.getActiveXScale(serie);
		}

		// Hot areas are rebuilt on each plot, one polygon per point in point order.
		serie.hotAreas.removeAllElements();

		if (ds instanceof BarDataSerie) {
			BarDataSerie bserie = ((BarDataSerie) ds);
			if (index == 0)
				labelsPos=new int [serie.getSize()];
			// Pixel width of one data unit on the category scale, which is the width of one slot.
			int spacesize = Math.abs(mainscale.getScreenCoord(mainscale.min + 1) - mainscale.getScreenCoord(mainscale.min));
			if (spacesize < 0)
				spacesize *= -1;

			if (originalBarWidth == -1)
				originalBarWidth = barWidth;
			barWidth = originalBarWidth;
			// Auto width example: a 60 px slot with InterGroupSpace 0.1 leaves 54 px; three bars
			// with interBarSpace 2 get 54 / 3 - 2 = 16, using integer division because the cast
			// comes first.
			if (barWidth == 0) {
				double shiftsize;
				if (InterGroupSpace < 1.0)
					shiftsize = ((double) spacesize) * (1.0 - InterGroupSpace);
				else
					shiftsize = (double) spacesize - InterGroupSpace;
				barWidth = ((int) shiftsize / (counter)) - interBarSpace;
			}

			int groupwidth = ((barWidth + interBarSpace) * (counter));
			int borderspace = (spacesize - groupwidth) / 2;
			if (borderspace < 0)
				borderspace = 0;
			// Offset of this bar from the slot coordinate: with the numbers above, borderspace is
			// (60 - 54) / 2 = 3 and the second bar gets 3 + 18 * 1 - 30 = -9; horizontal bars
			// negate it because their slot runs along y.
			int shift = borderspace + (barWidth + interBarSpace) * localindex - (spacesize / 2);
			if (verticalBars == false)
				shift *= -1;

			
			int size = bserie.getSize();

			double originalx = 0;
			double barstart = 0;
			double dsx = 0;
			double dsy = 0;
			yscale = super.getActiveYScale(serie);
			int x[] = new int[4];
			int y[] = new int[4];
			int x2[] = new int[4];
			int y2[] = new int[4];

			int startx = 0;

			for (int i = startx; i < size; i++) {
				originalx = dsx = ((Double) bserie.getElementX(i)).doubleValue();
				dsy = ((Double) bserie.getElementY(i)).doubleValue();
				barstart = barsBase;
				// A stored per-bar base replaces barsBase for the indices it covers.
				if (bserie.barStart.size() > i) {
					barstart = ((Double) bserie.barStart.elementAt(i)).doubleValue();
				}

				// Each later series in the same sub chart whose value has this value's sign is
				// added to both the top and the base, so series 0 ends on top: values 5, 3, 2 on
				// base 0 give spans 5..10, 2..5 and 0..2. The cast needs every later series to be
				// a BarDataSerie.
				if (cumulative && cumulativeBackwardsCompatible == false) {
					// stack the values of the following series of the same sub chart
					double stackBase = barstart;
					for (int j = index + 1; j < series.size(); j++) {

						BarDataSerie next = (BarDataSerie) series.elementAt(j);

						if (super.inSameSubChart(next, serie)) {
							double otherdsy = ((Double) next.getElementY(i)).doubleValue();
							if ((dsy < 0 && otherdsy < 0) || (dsy >= 0 && otherdsy >= 0)) {
								dsy += otherdsy;
								stackBase += ((Double) next.getElementY(i)).doubleValue();
							}
						}
					}
					dsy += barstart;
					barstart = stackBase;
				}

				// The slot is placed at the screen coordinate of x + 1, or of x itself when
				// barAtAxis is set.
				double bx = dsx + 1;
				
				int posx2;
				
				if (barAtAxis == false)
					posx2 = mainscale.getScreenCoord(bx);
				else
					posx2=mainscale.getScreenCoord(dsx);

				// Get screen positions
				if (verticalBars == false) {
					// For horizontal bars the value moves to the x side and the category to the y
					// side before conversion.
					dsx = dsy;
					dsy = originalx;
				}

				int posx3 = xscale.getScreenCoord(dsx);
				int posy3 = yscale.getScreenCoord(dsy);

				FillStyle currentStyle = bserie.style;

				int ymin, ymax, xmin, xmax;
				xmin = 0;
				ymin = 0;
				xmax = 0;
				ymax = 0;
				boolean negative = false;
				// Corners 0 and 1 lie on the base and corners 2 and 3 at the value end; a positive
				// bar passes corner 3 and corner 1 as the fill's min and max points.
				if (verticalBars) {
					x[0] = posx2 + shift;
					y[0] = yscale.getScreenCoord(barstart);
					x[1] = posx2 + barWidth + shift;
					y[1] = yscale.getScreenCoord(barstart);

					x[2] = posx2 + barWidth + shift;
					y[2] = posy3;

					x[3] = posx2 + shift;
					y[3] = posy3;

					xmin = x[3];
					ymin = y[3];
					xmax = x[1];
					ymax = y[1];

					// A negative value, stacked total included, switches to negativeStyle when one
					// is set and passes the other diagonal, base-side left then value-side right,
					// since base and value ends trade places on screen.
					if (dsy < 0) {
						currentStyle = bserie.negativeStyle != null ? bserie.negativeStyle : currentStyle;
						negative = true;
						xmin = x[0];
						ymin = y[0];
						xmax = x[2];
						ymax = y[2];
					}
				}
				else {
					y[0] = posx2 + shift;
					x[0] = xscale.getScreenCoord(barstart);
					y[3] = posx2 - barWidth + shift;
					x[3] = xscale.getScreenCoord(barstart);

					y[2] = posx2 - barWidth + shift;
					x[2] = posx3;

					y[1] = posx2 + shift;
					x[1] = posx3;

					xmin = x[3];
					ymin = y[3];
					xmax = x[1];
					ymax = y[1];

					if (dsx < 0) {
						currentStyle = bserie.negativeStyle != null ? bserie.negativeStyle : currentStyle;
						negative = true;
						xmin = x[2];
						ymin = y[2];
						xmax = x[0];
						ymax = y[0];
					}

				}

				// A per-bar style overrides both the series style and the negative style.
				if (bserie.barStyles != null && bserie.barStyles.length > i) {
					currentStyle = bserie.barStyles[i];
				}
				Polygon hot = new Polygon();
				hot.addPoint(x[0], y[0]);
				hot.addPoint(x[1], y[1]);
				hot.addPoint(x[2], y[2]);
				hot.addPoint(x[3], y[3]);

				serie.hotAreas.addElement(hot);

				currentStyle.draw(g, xmin, ymin, xmax, ymax);

				// Borders default to white and dark gray lines, so b and b2 are never null below;
				// the negative borders replace them only for negative bars.
				LineStyle b2 = bserie.border2 != null ? bserie.border2 : defaultB2;
				LineStyle b = bserie.border != null ? bserie.border : defaultB3;
				if (negative && bserie.negativeborder2 != null) {
					b2 = bserie.negativeborder2;
				}
				if (negative && bserie.negativeborder != null) {
					b = bserie.negativeborder;
				}

				// BORDER_NORMAL outlines all four edges with b; BORDER_NO draws no border at all.
				if (b != null && bserie.borderType == bserie.BORDER_NORMAL) {
					b.drawPolygon(g, x, y, 4);
				}

				sortCorners(x, y, x2, y2);

				// RAISED draws b2 on the minY and minX edges and b on the maxY and maxX edges;
				// LOWERED below exchanges the two.
				if (bserie.borderType == bserie.BORDER_RAISED) {
					if (b2 != null) {
						b2.draw(g, x2[2], y2[2], x2[3], y2[3]);
						b2.draw(g, x2[3], y2[3], x2[0], y2[0]);
					}
					if (b != null) {
						b.draw(g, x2[0], y2[0], x2[1], y2[1]);
						b.draw(g, x2[1], y2[1], x2[2], y2[2]);
					}
				}
				if (bserie.borderType == bserie.BORDER_LOWERED) {
					if (b != null) {
						b2.draw(g, x2[0], y2[0], x2[1], y2[1]);
						b2.draw(g, x2[1], y2[1], x2[2], y2[2]);
					}
					if (b2 != null) {
						b.draw(g, x2[2], y2[2], x2[3], y2[3]);
						b.draw(g, x2[3], y2[3], x2[0], y2[0]);
					}
				}

				// Value labels are painted only when a value font is set.
				if (bserie.valueFont != null) {
					g.setColor(bserie.valueColor);
					g.setFont(bserie.valueFont);
					if (verticalBars) {
						// The label shows the stacked top unless summedLabels is false, which
						// restores the point's own value; a zero value in a cumulative chart gets
						// empty text.
						double ddsy = dsy;
						if (summedLabels==false)
							ddsy = ((Double) bserie.getElementY(i)).doubleValue();
						
						String sdouble = bserie.doubleToString(new Double(ddsy));
						if (cumulative && ((Double) bserie.getElementY(i)).doubleValue() == 0)
							sdouble = "";
						// A per-point data label beats labelTemplate, which beats the number text;
						// the number text is also passed as the label's value.
						String template = bserie.labelTemplate.length() > 0 ? bserie.labelTemplate : sdouble;
						if (bserie.dataLabels != null && bserie.dataLabels.length > i) {
							template = bserie.dataLabels[i];
						}

						ChartLabel lab = new ChartLabel(template, sdouble, false, false);
						lab.initialize(g, super.chart);
						int shift2 = ((lab.requiredWidth / 2));
						if (shift2 < 0)
							shift2 = 0;
						// Positive labels sit 4 px plus their height above the value end; negative
						// ones sit 4 px below it.
						if (negative == false) {
							int yy = y[2] - 4;
							yy = yy - lab.requiredHeight;
							
							// When the previous series in this sub chart left a label at this
							// index and this one would come within a label height of it, this one
							// moves a label height above it; only non-blank labels record their y.
							if (labelsPos.length>i && cumulative) {
								if (index>0 && yy-lab.requiredHeight<labelsPos[i]) {									
									DataSerie lastserie=(DataSerie)series.elementAt(index-1);
									if (super.inSameSubChart(lastserie, serie)) {
										yy=labelsPos[i]-lab.requiredHeight;
									}
								}
								if (template.trim().length()>0)
									labelsPos[i]=yy;
							}
							
							lab.paint(g, posx2 + shift + shift2, yy, -1, -1);
						}
						else
							lab.paint(g, posx2 + shift + shift2, posy3 + 4, -1, -1);
					}
					else {

						// On horizontal bars dsx now holds the stacked value, replaced by the
						// point's own value when summedLabels is false.
						if (summedLabels==false)
							dsx = ((Double) bserie.getElementY(i)).doubleValue();
						
						
						String sdouble = bserie.doubleToString(new Double(dsx));
						// Event charts show the bar length, dsx minus barstart; whole numbers here
						// and below print without decimals, so 7.0 shows as "7".
						if (eventChart) {
							double original=dsx-barstart;
							sdouble = bserie.doubleToString(new Double(original));
							if (original==((int)original))
								sdouble=(new Integer((int)original)).toString();
						}
						else {
							
							if (dsx == (int) dsx)
								sdouble = (new Integer((int) dsx)).toString();
						}
						if (cumulative && ((Double) bserie.getElementY(i)).doubleValue() == 0)
							sdouble = "";

						String template = bserie.labelTemplate.length() > 0 ? bserie.labelTemplate : sdouble;
						if (bserie.dataLabels != null && bserie.dataLabels.length > i) {
							template = bserie.dataLabels[i];
						}
						ChartLabel lab = new ChartLabel(template, sdouble, false, false);
						lab.initialize(g, super.chart);
						int shift2 = ((Math.abs(barWidth) - lab.requiredHeight) / 2);
						// Event labels go left of the value end and above the slot; others go
						// right of the value end when positive and left of it when negative.
						if (eventChart) {

							lab.paint(g, posx3 - 4 - lab.requiredWidth, posx2 - shift - lab.requiredHeight, -1, -1);
						}
						else if (negative == false)
							lab.paint(g, posx3 + 4, posx2 + shift - barWidth, -1, -1);
						else
							lab.paint(g, posx3 - 4 - lab.requiredWidth, posx2 + shift - barWidth, -1, -1);
					}

				}

			}
		}
	}

	/**
	 * For horizontal bars the X and Y ranges are exchanged before the inherited addSerie and
	 * exchanged back afterwards, so any min or max that call sets on one scale ends up on the
	 * other.
	 */
	public void addSerie(DataSerie serie) {

		Scale yscale = super.getActiveYScale(serie);
		Scale xscale = super.getActiveXScale(serie);

		if (verticalBars == false) {
			double swap = xscale.max;
			xscale.max = yscale.max;
			yscale.max = swap;
			swap = xscale.min;
			xscale.min = yscale.min;
			yscale.min = swap;
		}

		super.addSerie(serie);

		if (verticalBars == false) {
			double swap = xscale.max;
			xscale.max = yscale.max;
			yscale.max = swap;
			swap = xscale.min;
			xscale.min = yscale.min;
			yscale.min = swap;
		}

	}
}
