/*
 * Shows the crane body image with a CargoLayout placed over it, sliding the group sideways and
 * lengthening its line to match two 0–100 percentages. The body image is added only when initBg is
 * called. Each layout pass runs setCargoLayoutMargins(), which derives the start offset and the
 * two pixel ranges from the measured size and, on the first pass only, moves the cargo to 0 %.
 * setCargoLayoutMargins(int) and setLineHeight then scale a clamped percentage by those ranges and
 * animate for 2 s, posting each frame's layout change to the view.
 */
package com.example.Assistant.tower.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.Assistant.R;
import com.example.Assistant.system.util.DensityUtil;

public class TowerLayout extends FrameLayout {
    private CargoLayout cargoLayout;
    private ImageView imageView;
    /**
     * Field initializers run after the super constructor, so getContext() is available; 500 dp
     * becomes the body image width in pixels.
     */
    int width = DensityUtil.dip2px(getContext(), 500);
    /**
     * Fixed ratios of the measured size where the cargo's 0 % position sits: a width of 1100 px
     * gives left = (int)(1100 × 50/220) = 250, and a height of 1085 px gives top = (int)(1085 ×
     * 36/217) = 180.
     */
    private double leftOriginalWidthScale = (double) 50/220;
    private double topOriginalHeightScale = (double) 36/217;
    private int progressBarWidth = 100;
    /**
     * Pixel distances that 100 % maps to; both stay 0 until the first layout, so percentage calls
     * made earlier resolve to 0.
     */
    private int carMaxMoveX;
    private int carMaxMoveY;
    private boolean isMeasure = false;
    int left;
    int top;
    public TowerLayout(Context context) {
        super(context);
        init();
    }

    public TowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TowerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CargoLayout getCargoLayout() {
        return cargoLayout;
    }

    private void init() {
        cargoLayout = new CargoLayout(getContext());
        addView(cargoLayout);
    }

    public void initBg() {
        imageView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setImageResource(R.mipmap.tower_main_body);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
        imageView.setMaxWidth(width);
        addView(imageView);
    }

    /**
     * 在onLayout加载完毕之后再调用
     */
    public void setCargoLayoutMargins() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        left = (int) (w * leftOriginalWidthScale);
        top = (int) (h * topOriginalHeightScale);
        //设置小车的最大移动距离,对应100%
        carMaxMoveX = w - left - getViewWidth(cargoLayout);
        // Vertical range is what remains below top after the cargo and smallCar images, so only
        // the line grows at 100 %; both ranges go negative if the view is smaller than those
        // parts.
        carMaxMoveY = h - top -
                cargoLayout.getCargoHeight() - cargoLayout.getSmallCarHeight();
        if(!isMeasure){
            setCargoLayoutMargins(0);
            isMeasure = true;
        }
    }
    public void setCargoLayoutMargins(int leftScale) {
        if(leftScale < 0) {
            leftScale = 0;
        }else if(leftScale > 100) {
            leftScale = 100;
        }
        Log.e("leftScale",""+leftScale);
        // With carMaxMoveX 600 and leftScale 25, leftMargin = (int)(600 × 0.25) = 150, so the
        // target margin is left + 150; a value of 150 is clamped to 100 first.
        int leftMargin = (int) (carMaxMoveX *(leftScale/(float)100) );
        LayoutParams layoutParams = (LayoutParams) cargoLayout.getLayoutParams();
        // A current margin of 0 is treated as not yet placed, so the animation starts from left
        // instead.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(null,
                layoutParams.leftMargin == 0 ? left : layoutParams.leftMargin
                , left + leftMargin);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.setMargins((int)animation.getAnimatedValue()
                        ,top,0,0);
                post(new Runnable() {
                    @Override
                    public void run() {
                        cargoLayout.setLayoutParams(layoutParams);
                    }
                });
            }
        });
        valueAnimator.start();
    }


    public void setLineHeight(int carHeightScale) {
        if(carHeightScale < 0) {
            carHeightScale = 0;
        }else if(carHeightScale > 100) {
            carHeightScale = 100;
        }
        int lineHeight = (int) (carMaxMoveY *(carHeightScale/(float)100) );
        //设置动画
        ValueAnimator valueAnimator = ValueAnimator.ofObject(null, Math.max(0, cargoLayout.getYellowLineHeight()), lineHeight);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        cargoLayout.setYellowLineHeight((int) animation.getAnimatedValue());
                    }
                });

            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setCargoLayoutMargins();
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
