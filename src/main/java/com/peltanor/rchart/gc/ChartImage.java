/*
 * Supplies do-nothing defaults for a device image (no graphics, zero size, and saving that reports
 * false) for subclasses to override.
 */
package com.peltanor.rchart.gc;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * This is an abstract class that wraps the image in the device. 
 * 
 */

public abstract class ChartImage {
	
    public ChartGraphics getGraphics(){
		return null;
    }
     
    public boolean saveToFile(String type, String file) throws Exception{
		// The file is created or truncated before saveToStream runs. The finally block closes it
		// even when saving returns false or throws.
		OutputStream ostream = new FileOutputStream(file);
		try {
			return this.saveToStream(type, ostream);
		} finally {
			ostream.close();
		}
    }
     
    public boolean saveToStream(String type, OutputStream ostream){
		return false;
    }
     
    public void dispose(){
    	
    }
    
	public int getWidth(){
		return 0;
	}

	public int getHeight(){
		return 0;
	}
	
}
