/*
 * Runs a 300 ms circular reveal on a view, either growing a circle from a given radius to cover
 * the view or shrinking it down to a given radius. Both methods paint the view's background with a
 * color resource when the animation starts. Each reports through OnRevealAnimationListener when it
 * ends: showing leaves the view VISIBLE, hiding leaves it INVISIBLE.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * 圆形揭示动画：从按钮中心展开 / 收起一个视图
 */
public class GuiUtils {

    public interface OnRevealAnimationListener {
        void onRevealHide();

        void onRevealShow();
    }

    /**
     * 从 view 中心、半径 startRadius 展开到整个 view；动画前先染成 color
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateRevealShow(final Context context, final View view, final int startRadius,
                                         final int color, final OnRevealAnimationListener listener) {
        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;
        // The diagonal reaches every corner from the center with room to spare; for a 300 by 400
        // view it is 500.
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, startRadius, finalRadius);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // color is a resource id resolved here, not an ARGB value.
                view.setBackgroundColor(context.getResources().getColor(color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
                // The listener is called without a null check, so callers must pass a non-null
                // one.
                listener.onRevealShow();
            }
        });
        anim.start();
    }

    /**
     * 从整个 view 收起到中心半径 finalRadius，结束后隐藏
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateRevealHide(final Context context, final View view, final int finalRadius,
                                         final int color, final OnRevealAnimationListener listener) {
        int cx = (view.getLeft() + view.getRight()) / 2;
        int cy = (view.getTop() + view.getBottom()) / 2;
        // Starts from the width rather than the diagonal used when showing, so for a 300 by 400
        // view the circle starts at radius 300.
        int initialRadius = view.getWidth();
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius, finalRadius);
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setBackgroundColor(context.getResources().getColor(color));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                listener.onRevealHide();
            }
        });
        anim.start();
    }
}
