/*
 * Creates the chart's graphics objects: each color, font, graphics and image factory here
 * constructs the Android implementation. A static mode value is kept alongside; it defaults to 0
 * and is switched to MODE_AWT1 at class load when the java.version property starts with "1.1".
 * getMode and setMode read and replace it.
 */
package com.peltanor.rchart.gc;

import com.peltanor.rchart.gc.android.ChartAndroidColor;
import com.peltanor.rchart.gc.android.ChartAndroidFont;
import com.peltanor.rchart.gc.android.ChartAndroidGraphics;
import com.peltanor.rchart.gc.android.ChartAndroidImage;

/**
 * 
 * Static factory that creates the correct instances of the rchart.gc classes
 * depending on the graphics. 
 *
 */
public class GraphicsProvider {

	private static int mode = GraphicsProvider.MODE_AWT_SWING;
	
	public static int MODE_AWT_SWING = 0;
	public static int MODE_SWT = 1;
	public static int MODE_AWT1 = 2;
	
	
	static{
		// indexOf equal to 0 is a prefix test, so "1.1" or "1.1.8" matches while "1.8" or "11"
		// does not.
		if (System.getProperty("java.version").indexOf("1.1")==0){
			GraphicsProvider.setMode(MODE_AWT1);
		}			
	}
	
	public static void setMode(int mode1){
		mode = mode1;		
	}
	
	public static int getMode(){
		return mode;		
	}
	
    public static ChartColor getColor(String cname){
		return new ChartAndroidColor(cname);
    }

    public static ChartColor getColor(int red, int green, int blue){
   		return new ChartAndroidColor(red, green, blue);
    }    
    
    public static ChartColor getColorFromObject(Object color){
		return new ChartAndroidColor(color);
    }

    public static ChartFont getFont(String name, int style, int size){
		return new ChartAndroidFont(name, style, size); 
    }
    	
	public static ChartFont getFontFromObject(Object font){
		return new ChartAndroidFont(font); 
    }
	
	public static ChartGraphics getGraphics(Object graphicsObj){
		ChartGraphics graphics;
        graphics = new ChartAndroidGraphics(graphicsObj);
		return graphics;
	}
	public static ChartImage getImage(Object image){
        // Construction failures are printed and turned into a null return, so callers must check
        // for null rather than catch.
        try {
            return new ChartAndroidImage(image);
        }catch(Exception exc){
            exc.printStackTrace();
        }
        return null;
	}
	public static ChartImage getImageFromFile(String file){
        ChartImage image = null;
        // As with getImage, a failure to load the file leaves image null, and null is returned.
        try {
            image = new ChartAndroidImage(file);
        }catch(Exception exc){
            exc.printStackTrace();
        }
        return image;
	}
	public static ChartImage createImage(int width, int height){
		return new ChartAndroidImage(width, height);
	}
    public static ChartImage createTransparentImage(int width, int height, ChartColor backgroundColor){
        return new ChartAndroidImage(width, height, backgroundColor);
    }

	public static void startUIThread(Runnable runnable){
        // The runnable runs on a newly started thread, and this method returns without waiting for
        // it.
        Thread th = new Thread(runnable);
        th.start();
	}
}
