/*
 * Draws one pie data series as a flat or pseudo-3D pie, with optional exploded regions, outlines,
 * value labels, label lines and clickable polygons. plotSerie first turns each value into a start
 * angle and span in whole degrees, then ranks regions by the highest and lowest sine their arc
 * reaches. It paints in three passes: upper halves of arcs, then lower halves, each stacked over
 * many vertical steps in 3D, and finally outlines, hot-area polygons and labels. drawLabel records
 * each placed label rectangle in lblPositions and pushes new labels below any they overlap.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;
import com.peltanor.rchart.gc.Rectangle;

import java.util.Vector;

public class PiePlotter extends Plotter {

	// approximate factor to convert degrees to radians
	private static final double DEGREES_TO_RADIANS = 0.01745277777777778;

    /**
     * When null no label lines are drawn; otherwise each value label gets a two-segment line
     * through a bend point.
     */
    public LineStyle labelLine = null;

	/**
	 * Scales the diameter relative to the smaller of the plot's width and height; 1 fills that
	 * side.
	 */
	public double radiusModifier = 1;
	
	/**
	 * Outline style for region arcs, radius lines and the 3D rim; regions not kept together get no
	 * outline whatever this holds.
	 */
	public LineStyle border= new LineStyle (0.2f,GraphicsProvider.getColor(ChartColor.BLACK),1);

	/**
	 * Radius lines are drawn only when this is set and effect3D is off.
	 */
	public boolean drawRadius = false;

	/**
	 * In 3D the vertical diameter is halved, the pie moves down a quarter of its diameter and gets
	 * a thickness of 15% of the diameter.
	 */
	public boolean effect3D = false;

	/**
	 * When non-empty it replaces the value label, with the first #PERCENTAGE#, #VALUE# and #LABEL#
	 * substituted.
	 */
	public String labelFormat = "";

	/**
	 * Offset in pixels for regions whose itemsTogether entry is false.
	 */
	public int space = 20; 

	/**
	 * Rectangles of labels already drawn for the current series; cleared at the start of
	 * plotSerie.
	 */
	private Vector lblPositions= new Vector(10);

	public PiePlotter() {
		// A pie cannot be combined with other plotters and needs no axis.
		combinable = false;
		needsAxis = 0; 
	}

    /**
     * Replaces only the first occurrence of tok; for example #VALUE# (#VALUE#) with rep 5 gives 5
     * (#VALUE#).
     */
    private String subStr(String str,String tok, String rep) {
		
		int start = str.indexOf(tok);
		
		if (start < 0){
			return str;
		}
		
		return str.substring(0,start) + rep + str.substring(start+tok.length(),str.length());
		
    }

    private boolean inRectangle(Rectangle r1, Rectangle r2) {

		return r1.intersects(r2);
	}

    /**
     * Width of the widest line of the label in the current font.
     */
    private int lenLabel(ChartGraphics g, String label) {
		
		String []labelSlices = splitText(label);
		
		int sizew=0, lw; 

		for (int i=0;i < labelSlices.length;i++) {

			lw = g.getFontWidth(labelSlices[i]);

			if(lw > sizew) {
				sizew = lw;
			}

		}

		return sizew;

	}

	private void drawLabel(ChartGraphics g, String slabel,String valuelabel,int i,int j) {

		int pos = slabel.indexOf("@");

		// Text with an @ is rendered by ChartLabel, which supplies its own size; plain text is
		// drawn line by line.
		if (pos >= 0) {

			ChartLabel aux = new ChartLabel(slabel,valuelabel,false,true);
			aux.initialize(g,chart);

			Rectangle r1 = new Rectangle(i,j,aux.requiredWidth,aux.requiredHeight);

			for (int k=0;k < lblPositions.size();k++){

				Rectangle r2 =(Rectangle) lblPositions.elementAt(k);	
		
				if (inRectangle(r2,r1)) {
					// move the label below the one it overlaps
					r1 = new Rectangle(r1.x, r2.y + r2.h, aux.requiredWidth, aux.requiredHeight);
					// The scan restarts from the first stored rectangle (k becomes 0 after the
					// increment), since the new position can overlap one already checked.
					k = -1;
				}

			}

			lblPositions.addElement(r1);

			aux.paint(g, r1.x, r1.y, aux.requiredWidth, aux.requiredHeight);
			
		} else {

			String [] sl = splitText(slabel);
		
			int sizew = lenLabel(g,slabel);
		
			int sizeh = g.getFontHeight() * sl.length;
		
			int dh = g.getFontHeight();
		
			Rectangle r1 = new Rectangle(i,j,sizew,sizeh);
		
			// Same overlap search as above, with the size taken from the widest line and the line
			// count.
			for (int k=0;k < lblPositions.size();k++){
			
				Rectangle r2 =(Rectangle) lblPositions.elementAt(k);
			
				if (inRectangle(r2,r1)) {
					r1 = new Rectangle(r1.x, r2.y + r2.h, sizew, sizeh);
					k = -1;
				}

			}

			lblPositions.addElement(r1);

			int lx = r1.x, ly = r1.y;
		
			int ah = (sizew / 2);
			int ll= (g.getFontWidth(sl[0])/2);
			lx += (ah - ll); 
			g.drawString(sl[0],lx,ly);
		
			for (int k=1;k < sl.length;k++){
			
				ll = (g.getFontWidth(sl[k])/2);
				lx = r1.x + (ah - ll);
			
				ly = r1.y+ dh * k;
			
				g.drawString(sl[k],lx,ly);
			
			}

		}

	}

	/**
	 * Splits on the two characters backslash and n, not on a newline character; the text after the
	 * last separator is the final piece, so a label without one yields a single element. The text
	 * a\nb gives a and b.
	 */
	private String [] splitText(String label) {	   
	    
		String [] ll= new String[100];
			    
		int st = 0;
		int cll =0;
		    
		String l = label;
		while (l.indexOf("\\n") > -1){
			    
			ll[cll] = l.substring(0,l.indexOf("\\n"));
			// Adding 2 skips both separator characters.
			l = l.substring( l.indexOf("\\n")+2,l.length());
			cll++;
				
			if (cll >= ll.length) {
				break;
			}
		}
		    
		ll[cll] = l;
		    
		String []sll = new String[cll+1];
		    
		for (st=0;st <= cll;st++){
			    
			sll[st] =ll[st];
		}
		    
		return sll;
	}

	@Override
	protected void plotSerie ( ChartGraphics g, DataSerie serie, int index){

		int yy = y;
		
		// Earlier labels and hot areas are dropped, so overlap avoidance and clickable regions
		// concern only this series.
		lblPositions.removeAllElements();

		serie.hotAreas.removeAllElements();
		
		if (serie instanceof PieDataSerie) {
		    
		    PieDataSerie auxSerie = (PieDataSerie) serie;
			
			// Number of individual regions
			
			int segofpoint = auxSerie.yData.size();

			double[] minRadius =  new double[segofpoint];
			
			double[] maxRadius =  new double[segofpoint];
			
			int[] maxi = new int[segofpoint];
			
			int[] mini = new int[segofpoint];
			
			// Start angle and angle span of each region
			
			double[] sa = new double[segofpoint];
			
			double[] arcSpan = new double[segofpoint];

            double[] totals = new double[segofpoint];

			double[] percentages = new double[segofpoint];

			double lastAngle = 0;

			double total = 0;

			for (int i=0;i < segofpoint;i++){

				double value = (Double) auxSerie.getElementY(i);

				// Percentages are relative to auxSerie.total, not to the sum built in this loop.
				double percentage = 100.0 * value / auxSerie.total;

				int direction = value > 0.0 ? 1 : value == 0.0 ? 0 : -1;

				// Ends are rounded to whole degrees from the running angle, so rounding errors do
				// not add up. With values 1, 1, 5 and total 7 the ends are 51 and 103, spans 51
				// and 52, and the last region takes the remaining 257.
				double endAngle = Math.round(lastAngle + 3.6 * percentage);

				double angle = endAngle - lastAngle;

				// the last region closes the circle
				if (i == segofpoint - 1){
					angle = 360.0 - lastAngle;
				}

				percentages[i] = percentage;
				arcSpan[i] = angle;
				totals[i] = total;
				sa[i] = lastAngle;

				// These hold the highest and lowest sine the arc reaches, starting from its two
				// ends; crossing 90 or 270 degrees reaches 1 or -1 in between. For 51 to 103
				// degrees the maximum is 1 and the minimum sin 51, about 0.78.
				maxRadius[i] = minRadius[i] = Math.sin(lastAngle * DEGREES_TO_RADIANS) * 1.0;

				double nextAngle = lastAngle + angle;

				double radius = Math.sin(DEGREES_TO_RADIANS * nextAngle) * 1.0;

				if (radius > maxRadius[i]){
					maxRadius[i] = radius;
				}

				if (radius < minRadius[i]){
					minRadius[i] = radius;
				}

				if (lastAngle <= 270 && nextAngle >= 270){
					minRadius[i] = -1;
				}

				if (lastAngle <= 90 && nextAngle >= 90){
					maxRadius[i] = 1;
				}

				total += percentage;

				Polygon lastpolygon = new Polygon();
				// One polygon per region, at the region's index; pass 2 fills it.
				serie.hotAreas.addElement(lastpolygon);

				lastAngle = nextAngle;
			}
             
			// Search for max and min values
			
			for (int cy=0;cy < segofpoint;cy++){
				
			    double radius1 = -2.;
				
				double radius1b = -2.;

			    int radius2 = 0;
				
				int radius2b = 0;
				
				for (int sx=0;sx < segofpoint;sx++){
				    
				    if (maxRadius[sx] > radius1){
				        
				        radius1 = maxRadius[sx];
				        
				        radius2 = sx;
					}
											
				    if (minRadius[sx] > radius1b){
				        
				        radius1b  = minRadius[sx];

				        radius2b = sx;
					}
				}
				
				// Each round takes the region with the highest remaining maximum and, separately,
				// the one with the highest remaining minimum, then marks both -2, below any sine,
				// so neither is taken again.
				maxi[cy] = radius2;
				mini[cy] =  radius2b;

				minRadius[radius2b] = -2;
				maxRadius[radius2] = -2;
				
			}
			
			// For 400 by 300 and radiusModifier 1 the diameter is 300, with 50 pixels of margin on
			// each side and 0 at the top.
			double smallerSide = height < width ? height : width;
            
			int bigdiametro = (int) (smallerSide  * radiusModifier);

			int leftspace = (width - bigdiametro) / 2;
			int topspace = (height - bigdiametro) / 2;
	
			int pasos, verticalDiameter;

			// With diameter 300: vertical diameter 150, the pie moves down 75 and is 45 steps
			// thick; flat pies use one step.
			if (effect3D) {
			    verticalDiameter = (int) (bigdiametro * 0.5);
				yy += verticalDiameter / 2;
				pasos = (int) (bigdiametro * 0.15);
			} else {
			    verticalDiameter = bigdiametro;
				pasos = 1;
			}

			int halfDiameter = bigdiametro / 2;

			int cx = leftspace + x + halfDiameter;

			int top = topspace + yy; 

			int cy = top + halfDiameter;

			// Pass 0 fills upper halves, pass 1 lower halves, pass 2 draws outlines, hot areas and
			// labels.
			for (int i=0;i < 3;i++){
			    
				// Print bottom and sides for 3D, then ends with border and lines

				int lastStep = pasos - 1;
			    
				// Steps run from the lowest layer up to offset 0, so the top face is painted over
				// the sides; pass 2 runs only once.
				for (int shigh=lastStep;shigh >= 0 && (i != 2 || shigh == lastStep);shigh--){
					
					for (int k=0;k < segofpoint;k++){

						int eje;

                        // Pass 0 follows the order of highest points, passes 1 and 2 the order of
                        // lowest points, so regions reaching higher are painted first.
                        if (i ==0 ){
							eje = maxi[k];
						}else{
							eje = mini[k];
						}	

						LineStyle border = this.border;

						boolean imprimeb;

						// A region without an itemsTogether entry counts as kept together.
						if (auxSerie.itemsTogether.size() > eje)  {
							imprimeb = (Boolean) auxSerie.itemsTogether.elementAt(eje);
						} else {
							imprimeb = true;
						}
						
						if (!imprimeb) {
				    		border = null;
						}
			
						double vlab = (Double) auxSerie.getElementY(eje);
			
						FillStyle attributesx = (FillStyle) auxSerie.Styles.elementAt(eje);
				
						if (attributesx == null){
							attributesx = new FillStyle (GraphicsProvider.getColor(ChartColor.WHITE));
						}
				
						LineStyle p2 = new LineStyle (0.2f,attributesx.color.darker(),1);
		            
						// Layers lower than offset 2 are two shades darker, forming the side; the
						// top three keep the region color.
						if (shigh > 2) {
							attributesx = new FillStyle(attributesx.color.darker().darker());
						} 
				
						int posoff, posoff1;
			
						// regions that are not kept together are moved away from the center
						if (!imprimeb) {
							double radius = (sa[eje] + arcSpan[eje] / 2.0) * DEGREES_TO_RADIANS;

							double sin = Math.sin(radius);
							double cos = Math.cos(radius);

							// The offset is space pixels along the negated sine and cosine of the
							// middle angle: a region centered at 90 degrees with space 20 gets
							// posoff 0 and posoff1 -20; 3D halves the vertical part.
							posoff1 = (int) (space * sin) * -1;

							posoff = (int) (cos * space) * -1;

							if (effect3D) {
								posoff1 /= 2; 
							} 

						} else {
							posoff = 0;
							posoff1 = 0;
						}

						if (i == 0 || i == 1) {

							double radius = sa[eje];
							double arc = arcSpan[eje];

							// Pass 0 draws regions ending at or before 180 degrees, pass 1 those
							// starting at or after 180; one spanning 180 is split. A region from
							// 150 spanning 60 gives 150 to 180 in pass 0 and 180 spanning 30 in
							// pass 1.
							boolean imprime = i == 0 && sa[eje] + arcSpan[eje] <= 180;

							if (i == 1 && sa[eje] >= 180 && sa[eje] + arcSpan[eje] >= 180){
								imprime = true;
							}

							if (i == 1 && sa[eje] <= 180 && sa[eje] + arcSpan[eje] >= 180){
								arc = arc + radius - 180;
								radius = 180;
								imprime = true;
							}

							if (i == 0 && sa[eje] < 180 && sa[eje] + arcSpan[eje] > 180) {
								arc = 180 - radius;
								imprime = true;
							}

							if (imprime){
								// Each step lowers the arc one pixel, building the thickness.
								int arcY = topspace + posoff1 + yy + shigh;

								attributesx.drawArc(g,leftspace + x + posoff,arcY,bigdiametro,verticalDiameter,(int) radius,(int) arc);
								
								if (shigh > 0) { 
									p2.drawArc(g,leftspace + x + posoff,arcY,bigdiametro,verticalDiameter,(int) radius,(int) arc);
								}
			
							}
						
						}

						if (border != null && i == 2) {
							
							// The outline uses the unshifted position and full span.
							border.drawArc(g,leftspace + x,top,bigdiametro,verticalDiameter,(int) sa[eje],(int) arcSpan[eje]);
							
							if (effect3D) {
								
								// 3D rim: the lower half of the ellipse at the bottom layer, and
								// vertical edges at both ends of the middle line, pasos pixels
								// tall.
								border.drawArc(g,leftspace + x,top + lastStep,bigdiametro,verticalDiameter,180,180);

								int sideTop = top + verticalDiameter / 2;

								border.draw(g,leftspace + x,sideTop,leftspace + x,sideTop + pasos);
								border.draw(g,leftspace + x + bigdiametro,sideTop,leftspace + x + bigdiametro,sideTop + pasos);
								
							}
						
							double radius = (sa[eje] + arcSpan[eje]) * DEGREES_TO_RADIANS;

							int sx = (int) (Math.cos(radius) * halfDiameter);
							int sy = (int) (Math.sin(radius) * halfDiameter) * -1;

                            if (drawRadius && !effect3D) {
    							border.draw(g,cx,cy,cx + sx,cy + sy);
							}			
							
						} 

						if (i == 2) {

							// Approximates the region by the center, the end point, points at two
							// thirds and one third of the span, and the start point, on the
							// ellipse with vertical radius halfHeight, shifted like the region.
							Polygon lastpolygon = (Polygon) serie.hotAreas.elementAt(eje);

							int halfHeight = verticalDiameter / 2;

							int centerY = top + halfHeight;

							lastpolygon.addPoint(cx + posoff,centerY + posoff1);

							double radius = (sa[eje] + arcSpan[eje]) * DEGREES_TO_RADIANS;

							lastpolygon.addPoint(cx + (int) (Math.cos(radius) * halfDiameter) + posoff,
									(int) (Math.sin(radius) * halfHeight) * -1 + centerY + posoff1);

							radius = (sa[eje] + arcSpan[eje] * 2.0 / 3.0) * DEGREES_TO_RADIANS;

							lastpolygon.addPoint(cx + (int) (Math.cos(radius) * halfDiameter) + posoff,
									(int) (Math.sin(radius) * halfHeight) * -1 + centerY + posoff1);

							radius = (sa[eje] + arcSpan[eje] / 3.0) * DEGREES_TO_RADIANS;

							lastpolygon.addPoint(cx + (int) (Math.cos(radius) * halfDiameter) + posoff,
									(int) (Math.sin(radius) * halfHeight) * -1 + centerY + posoff1);

							radius = sa[eje] * DEGREES_TO_RADIANS;

							lastpolygon.addPoint(cx + (int) (Math.cos(radius) * halfDiameter) + posoff,
									centerY + (int) (Math.sin(radius) * halfHeight) * -1 + posoff1);

							shigh = lastStep;
						}
							
						if (auxSerie.valueFont != null && i == 2) {

							g.setColor(auxSerie.valueColor);
						
							g.setFont(auxSerie.valueFont);
							
							String hspanstr = auxSerie.doubleToString(new Double(percentages[eje]));

							// An empty number string becomes 0.
							if (hspanstr.compareTo("") == 0){
							   hspanstr = "0";
							}

							hspanstr = hspanstr + " %";
								
							String vspanstr = auxSerie.doubleToString(new Double(vlab));

                            if (vspanstr.compareTo("") == 0){
							    vspanstr = "0";
							}

							// labelFormat, labelTemplate and dataLabels each override the choice
							// before them, in that order.
							String valuelabel = !auxSerie.drawPercentages ? vspanstr : hspanstr;
							
							if (labelFormat.length() > 0) {
								valuelabel = subStr(subStr(labelFormat,"#PERCENTAGE#", hspanstr),"#VALUE#", vspanstr);

								if (auxSerie.itemsLabel.size() > eje) {
									valuelabel = subStr(valuelabel,"#LABEL#",(String) auxSerie.itemsLabel.elementAt(eje));
								}
							}
							
							String labelText = auxSerie.labelTemplate.length() > 0 ? auxSerie.labelTemplate : valuelabel;
							
							if (auxSerie.dataLabels != null && auxSerie.dataLabels.length > eje) {
						    	labelText = auxSerie.dataLabels[eje];		
							}

							double middleAngle = sa[eje] + arcSpan[eje] / 2.0;

							double radius = middleAngle * DEGREES_TO_RADIANS;
							double sin = Math.sin(radius);
							double cos = Math.cos(radius);

							int halfHeight = verticalDiameter / 2;
								
							// The anchor lies textDistanceToCenter times the radii from the
							// center, along the negated cosine and sine of the middle angle.
							int sy = (int) (auxSerie.textDistanceToCenter * (sin * halfHeight)) * -1;

							int sx = (int) (auxSerie.textDistanceToCenter * (cos * halfDiameter)) * 1 * -1;

							int shiftX;

							// With negative cosine the label shifts left by its width plus 5, else
							// 5 right; with positive sine it goes 5 up, else one font height plus
							// 5 down.
							if (cos < 0.0) {
								shiftX = (lenLabel(g,labelText) + 5) * -1;
							} else {
								shiftX = 5;
							}

							int shiftY = g.getFontHeight() + 5;

							if (sin > 0.0) {
								shiftY = -5;
							}

							int labelX, labelY;

							// Only 3D applies the exploded offset; in flat mode halfHeight equals
							// halfDiameter, so cy equals top + halfHeight.
							if (effect3D) {
								labelY = top + halfHeight + posoff1 + sy + shiftY;
								labelX = cx + posoff + sx + shiftX;
							} else {
								labelX = cx + sx + shiftX;
								labelY = cy + sy + shiftY;
							}

							// point on the border of the region the label line points to
							int lineX = cx + (int) (cos * halfDiameter) * 1 * -1 + posoff;
							int lineY = top + halfHeight + (int) (sin * halfHeight) * -1 + posoff1;

							if (labelLine != null) {

								int lx = g.getFontWidth(labelText);

								int sly = g.getFontHeight();

                                int topleftx, toplefty, topengtox, topengtoy;
									
								// The bend sits 10 pixels left of the label within 45 degrees of
								// 0, below its center from 45 to 135, right of its end from 135 to
								// 225, above it from 225 to 315; on shared bounds such as 135 the
								// later test wins.
								if (!(middleAngle <= 45) && !(middleAngle >= 315)) {
									topleftx = labelX;
									topengtox = topleftx;
								} else {
									topleftx = labelX - 10;
									topengtox = labelX - 1;
								}
							
								if (middleAngle >= 45 && middleAngle <= 135) {
									topleftx = lx / 2 + labelX;
									toplefty = labelY + 10;
									topengtoy = labelY + 2;
									topengtox = topleftx;
								} else {
									toplefty = labelY;
									topengtoy = toplefty;
								}
							
								if (middleAngle <= 225 && middleAngle >= 135) {
									topengtox = labelX + lx;
									topleftx = topengtox + 10;
									toplefty = labelY;
									topengtoy = toplefty;
								}
							
								if (middleAngle >= 225 && middleAngle <= 315) {
									topleftx = lx / 2 + labelX;
									int aboveLabel = labelY - sly;
									topengtoy = aboveLabel - 2;
									toplefty = aboveLabel - 10;
									topengtox = topleftx;
								}

								// The first segment joins the bend to the region edge, the second
								// joins it to the label.
								labelLine.draw(g,topleftx,toplefty,lineX,lineY);
								labelLine.draw(g,topleftx,toplefty,topengtox,topengtoy);
							}

							// drawLabel may still move the label down past earlier ones, while the
							// label line keeps the computed position.
							drawLabel(g,labelText,valuelabel,labelX,labelY);
							
						 }

					}
				}
			}
		}
	}
}
