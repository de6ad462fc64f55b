/*
 * Wraps one Android color integer behind the ChartColor interface. The constructors fill it from a
 * packed int, from separate red, green and blue values, or from a string. A string is either a
 * color name, looked up in a long if-else chain, or a number in hex or decimal. The channel
 * getters read the value back through the Android Color helpers, and darker and brighter build new
 * instances with each channel moved by a stepped amount.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Color;

import com.peltanor.rchart.gc.ChartColor;

/**
 * A light weight Color class backed by an Android color integer
 *
 */
public class ChartAndroidColor extends ChartColor {
/**
 * Android ARGB integer. The int constructor stores its argument as given, alpha included, while
 * every other path goes through Color.rgb and so yields an opaque color.
 */
private int color; 

	/**
	 * Construct from String or int or a native object
	 * @param color color string or color integer
	 */
	public ChartAndroidColor(Object color) {
		// Any argument that is not a String is cast and unboxed as an Integer, so another type
		// throws ClassCastException and null throws NullPointerException.
		if (color instanceof String)
			setFromString((String) color);
		else
			this.color = (Integer) color;
	}

	/**
	 * Each component is expected in 0..255, and the resulting color is fully opaque.
	 */
	public ChartAndroidColor(int r, int g, int b) {
		color = Color.rgb(r, g, b);
	}

	@Override
	public int getRed() {
		// Alpha is not exposed; the three getters return only 0..255 channel values.
		return Color.red(color);
	}

	@Override
	public int getBlue() {
		return Color.blue(color);
	}

	@Override
	public int getGreen() {
		return Color.green(color);
	}
	
	/**
	 * Unpacks a 0xRRGGBB value and stores it as opaque. Bits above the low 24 are masked away, so
	 * 0x12345678 gives red 0x34, green 0x56 and blue 0x78.
	 */
	private void setRGB(int rgb){
		color = Color.rgb(
					(rgb >> 16)&0xFF,
					 (rgb >> 8)&0xFF,
					 rgb&0xFF
		);
	}

