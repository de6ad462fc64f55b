/*
 * A LinearLayout that keeps its own checked flag so it can act as a Checkable row. Each change of
 * the flag refreshes the layout's drawable state and copies the new value to its direct Checkable
 * children.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 自定义的LinearLayout布局,接口Checkable
 * 选中状态改变时，同步给实现了Checkable的直接子view
 */
public class CheckLinearLayout extends LinearLayout implements Checkable {
    private boolean mChecked = false;

    public CheckLinearLayout(Context context) {
        super(context);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the value it already holds does nothing: children are not touched and nothing is
        // redrawn.
        if (mChecked != checked){
            mChecked=checked;
            refreshDrawableState();
            int num=getChildCount();
            View child;
            for (int i=0;i<num;i++){
                child=getChildAt(i);
                // Only direct children are visited; deeper views are reached only through a child
                // that forwards the value itself.
                if (child instanceof Checkable){
                    ((Checkable)child).setChecked(checked);
                }
            }
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so a toggle also reaches the children.
        setChecked(!mChecked);
    }

}
