/*
 * Holds an Android Bitmap for the chart code and gives a drawing context over it through
 * ChartAndroidGraphics. The bitmap is loaded from a string path, a stream or an existing Bitmap,
 * or created blank at a given size. When no bitmap could be made it stays null: getGraphics then
 * returns null and the size methods report 1.
 */
package com.peltanor.rchart.gc.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.peltanor.rchart.android.ChartPanel;
import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChartAndroidImage extends ChartImage {

	private Bitmap image = null;
	/**
	 * When set, string arguments are opened as asset paths; otherwise they are decoded as file
	 * paths.
	 */
	public static AssetManager assets;


	public ChartAndroidImage(Object nativeImage) {
		
		if(nativeImage instanceof String ){
			
			if(assets != null){

				try {
					InputStream istr = assets.open((String)nativeImage);
					image = BitmapFactory.decodeStream(istr);
					istr.close();
				} catch (IOException e) {
					// Only the failure is logged, and the image stays null.
					Log.e(ChartPanel.TAG, "Cannot open file "+nativeImage, e);
				}
			}
			else 
				image = BitmapFactory.decodeFile((String)nativeImage);

		}
		else if(nativeImage instanceof InputStream)
			image = BitmapFactory.decodeStream((InputStream)nativeImage);
		else if (nativeImage instanceof Bitmap)
			image = (Bitmap)nativeImage;
		
	}

	/**
	 * Build an Image with no borders and sets its size 
	 * @param width
	 * @param height
	 */
	public ChartAndroidImage(int width, int height ) {
		
		// ARGB_8888 stores four bytes per pixel, including alpha.
		this.image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
	}
	
	/**
	 * Build an image of the given size; the border color is ignored
	 * @param width
	 * @param height
	 * @param borders
	 */
	public ChartAndroidImage(int width, int height, ChartColor borders){
		
		this.image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
	}
	
	
	@Override
	public ChartGraphics getGraphics() {

		if (image == null)
			return null;

		// Each call wraps a new Canvas, so drawing through the returned context writes into this
		// bitmap.
		return new ChartAndroidGraphics(new Canvas(image));
		
	}

	@Override
	public int getWidth() {

		if (image == null)
			return 1;

		return image.getWidth();
		
	}

	@Override
	public int getHeight() {

		if (image == null)
			return 1;

		return image.getHeight();
		
	}

	@Override
	public boolean saveToStream(String format, OutputStream stream) {

		return false;
	}

	public Bitmap getImage() {
		return image;
	}

}