	/**
	 * Set the color from a String
	 * 
	 * @param color
	 *            color
	 */
	private void setFromString(String color) {
		// The input is upper-cased before the name comparisons below. Branches are tested top to
		// bottom, and the first one whose constant compares equal sets the color.
		color = color.toUpperCase();

		if (color.compareTo(ChartColor.RED) == 0)
			this.color = Color.RED;
		else if (color.compareTo(ChartColor.BLACK) == 0)
			this.color = Color.BLACK;
		else if (color.compareTo(ChartColor.BLUE) == 0)
			this.color = Color.BLUE;
		else if (color.compareTo(ChartColor.CYAN) == 0)
			this.color = Color.CYAN;
		else if (color.compareTo(ChartColor.DARKGRAY) == 0)
			this.color = Color.DKGRAY;
		else if (color.compareTo(ChartColor.GRAY) == 0)
			this.color = Color.GRAY;
		else if (color.compareTo(ChartColor.GREEN) == 0)
			this.color = Color.GREEN;
		else if (color.compareTo(ChartColor.LIGHTGRAY) == 0)
			this.color = Color.LTGRAY;
		else if (color.compareTo(ChartColor.MAGENTA) == 0)
			this.color = Color.MAGENTA;
		else if (color.compareTo(ChartColor.ORANGE) == 0)
			this.setRGB(0xff7500);
		else if (color.compareTo(ChartColor.PINK) == 0)
			this.setRGB(0xff75ff);
		else if (color.compareTo(ChartColor.WHITE) == 0)
			this.color = Color.WHITE;
		else if (color.compareTo(ChartColor.YELLOW) == 0)
			this.color = Color.YELLOW;
		else if (color.compareTo(ChartColor.LIME) == 0)
			this.setRGB(0x00ff00);
		else if (color.compareTo(ChartColor.OLIVE) == 0)
			this.setRGB(0x808000);
		else if (color.compareTo(ChartColor.MAROON) == 0)
			this.setRGB(0x800000);
		else if (color.compareTo(ChartColor.NAVY) == 0)
			this.setRGB(0x000080);
		else if (color.compareTo(ChartColor.PURPLE) == 0)
			this.setRGB(0x800080);
		else if (color.compareTo(ChartColor.TELA) == 0)
			this.setRGB(0x008080);
		else if (color.compareTo(ChartColor.FUCHSIA) == 0)
			this.setRGB(0xff00ff);
		else if (color.compareTo(ChartColor.AQUA) == 0)
			this.setRGB(0x00ffff);

		else if (color.compareTo(ChartColor.ALICEBLUE) == 0)
			this.setRGB(0xF0F8FF);
		else if (color.compareTo(ChartColor.ANTIQUEWHITE) == 0)
			this.setRGB(0xFAEBD7);
		else if (color.compareTo(ChartColor.AQUAMARINE) == 0)
			this.setRGB(0x7FFFD4);
		else if (color.compareTo(ChartColor.AZURE) == 0)
			this.setRGB(0xF0FFFF);
		else if (color.compareTo(ChartColor.BEIGE) == 0)
			this.setRGB(0xF5F5DC);
		else if (color.compareTo(ChartColor.BLUEVIOLET) == 0)
			this.setRGB(0x8A2BE2);
		else if (color.compareTo(ChartColor.BROWN) == 0)
			this.setRGB(0xA52A2A);
		else if (color.compareTo(ChartColor.BORLYWOOD) == 0)
			this.setRGB(0xDEB887);
		else if (color.compareTo(ChartColor.CORAL) == 0)
			this.setRGB(0xFF7F50);
		else if (color.compareTo(ChartColor.CYAN) == 0)
			this.setRGB(0x00FFFF);
		else if (color.compareTo(ChartColor.DARKGOLGENROD) == 0)
			this.setRGB(0xB8860B);
		else if (color.compareTo(ChartColor.DARKGREEN) == 0)
			this.setRGB(0x006400);
		else if (color.compareTo(ChartColor.DARKOLIVEGREEN) == 0)
			this.setRGB(0x556B2F);
		else if (color.compareTo(ChartColor.DARKORANGE) == 0)
			this.setRGB(0xFF8C00);
		else if (color.compareTo(ChartColor.DARKORCHID) == 0)
			this.setRGB(0x9932CC);
		else if (color.compareTo(ChartColor.DARKSALMON) == 0)
			this.setRGB(0xE9967A);
		else if (color.compareTo(ChartColor.DARKTURQUOISE) == 0)
			this.setRGB(0x00CED1);
		else if (color.compareTo(ChartColor.DARKVIOLET) == 0)
			this.setRGB(0x9400D3);
		else if (color.compareTo(ChartColor.DEEPPINK) == 0)
			this.setRGB(0xFF1493);
		else if (color.compareTo(ChartColor.DEEPSKYBLUE) == 0)
			this.setRGB(0x00BFFF);
		else if (color.compareTo(ChartColor.FORESTGREEN) == 0)
			this.setRGB(0x228B22);
		else if (color.compareTo(ChartColor.GOLD) == 0)
			this.setRGB(0xFFD700);
		else if (color.compareTo(ChartColor.GOLDENROD) == 0)
			this.setRGB(0xDAA520);
		else if (color.compareTo(ChartColor.GREENYELLOW) == 0)
			this.setRGB(0xADFF2F);
		else if (color.compareTo(ChartColor.HOTPINK) == 0)
			this.setRGB(0xFF69B4);
		else if (color.compareTo(ChartColor.INDIANRED) == 0)
			this.setRGB(0xCD5C5C);
		else if (color.compareTo(ChartColor.IVORY) == 0)
			this.setRGB(0xFFFFF0);
		else if (color.compareTo(ChartColor.KHALI) == 0)
			this.setRGB(0xF0E68C);
		else if (color.compareTo(ChartColor.LAVENDER) == 0)
			this.setRGB(0xE6E6FA);
		else if (color.compareTo(ChartColor.LAWNGREEN) == 0)
			this.setRGB(0x7CFC00);
		else if (color.compareTo(ChartColor.LIGHTBLUE) == 0)
			this.setRGB(0xADD8E6);
		else if (color.compareTo(ChartColor.LIGHTCORAL) == 0)
			this.setRGB(0xF08080);
		else if (color.compareTo(ChartColor.LIGHTCYAN) == 0)
			this.setRGB(0xE0FFFF);
		else if (color.compareTo(ChartColor.LIGHTGRAY) == 0)
			this.setRGB(0xD3D3D3);
		else if (color.compareTo(ChartColor.LIGHTPINK) == 0)
			this.setRGB(0xFFB6C1);
		else if (color.compareTo(ChartColor.LIGHTSALMON) == 0)
			this.setRGB(0xFFA07A);
		else if (color.compareTo(ChartColor.LIGHTSKYBLUE) == 0)
			this.setRGB(0x87CEFA);
		else if (color.compareTo(ChartColor.LIGHTYELLOW) == 0)
			this.setRGB(0xFFFFE0);
		else if (color.compareTo(ChartColor.LIMEGREEN) == 0)
			this.setRGB(0x32CD32);
		else if (color.compareTo(ChartColor.MAGENTA) == 0)
			this.setRGB(0xFF00FF);
		else if (color.compareTo(ChartColor.MEDIUMBLUE) == 0)
			this.setRGB(0x0000CD);
		else if (color.compareTo(ChartColor.MEDIUMPURPLE) == 0)
			this.setRGB(0x9370DB);
		else if (color.compareTo(ChartColor.MIDNIGHTBLUE) == 0)
			this.setRGB(0x191970);
		else if (color.compareTo(ChartColor.ORANGE) == 0)
			this.setRGB(0xFFA500);
		else if (color.compareTo(ChartColor.ORANGERED) == 0)
			this.setRGB(0xFF4500);
		else if (color.compareTo(ChartColor.ORCHID) == 0)
			this.setRGB(0xDA70D6);
		else if (color.compareTo(ChartColor.PALEGREEN) == 0)
			this.setRGB(0x98FB98);
		else if (color.compareTo(ChartColor.PALETURQUOISE) == 0)
			this.setRGB(0xAFEEEE);
		else if (color.compareTo(ChartColor.PALEVIOLETRED) == 0)
			this.setRGB(0xDB7093);
		else if (color.compareTo(ChartColor.PINK) == 0)
			this.setRGB(0xFFC0CB);
		else if (color.compareTo(ChartColor.PLUM) == 0)
			this.setRGB(0xDDA0DD);
		else if (color.compareTo(ChartColor.PURPLE) == 0)
			this.setRGB(0xA020F0);
		else if (color.compareTo(ChartColor.SALMON) == 0)
			this.setRGB(0xFA8072);
		else if (color.compareTo(ChartColor.SEAGREEN) == 0)
			this.setRGB(0x2E8B57);
		else if (color.compareTo(ChartColor.SIENNA) == 0)
			this.setRGB(0xA0522D);
		else if (color.compareTo(ChartColor.SKYBLUE) == 0)
			this.setRGB(0x87CEEB);
		else if (color.compareTo(ChartColor.SPRINGGREEN) == 0)
			this.setRGB(0x00FF7F);
		else if (color.compareTo(ChartColor.TURQUOISE) == 0)
			this.setRGB(0x40E0D0);
		else if (color.compareTo(ChartColor.VIOLET) == 0)
			this.setRGB(0xEE82EE);
		else if (color.compareTo(ChartColor.YELLOWGREEN) == 0)
			this.setRGB(0x9ACD32);

		else
		// color given as a number: hex with "0X" or "X" prefix, otherwise decimal
		{
			try {
				color = color.toUpperCase();
				int rgb;

				// "0X1A" and "X1A" both parse "1A" in base 16 to 26, and "26" parses in decimal to
				// the same value. Each then goes through setRGB, so 26 becomes red 0, green 0 and
				// blue 26. A leading minus is accepted, so "-1" is masked to white.
				if (color.startsWith("0X"))
					rgb = Integer.parseInt(color.substring(2), 16);
				else if (color.startsWith("X"))
					rgb = Integer.parseInt(color.substring(1), 16);
				else
					rgb = Integer.parseInt(color);

				this.setRGB(rgb);
			} catch (Exception e) {
				e.printStackTrace();
				this.color = Color.BLACK;
			}
		}

	}

