package com.example.Assistant.modules.Application;

import android.view.View;

/**
 * All three methods default to doing nothing, so implementers override only the gestures they
 * handle.
 */
public interface RecyclerViewClick {
    /**
     * 单击
     *
     * @param v        视图
     * @param position 位置
     */
    default void onClick(View v, int position) {
    }

    /**
     * 双击
     *
     * @param v        视图
     * @param position 位置
     */
    default void onDoubleClick(View v, int position) {
    }
    /**
     * 长按
     *
     * @param v        视图
     * @param position 位置
     */
    default void onLongClick(View v, int position) {
    }
}
