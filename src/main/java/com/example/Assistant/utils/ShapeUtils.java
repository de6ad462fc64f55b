/*
 * Recolours a view's background. An existing GradientDrawable is mutated so its shape, stroke and
 * radius stay. Any other background, or none, is replaced by a new rounded rectangle.
 */
package com.example.Assistant.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 改变 View 背景（shape）的颜色：背景是 shape 时保留其形状和圆角只换颜色，否则设一个圆角矩形背景
 */
public class ShapeUtils {

    //新建背景的圆角（dp）
    private static final float CORNER_DP = 5;

    /**
     * colorRes 为颜色资源 id
     */
    public void setShapeBackgroundColor(View view, int colorRes) {
        setShapeBackground(view, ContextCompat.getColor(view.getContext(), colorRes));
    }

    /**
     * color 为颜色值
     */
    public void setShapeBackground(View view, int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so other views sharing the same
            // drawable resource keep their colour.
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setColor(color);
            view.setBackground(drawable);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // The dp radius is converted to pixels; 5dp at density 3 becomes 15px.
            drawable.setCornerRadius(CORNER_DP * view.getResources().getDisplayMetrics().density);
            drawable.setColor(color);
            view.setBackground(drawable);
        }
    }
}
