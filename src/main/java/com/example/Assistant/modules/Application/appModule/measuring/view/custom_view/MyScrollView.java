/*
 * Subclass that adds nothing to the Equipmentcheck MyScrollView, so layouts can name it under this
 * package; it has only the Context and AttributeSet constructor.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设备统计页的滚动容器：与 Equipmentcheck.util.MyScrollView 相同（此包名的引用沿用）。
 */
public class MyScrollView extends com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.MyScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
