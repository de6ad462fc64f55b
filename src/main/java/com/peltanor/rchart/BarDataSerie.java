/*
 * Carries one data series plus the settings BarPlotter reads to draw it: fill and border styles,
 * with separate choices for negative values, per-bar fill overrides, value label font and color,
 * border type, and optional per-bar base values.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;


public class BarDataSerie extends DataSerie {
	public BarDataSerie(FillStyle st) {
		super();
		style=st;
	}
	
	public BarDataSerie(double [] data, FillStyle st) {
		super(data);
		style=st;
	}

	public BarDataSerie(double [] datax,double [] datay, FillStyle st ) {
		super(datax,datay);
		style=st;
	}

	public FillStyle style=null;
	/**
	 * Indexed by point; BarPlotter applies it after choosing the negative style, so an entry here
	 * wins over both.
	 */
	public FillStyle [] barStyles;
	public FillStyle negativeStyle=null;
	
	public LineStyle border=null;
	public LineStyle border2=null;
	public LineStyle negativeborder=null;
	public LineStyle negativeborder2=null;

	public ChartColor valueColor=GraphicsProvider.getColor(ChartColor.BLACK);
	public ChartFont valueFont=null;

	public final static int BORDER_NORMAL=0;
	public final static int BORDER_LOWERED=1;
	public final static int BORDER_RAISED=2;
	public final static int BORDER_NO=3;
	
	public int borderType=BORDER_NORMAL;
	
	/**
	 * Base values read by point index; addBarsBase appends, so a second call only affects indices
	 * beyond the bases already stored, and null adds nothing.
	 */
	Vector barStart=new Vector(0,5);
	
	public void addBarsBase(double [] bases) {
		if (bases==null)
			return;
		for (int i=0;i<bases.length;i++) {
			barStart.addElement(new Double(bases[i]));
		}
		
	}
}
