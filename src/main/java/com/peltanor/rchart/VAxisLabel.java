/*
 * Draws a vertical axis title inside its inherited bounds in one of three ways: through a
 * ChartLabel when the title contains "@", as text rotated 90 degrees, or as characters stacked one
 * per line.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;

public class VAxisLabel extends AxisLabel{


	public VAxisLabel( String title, ChartColor color, ChartFont font) {
		super(title, color, font);
	}



	@Override
	public void draw(  ChartGraphics graphics) {

		graphics.setFont(font);
		graphics.setColor(color);
		
		if (title.indexOf("@")>=0){
			ChartLabel hlabel = new ChartLabel(title,  "",vertical,true);
			hlabel.initialize(graphics,chart);
			hlabel.paint(graphics, x + width/3, y + height/3,10,10);
		}
		else
		if (!vertical || !graphics.drawRotatedText(font, color, title, 90, x + (width - graphics.getFontHeight())/2, y + (height - graphics.getFontWidth(title))/2, true)){
		
		
			// This branch runs when the label is not vertical or when drawRotatedText returns
			// false. The column is centred on the width of "X", so a width of 20 and a charWidth
			// of 8 give x1 = 6.
			int charWidth = graphics.getFontWidth(null, "X");
	
			int x1 = 0;
			if (charWidth<width)
				x1=(width - charWidth)/2;
	
			double fh = graphics.getFontHeight(null);
			// Line pitch is the font height plus 20%. With fh 10 the pitch is 12, so "ABC" needs
			// 36 pixels; in a height of 100 it starts at y1 = 32, and the first baseline is at 44.
			int fontHeight = (int)(fh + (.20 * fh));
			int textHeight = fontHeight * title.length();

			int y1 = 0;
			// When the stacked text is taller than the area, y1 stays 0 and the characters run
			// past the bottom.
			if (textHeight<height)
				y1 = (height - textHeight)/2;
	
			y1+= fontHeight; // Because the draw is at the baseline
			
			for (int i=0;i<title.length();i++){
				graphics.drawString(title.substring(i,i+1), x + x1, y + y1);
				y1+= fontHeight;
			}
		}
  	
	}


}
