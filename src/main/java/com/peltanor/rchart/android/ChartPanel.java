/*
 * Hosts a Chart in an Android View. The view sizes itself from the chart, pushes size changes back
 * into it, paints it through a ChartGraphics wrapper around the Canvas, and turns touch-downs into
 * chart mouse calls. It registers as the chart's listener, so chart events trigger redraws. A
 * chart must be set before the view is measured, sized or drawn, because those methods call it
 * directly.
 */
package com.peltanor.rchart.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.peltanor.rchart.Chart;
import com.peltanor.rchart.ChartListener;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

public class ChartPanel extends View implements ChartListener,View.OnClickListener, View.OnTouchListener {

	public static String TAG = "J4LChart";
	
    private Chart chart=null;

	public ChartPanel(Context context) {
		super(context);
		setClickable(true);
        this.setOnTouchListener(this);
	}


	
	public Chart getChart() {
		return chart;
	}

	public void setChart(Chart chart) {
		// Detaching from the previous chart stops that chart's events from invalidating this view.
		if (this.chart != null){
			this.chart.removeChartListener(this);
		}
		this.chart = chart;
		this.chart.addChartListener(this);
	}

	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight){
		chart.setWidth(width);
		chart.setHeight(height);
	}



	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the view always asks for exactly the chart's current
		// size.
		setMeasuredDimension(chart.getWidth(), chart.getHeight());
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (canvas == null) return;

		
		try{
            ChartGraphics ag = GraphicsProvider.getGraphics(canvas);
	        // The flag is cleared before every paint, so it is false during each paint from this
	        // view whatever other code set it to.
	        chart.doubleBuffering = false;
	        
	        chart.paint(ag);
	        ag.dispose();
		}catch (Exception exc){
			Log.e("j4LChart", "j4lChart onDraw exception " + exc.getMessage(), exc);
		}
	
	}

    public void paintUserExit(Chart chart, ChartGraphics graphics) {}	
	
	public void chartEvent(Chart chart, int eventType) {
        // Event type 4 calls invalidate directly, so it must arrive on the UI thread. Type 1 may
        // come from another thread and is posted through the Activity, so the view's context must
        // be an Activity or the cast throws.
        if (eventType==4){
                invalidate();
        }
        if (eventType == 1){
            // Invalidate has to be called in the UI thread
            ((Activity)this.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    invalidate();
                }
            }); 
        }
	}


	public void onClick(View v) {
		if (chart==null) return;
		
	}



	/**
	 * Forwards a touch-down to the chart as a mouse move followed by a click.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN && chart != null){
            float x = event.getX();
            float y = event.getY();
            chart.mouseMoved((int)x, (int)y);
            chart.mouseClick();
            // Returning true consumes the down event. Other actions return false and are left to
            // other handlers.
            return true;
        }
        return false;
	}


}
