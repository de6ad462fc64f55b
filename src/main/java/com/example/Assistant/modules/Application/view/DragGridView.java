/*
 * Adds animated item removal, and a reset of the drag-hidden item, to a grid backed by a
 * DragGridBaseAdapter; both methods only call into that adapter, which owns the data.
 */
package com.example.Assistant.modules.Application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;

import com.example.Assistant.modules.Application.adapter.DragGridBaseAdapter;

/**
 * 可编辑的菜单宫格：删除按钮点击后，该项淡出并从适配器中删除
 */
public class DragGridView extends GridView {

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 淡出 position 处的子项，动画结束后交给适配器删除
     */
    public void removeItemAnimation(final int position) {
        // getChildAt counts only on-screen children, so the adapter position is shifted by the
        // first visible position; e.g. position 7 with first visible 4 is child 3. An off-screen
        // item has no child and is removed at once without animation.
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            ((DragGridBaseAdapter) getAdapter()).removeItem(position);
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        // Removal waits for the 200 ms fade to end, so the item stays in the adapter until then.
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((DragGridBaseAdapter) getAdapter()).removeItem(position);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        child.startAnimation(fade);
    }

    /**
     * 结束拖动状态：恢复被隐藏的子项
     */
    public void removeDragImage() {
        if (getAdapter() instanceof DragGridBaseAdapter) {
            ((DragGridBaseAdapter) getAdapter()).setHideItem(-1);
        }
    }
}
