/*
 * Shrinks ViewPager pages as they move away from the centre. Within one page of centre, scale
 * falls linearly from 1.00 to 0.87; for example, position 0.5 gives 0.87 + 0.5 × 0.13 = 0.935. The
 * page also shifts 2 × scale pixels toward the centre, and pages farther out stay at 0.87.
 */
package com.example.Assistant.modules.Application.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewPager动画实现类
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.00f;
    private static final float MIN_SCALE = 0.87f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -MAX_SCALE && position <= MAX_SCALE) {
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);

            if (position > 0){
                page.setTranslationX(- 2 * scaleFactor  );}else if (position < 0){
                page.setTranslationX( 2 * scaleFactor );
            }

            page.setScaleY(scaleFactor);

        } else { // [-Infinity,-1) or (1,+Infinity]
            // This page is way off-screen to the left or right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }

    }
}
