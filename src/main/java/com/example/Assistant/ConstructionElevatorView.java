/*
 * Defines a RelativeLayout subclass that adds no behavior. Its three constructors only pass their
 * arguments on to RelativeLayout's matching constructors, so the view can be created in code or
 * inflated from layout XML.
 */
package com.example.Assistant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ConstructionElevatorView extends RelativeLayout {
    public ConstructionElevatorView(Context context) {
        super(context);
    }

    public ConstructionElevatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstructionElevatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
    }
}
