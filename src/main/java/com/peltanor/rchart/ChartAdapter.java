/*
 * Implements both ChartListener callbacks as empty methods, so subclasses override only what they
 * need.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

public class ChartAdapter implements ChartListener {
	
	@Override
	public void chartEvent( Chart chart , int type) {
		
	}
	
	@Override
	public void paintUserExit(Chart chart, ChartGraphics g ) {
		
	}

}
