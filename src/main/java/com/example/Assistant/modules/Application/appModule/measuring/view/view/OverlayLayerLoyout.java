/*
 * A relative layout that drags a separately supplied overlay view with the finger. setOverlayView
 * measures that view once and caches its natural size. The touch handler then moves the view on
 * each move event by laying it out at this layout's position plus the finger's displacement. Move
 * events are consumed here, so child views never receive them.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.Assistant.R;

public class OverlayLayerLoyout extends RelativeLayout {

    private View overlayView;
    private int overlayViewWidth;
    private int overlayViewHeight;

    public OverlayLayerLoyout(Context context) {
        this(context, null);
    }

    private float downX;
    private float downY;
    private boolean isSlide = false;

    public OverlayLayerLoyout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Must be called before any move event, because dispatchTouchEvent uses overlayView without a
     * null check.
     */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
        // UNSPECIFIED specs with size 0 let the view report its natural size, which sets the width
        // and height used for every later layout call.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec
                .UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec
                .UNSPECIFIED);
        overlayView.measure(widthMeasureSpec,
                heightMeasureSpec);
        overlayViewWidth = overlayView.getMeasuredWidth();
        overlayViewHeight = overlayView.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isSlide = true;
                break;

            case MotionEvent.ACTION_MOVE:
                float rX = ev.getX();
                float rY = ev.getY();
                float gX = ev.getX() - downX;
                float gY = ev.getY() - downY;
                    // Shifts the view vertically by the opposite of the finger's vertical
                    // displacement, on top of the layout move below.
                    overlayView.setTranslationY(downY-rY);
                    // Offsets the view from this layout's own position by the finger's
                    // displacement. Down at (10,20) and move to (40,50) with getLeft and getTop
                    // both 0 give left 30 and top 30, and right is 30 plus the cached width.
                    int left = (int) (getLeft() + gX);
                    int right = left + overlayViewWidth;
                    int top = (int) (getTop() + gY);
                    int bottom = top + overlayViewHeight;
                    overlayView.layout(left, top, right, bottom);

                isSlide = true;
                return true;


            case MotionEvent.ACTION_UP:
                // isSlide is set true on each down, so after a normal down the up event is passed
                // on to the usual dispatch.
                if (isSlide) {
                    return super.dispatchTouchEvent(ev);
                }
                return true;
        }

        return super.dispatchTouchEvent(ev);

    }

    public OverlayLayerLoyout(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        context.obtainStyledAttributes(attrs, R.styleable
                .OverlayLayerLoyout).recycle();

    }
}
