package com.peltanor.rchart.gc;

/**
 * This is an abstract class that wraps the font in the device. 
 */

public abstract class ChartFont {
	/**
	 * These are style values; BOLD_ITALIC is BOLD plus ITALIC (1 + 2 = 3).
	 */
	public static int PLAIN = 0;
	public static int BOLD = 1;
	public static int ITALIC = 2;
	public static int BOLD_ITALIC = 3;
}
