/*
 * Subclass of com.obderix.paint.util.CircleView that only passes its two constructors through; the
 * (Context, AttributeSet) one is what inflation from an XML layout calls.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 com.obderix.paint.util.CircleView
 */
public class CircleView extends com.obderix.paint.util.CircleView {

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
