/*
 * A column chart view that decides, for each touch gesture, whether its parent may take over the
 * touch stream, based on which way the finger has moved since it went down.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lecho.lib.hellocharts.view.ColumnChartView;

public class MeasurColumnChartView extends ColumnChartView {

	public MeasurColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasurColumnChartView(Context context, AttributeSet attrs, int definedStyleAttr) {
		super(context, attrs, definedStyleAttr);
	}

	public MeasurColumnChartView(Context context) {
		super(context);
	}

	/**
	 * This runs before the chart's own handling. For example, a touch down at (100,100) that is
	 * now at (130,110) has dx 30 and dy 10, so the parent may intercept. A mostly vertical move
	 * keeps the events in this view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = ev.getY();
			float moveX = ev.getX();
			//判断父View是否切断事件
			if(Math.abs(downY - moveY) > Math.abs(downX - moveX)){
				getParent().requestDisallowInterceptTouchEvent(true);
			}else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * The touch-down position, truncated to whole pixels and compared against each later move.
	 */
	private int downX;
	private int downY;

}
