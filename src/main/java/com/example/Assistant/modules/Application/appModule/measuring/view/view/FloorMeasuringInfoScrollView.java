/*
 * Scroll view that can tell whether its content is scrolled all the way down.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 测量点详情的外层滚动：isBottomSlide() 表示已滚到底，内层列表可以接手滚动
 */
public class FloorMeasuringInfoScrollView extends ScrollView {

    public FloorMeasuringInfoScrollView(Context context) {
        super(context);
    }

    public FloorMeasuringInfoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isBottomSlide() {
        // With no child there is nothing to scroll, so this counts as being at the bottom.
        if (getChildCount() == 0) return true;
        View child = getChildAt(0);
        // At the bottom once offset plus visible height reaches the child height, e.g. scrollY 600
        // + height 400 ≥ child 1000.
        return getScrollY() + getHeight() >= child.getMeasuredHeight();
    }
}
