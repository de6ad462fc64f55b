/*
 * Stacks three image views vertically, smallCar on top, a thin yellow line in the middle and cargo
 * at the bottom, so a parent can lengthen the line and move the whole group. The parent sets the
 * line's height with setYellowLineHeight. onMeasure reports the sum of the three heights with the
 * cargo's natural width, so the group grows as the line does. getCargoHeight and getSmallCarHeight
 * expose the fixed parts for the parent's range sums.
 */
package com.example.Assistant.tower.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Assistant.R;

public class CargoLayout extends LinearLayout {
    private ImageView smallCar;
    private ImageView cargo;
    private ImageView yellowLine;
    private LayoutParams params;
    public CargoLayout(Context context) {
        super(context);
        init();
    }

    public CargoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CargoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cargo and line heights come from the super pass, smallCar is remeasured unconstrained,
        // and the width follows the cargo image alone.
        int h = cargo.getMeasuredHeight() + getViewHeight(smallCar) + yellowLine.getMeasuredHeight();
        int w = getViewWidth(cargo);
        setMeasuredDimension(w,h);
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        smallCar = new ImageView(getContext());
        cargo =new ImageView(getContext());
        yellowLine = new ImageView(getContext());
        smallCar.setImageResource(R.mipmap.title_car);
        cargo.setImageResource(R.mipmap.cargo);
        yellowLine.setBackgroundColor(Color.parseColor("#F8FF18"));
        // A fresh view has no params yet, so these 2 px wide params are built here but only
        // applied in setYellowLineHeight; until then the line keeps the defaults addView assigns.
        params = (LayoutParams) yellowLine.getLayoutParams();
        if(params == null) {
            params = new LayoutParams(2,
                    LayoutParams.WRAP_CONTENT);
        }
        // Add order fixes the column from top to bottom: smallCar, then the line, then cargo.
        addView(smallCar);
        addView(yellowLine);
        addView(cargo);
    }
    public void setYellowLineHeight(int height) {
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.height = height;
        yellowLine.setLayoutParams(params);
    }
    /**
     * Returns the requested height, not a measured one; before the first set it is WRAP_CONTENT
     * (-2).
     */
    public int getYellowLineHeight() {
        return params.height;
    }

    public int getCargoHeight() {
       return getViewHeight(cargo);
    }
    public int getSmallCarHeight() {
        return getViewHeight(smallCar);
    }

    public int getViewHeight(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
    public int getViewWidth(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
