/*
 * Copies its own horizontal scroll onto one other view set by setScrollView; two instances pointed
 * at each other keep a header and a body aligned.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 表头和表体两个横向滚动条联动：一个滚动时另一个滚到同一位置
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(View view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipping when the other view is already at l stops the echo: its own onScrollChanged
        // then finds this view already there and does nothing.
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, 0);
        }
    }
}
