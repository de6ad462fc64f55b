/*
 * Gives each RecyclerView item the same inset on all four sides.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.custom_view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：每个条目四周留 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbours add up, so space 8 leaves 16 px between two adjacent items but
        // only 8 px at the list edges.
        outRect.set(space, space, space, space);
    }
}
