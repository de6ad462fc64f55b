/*
 * A GridView whose height comes from its content rather than the height its parent offers, so
 * every row is laid out at once.
 */
package com.example.Assistant.servicenamemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class TeamGridView extends GridView {

    public TeamGridView(Context context) {
        super(context);
    }

    public TeamGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TeamGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces only the height spec; width passes through unchanged. MAX_VALUE >> 2 is the largest
     * size a MeasureSpec can carry, because its top two bits hold the mode. With AT_MOST, GridView
     * can grow to its full content height.
     */
    @Override
    protected void onMeasure(int width, int height) {
        // 自定义Gridview的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        Log.e("TAG","onMeasure expandSpec: "+expandSpec);
        super.onMeasure(width, expandSpec);
    }

}
