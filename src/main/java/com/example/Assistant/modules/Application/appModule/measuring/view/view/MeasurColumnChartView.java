/*
 * A hellocharts column chart that decides, one gesture at a time, whether its parent may intercept
 * touches. It keeps horizontal drags for itself and hands mostly vertical drags to the parent so
 * the parent can scroll.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import lecho.lib.hellocharts.view.ColumnChartView;

//防止手势冲突监听控件
public class MeasurColumnChartView extends ColumnChartView {
    public MeasurColumnChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeasurColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasurColumnChartView(Context context) {
        super(context);

    }

    private int downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Claims the gesture at first touch so the parent cannot take it before the
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:

                // Compares total movement since the down point; a tie keeps the gesture in the
                // chart.
                if (Math.abs(downY - ev.getY()) > Math.abs(downX - ev.getX())) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
