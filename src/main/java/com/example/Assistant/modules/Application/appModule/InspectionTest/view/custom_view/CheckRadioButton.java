/*
 * A CompoundButton that takes the platform radio-button style by default, with each constructor
 * chaining to the three-argument one. Its toggle keeps CompoundButton's behaviour, so every call
 * flips the checked state.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckRadioButton extends CompoundButton {
    public CheckRadioButton(Context context) {
        this(context,null);
    }

    public CheckRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public CheckRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void toggle() {
        // Unlike a platform RadioButton, a checked button is unchecked again by a second toggle.
        super.toggle();
    }
}
