/*
 * Implements the chart drawing calls on an Android Canvas. The current color and font are kept as
 * fields set by setColor and setFont. Each drawing method builds a fresh Paint from them together
 * with the antialiasing flag, so a color must be set before drawing, and a font before drawing
 * text. Alpha, gradients and rotation are no-ops or reduced to plain drawing, and line style and
 * width go to the superclass.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;

/**
 * Android Graphics Context
 *
 */
public class ChartAndroidGraphics extends ChartGraphics {

	private ChartColor color;
	private ChartFont font = null;
	private Canvas g;
	/**
	 * Nothing in this class changes it, so every Paint here is antialiased.
	 */
	private boolean antialiasing = true; 

	/**
	 * Build the Graphics Context
	 */
	public ChartAndroidGraphics(Object graphics) {

		g = (Canvas) graphics;

	}

	@Override
	public void setColor(ChartColor color) {
		this.color = color;
	}

	@Override
	public void setFont(ChartFont font) {
		this.font = font;
	}

	@Override
	public ChartColor getColor() {
		return color;
	}

	@Override
	public ChartFont getFont() {
		return font;
	}

	@Override
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcSpan) {
		// the start angle is shifted by 180 degrees for the Android canvas

		Paint p = new Paint();
		p.setAntiAlias(antialiasing);
		// The current color must be a ChartAndroidColor. With no color set, the cast yields null
		// and getColor throws NullPointerException.
		p.setColor(((ChartAndroidColor) color).getColor());
		p.setStyle(Style.STROKE);

		// The shift maps a chart start of 0 to canvas -180, the left edge of the oval. With
		// useCenter false, only the curve is stroked.
		g.drawArc(new RectF(x, y, x + width, y + height), startAngle - 180, arcSpan, false, p);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {

		Paint p = new Paint();
		p.setAntiAlias(antialiasing);
		p.setColor(((ChartAndroidColor) color).getColor());
		p.setStyle(Style.STROKE);

		g.drawLine(x1, y1, x2, y2, p);

	}

	@Override
	public int getFontHeight(ChartFont font) {

		Paint p = new Paint();
		
		// With no font, a SERIF typeface built through the one-argument constructor is used. Its
		// size field stays 0, so the text size set below is 0.
		ChartAndroidFont najfont = ((ChartAndroidFont) ((font == null) ? new ChartAndroidFont(Typeface.SERIF) : font));

		p.setTypeface(najfont.getFont());
		p.setTextSize(najfont.getSize());

		// FontMetrics.top is negative (above the baseline) and bottom is positive, so their
		// absolute values add up to the full line height, truncated to int.
		return (int) (Math.abs(p.getFontMetrics().top) + Math.abs(p.getFontMetrics().bottom));

	}

	@Override
	public int getFontWidth(ChartFont font, String text) {

		Paint p = new Paint();
		
		ChartAndroidFont najfont = ((ChartAndroidFont) ((font == null) ? new ChartAndroidFont(Typeface.SERIF) : font));

		p.setTypeface(najfont.getFont());
		p.setTextSize(najfont.getSize());

		float[] widths = new float[text.length()];
		p.getTextWidths(text, widths);

		int w = 0;
		// Each glyph width is truncated before summing, so three glyphs of 5.7 pixels total 15
		// rather than 17.
		for (int i = 0; i < widths.length; i++)
			w += (int) widths[i];

		return w;

	}

	@Override
	public Object getAlphaComposite() {
		return null;
	}

	@Override
	public void setAlpha(float alpha) {

	}

	@Override
	public void setAlphaComposite(Object composite) {

	}

	/**
	 * Draw text; rotation, font, color and antialiasing arguments are
	 * ignored and the text is drawn unrotated with the current settings
	 * 
	 * @param font
	 * @param color
	 * @param text
	 * @param angle
	 * @param x
	 * @param y
	 * @param antialising
	 * @return always true
	 */
	@Override
	public boolean drawRotatedText(ChartFont font, ChartColor color, String text, int angle, int x, int y,
			boolean antialising) {

		drawString(text, x, y);
		
		return true;
	}

	/**
	 * Draw an image; rotation is not supported, the image is drawn unrotated
	 */
	@Override
	public void paintRotatedImage(ChartImage image, int angle, int x, int y, int mode) {

		drawImage(image, x, y);

	}

	@Override
	public void drawString(String text, int x, int y) {

		Paint p = new Paint();
		p.setAntiAlias(antialiasing);
		
		p.setColor(((ChartAndroidColor) color).getColor());
		p.setStyle(Style.FILL);

		// A ChartAndroidFont must have been set; its size is used directly as the Paint text size.
		p.setTypeface(((ChartAndroidFont) font).getFont());
		p.setTextSize(((ChartAndroidFont) font).getSize());

		g.drawText(text, x, y, p);

	}

	@Override
	public void drawImage(ChartImage image, int left, int top) {
		
		if (image == null)
			return;

		Bitmap im = ((ChartAndroidImage)image).getImage();

		if (im == null)
			return;

		Paint p = new Paint();
		
		g.drawBitmap(im, left, top, p);
		
	}

	@Override
	public void drawImage(ChartImage image, int dstLeft, int dstTop, int dstRight, int dstBottom, int srcLeft,
			int srcTop, int srcRight, int srcBottom) {

		long start = System.currentTimeMillis();

		Bitmap im = ((ChartAndroidImage)image).getImage();

		if (im == null){
			return;
		}

		Paint p = new Paint();
		
		// The source rectangle is cut from the bitmap and scaled to fill the destination
		// rectangle.
		g.drawBitmap(im, new Rect(srcLeft, srcTop, srcRight, srcBottom),
				new Rect(dstLeft, dstTop, dstRight, dstBottom), p);

	}

	@Override
	public void drawRect(int left, int top, int right, int bottom) {

		super.drawRect(left, top, right, bottom);

	}

	@Override
	public void fillPolygon(int[] x, int[] y, int n) {

		Paint p = new Paint();
		p.setAntiAlias(antialiasing);

		p.setStyle(Style.FILL);
		p.setColor(((ChartAndroidColor) color).getColor());

		Path path = new Path();
		
		// Needs n >= 1 and arrays of at least n entries. The final lineTo closes the outline back
		// to the first point.
		path.moveTo(x[0], y[0]);
		
		for(int i=1; i<n; i++)
			path.lineTo(x[i], y[i]);
		
		path.lineTo(x[0], y[0]);
		
		g.drawPath(path, p);
		

	}

	@Override
	public void fillRect(int x, int y, int width, int height) {

		Paint p = new Paint();
		p.setAntiAlias(antialiasing);

		p.setStyle(Style.FILL);
		p.setColor(((ChartAndroidColor) color).getColor());

		g.drawRect(new RectF(x, y, x + width, y + height), p);
		
	}

	@Override
	public void drawPolygon(int[] x, int[] y, int n) {

		Paint p = new Paint();
		p.setStyle(Style.STROKE);
		p.setAntiAlias(antialiasing);
		p.setColor(((ChartAndroidColor) color).getColor());
		
		for(int i=1; i<n; i++)
			g.drawLine(x[i-1], y[i-1], x[i], y[i], p);
		
		// After the n-1 connecting segments, this line closes the outline; with n of 1 it draws a
		// zero-length line.
		g.drawLine(x[0], y[0], x[n-1], y[n-1], p);

	}

	@Override
	public void createFadeArea(ChartColor baseColor, ChartColor color, int x, int y, int width, int height,
			boolean horizontal, boolean reverse) {

		// no gradient support: the area is filled with the base color
		setColor(baseColor);
		// The base color remains the current color after this call, so later drawing uses it too.
		fillRect(x, y, width, height);

	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcSpan) {
		Paint p = new Paint();
		p.setAntiAlias(antialiasing);
		p.setColor(((ChartAndroidColor) color).getColor());
		p.setStyle(Style.FILL);

		// A 0..360 sweep is drawn directly as the whole filled oval; every other sweep becomes a
		// pie wedge.
		if(startAngle == 0 && arcSpan == 360){
			
			g.drawArc(new RectF(x, y, x + width, y + height), startAngle, arcSpan, false, p);
		
			return;
		}
		
		// The wedge starts at the oval's center, follows the arc with the same -180 shift as
		// drawArc, and returns to the center.
		int y1 = y+height/2;
		int x1 = x+width/2;
		Path path = new Path();
		
		path.moveTo(x1, y1);
		path.arcTo(new RectF(x, y, x + width, y + height), startAngle - 180, arcSpan);
		path.lineTo(x1, y1);
		g.drawPath(path, p);
	
	}

	@Override
	public void setLineStyle(int style) {

		super.setLineStyle(style);
	
	}

	@Override
	public void setLineWidth(int lineWidth) {

		super.setLineWidth(lineWidth);
	
	}

}
