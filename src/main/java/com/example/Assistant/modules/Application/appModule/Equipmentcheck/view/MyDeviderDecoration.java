/*
 * Draws a coloured line under RecyclerView rows and reserves the space it needs, with colour and
 * height read from resources in the constructor.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.Assistant.R;

/**
 * 此类使用来做列表item下滑线的
 */

public class MyDeviderDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    /**
     * Line height in pixels, read from the divider_bottom dimension.
     */
    private int mydevider;
    public MyDeviderDecoration(Context context) {
        //    设置列表选项下划线颜色
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_line));
        // 下划线高度
        mydevider=context.getResources().getDimensionPixelSize(R.dimen.divider_bottom);
    }




    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets mydevider pixels below it, so the line drawn in onDraw sits in that gap
        // instead of over the next row. The negative sides let items extend 20 pixels past their
        // usual left and right bounds.
        outRect.bottom =mydevider;
        outRect.right=-20;
        outRect.left=-20;    //这个可以左右控制间距然后再画线 数值可以自定义
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCont=parent.getChildCount();
        //左右padding边距
        final  int left=parent.getPaddingLeft();
        final int right=parent.getWidth()-parent.getPaddingRight();
        // The last visible child is skipped, so with 5 visible rows lines go under rows 0 to 3
        // only; each line spans the parent's width inside its padding.
        for (int i = 0; i < childCont-1; i++) {
            final View view=parent.getChildAt(i);
            //在子项下方绘制下划线
            c.drawRect(left,view.getBottom(),right,
                    view.getBottom()+mydevider,dividerPaint);
        }
    }
}
