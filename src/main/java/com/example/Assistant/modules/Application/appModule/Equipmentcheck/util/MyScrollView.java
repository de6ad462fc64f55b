/*
 * A ScrollView that takes over a touch gesture only when its own interception logic agrees and the
 * gesture detector sees a mainly vertical scroll. Mainly horizontal drags, and events the detector
 * does not report as scrolls, stay with the child views.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{

    public MyScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
        // A fading edge length of 0 removes the fade drawn at the scrolled edges.
        setFadingEdgeLength(0);
    }

    // Intercepts only when both the scroll view and the gesture detector claim the event
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        return super.onInterceptTouchEvent(motionevent) && mGestureDetector.onTouchEvent(motionevent);
    }

    private GestureDetector mGestureDetector;
    View.OnTouchListener mGestureListener;

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener
    {
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Vertical wins only when strictly larger; for example, distanceX 3 and distanceY 10
            // gives true, while a tie of 5 and 5 gives false.
            if (Math.abs(distanceY) > Math.abs(distanceX))
                return true;
            return false;
        }
    }

}