	/**
	 * Returns the raw integer that ChartAndroidGraphics passes to Paint.setColor.
	 */
	public int getColor() {
		
		return color;

	}
	
	@Override
	public ChartColor darker(){
		
		// Integer division makes the step coarse: r/100 is 0 below 100, 1 for 100..199 and 2 from
		// 200 up, so a channel drops by 0, 10 or 20. For example, 250 becomes 230 and 90 stays 90.
		int r = this.getRed();
		int g = this.getGreen();
		int b = this.getBlue();
		
		r = r - r/100*10;
		g = g - g/100*10;
		b = b - b/100*10;
		
		r = Math.min(r, 255);
		g = Math.min(g, 255);
		b = Math.min(b, 255);
		
		return new ChartAndroidColor(r, g, b);
		
	}
	
	
	@Override
	public ChartColor brighter(){
		
		// The same stepped rule applies upward: 150 becomes 160, 250 becomes 270 and is then
		// clamped to 255 by Math.min, and anything under 100 is unchanged, so black stays black.
		int r = this.getRed();
		int g = this.getGreen();
		int b = this.getBlue();
		
		r = r + r/100*10;
		g = g + g/100*10;
		b = b + b/100*10;
		
		r = Math.min(r, 255);
		g = Math.min(g, 255);
		b = Math.min(b, 255);
		
		return new ChartAndroidColor(r, g, b);
		
	}


}
