/*
 * A custom RelativeLayout that inflates a layout holding a lift body image and a cage image, then
 * moves the cage vertically to show a lift position. After the first layout pass, a one-shot
 * listener measures how far the cage can travel and stores it in mLiftHeight. Each startAnimation
 * call moves the cage from the offset the last call reached to a new offset over three seconds. If
 * startAnimation runs before that first layout, mLiftHeight is still 0 and the cage does not move.
 */
package com.example.Assistant.constructionelevator.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.Assistant.R;

/**
 * 升降机数据视图，以动画显示吊笼的升降
 */
public class LiftMomentDataView extends RelativeLayout {

    private ImageView mIvLiftBoxTwo;
    private ImageView mIvLiftMainBody;
    /**
     * Full upward travel of the cage in pixels, set once after layout.
     */
    private int mLiftHeight;
    // 上一次动画结束时吊笼的纵向偏移
    private float lastTranslationY;
    /**
     * The last started animation, kept so a newer call can cancel it if it is still running.
     */
    private AnimatorSet mAnimatorSet;

    public LiftMomentDataView(Context context) {
        super(context);
        intiView(context);
    }

    public LiftMomentDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView(context);
    }

    public LiftMomentDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView(context);
    }

    /**
     * All three constructors call this, so every instance has its child views and the travel
     * measurement in place.
     */
    private void intiView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lift_moment_data_view, this);
        mIvLiftBoxTwo = findViewById(R.id.iv_lift_box_two);
        mIvLiftMainBody = findViewById(R.id.iv_lift_main_body);

        mIvLiftMainBody.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 吊笼可上升的最大距离
                mLiftHeight =
                        (int) (mIvLiftMainBody.getMeasuredHeight()- mIvLiftBoxTwo.getMeasuredHeight()
                                -(mIvLiftMainBody.getMeasuredHeight()- (mIvLiftBoxTwo.getY()+ mIvLiftBoxTwo.getMeasuredHeight())));
            }
        });
    }

    public void startAnimation(float yProgress) {
        Log.e(LiftMomentDataView.class.getSimpleName() + ".startAnimation:", mLiftHeight+"\t"+mIvLiftMainBody.getHeight() + "\t" + this.getHeight() );
        // Cancelling a running animation and starting from the cage's current offset stops the
        // cage from jumping back to the old target.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            lastTranslationY = mIvLiftBoxTwo.getTranslationY();
        }
        // X runs from 0 to 0, so only the Y movement shows.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIvLiftBoxTwo, "translationX", 0,0);
        // The target is negative because the cage moves up. For example, mLiftHeight 380 and
        // yProgress 0.5 give -190.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIvLiftBoxTwo, "translationY", lastTranslationY, (-mLiftHeight * yProgress));

        // The target is saved as the start for the next call, so animations chain from where the
        // last one ended.
        lastTranslationY =-(yProgress*mLiftHeight);
        AnimatorSet animatorSet = new AnimatorSet();
        mAnimatorSet = animatorSet;
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(3000);
        animatorSet.start();
    }
}
