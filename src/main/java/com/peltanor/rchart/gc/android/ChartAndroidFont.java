/*
 * Holds an Android Typeface plus a text size that ChartAndroidGraphics applies to its Paint.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Typeface;

import com.peltanor.rchart.gc.ChartFont;

public class ChartAndroidFont extends ChartFont {
	private int size;
	private Typeface font;

	public ChartAndroidFont(Object font) {
		this.font = (Typeface) font;
	}

	public ChartAndroidFont(String font,int style, int size) {
		this.size = size;
		// The literal "NULL" selects the default family.
		this.font = Typeface.create((!font.equals("NULL")) ? font : null, style);
	}

	public Typeface getFont() {
		return font;
	}

	public int getSize() {
		return size;
	}

}
