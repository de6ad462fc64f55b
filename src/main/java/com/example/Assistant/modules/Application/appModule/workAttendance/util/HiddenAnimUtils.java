/*
 * Expands and collapses one view with a 300 ms height animation while rotating an optional arrow
 * between 0 and 180 degrees. toggle picks the direction from the view's visibility and passes
 * start and end heights to animate. animate's listener rewrites the layout height on every frame
 * and sets the final state when the animation ends. The view needs layout params, which it has
 * once added to a parent.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 展开/收起一个视图：高度在 0 与给定高度之间动画变化，箭头随之旋转
 */
public class HiddenAnimUtils {

    private static final long DURATION = 300;

    private final View hideView;
    private final View arrow;
    /**
     * Target height in pixels for expanding only; collapsing starts from the view's current
     * on-screen height instead.
     */
    private final int height;

    private HiddenAnimUtils(Context context, View hideView, View arrow, int height) {
        this.hideView = hideView;
        this.arrow = arrow;
        this.height = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, ImageView arrow, int height) {
        return new HiddenAnimUtils(context, hideView, arrow, height);
    }

    /**
     * 隐藏时展开，显示时收起
     */
    public void toggle() {
        if (hideView.getVisibility() == View.GONE) {
            if (arrow != null) {
                arrow.animate().rotation(180).setDuration(DURATION).start();
            }
            // Made visible before animating so the growing heights are laid out and drawn; the
            // first frame sets the height to 0.
            hideView.setVisibility(View.VISIBLE);
            animate(0, height, false);
        } else {
            if (arrow != null) {
                arrow.animate().rotation(0).setDuration(DURATION).start();
            }
            // Starts from getHeight(), the size actually shown, which after an expand is the
            // wrap-content height rather than height.
            animate(hideView.getHeight(), 0, true);
        }
    }

    private void animate(int from, int to, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = hideView.getLayoutParams();
            lp.height = (int) a.getAnimatedValue();
            hideView.setLayoutParams(lp);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAtEnd) {
                    // GONE only at the end so the shrinking frames stay visible; the next toggle
                    // checks this to expand again.
                    hideView.setVisibility(View.GONE);
                } else {
                    // 展开后按内容自适应，数据更新后也能完整显示
                    ViewGroup.LayoutParams lp = hideView.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    hideView.setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }
}
