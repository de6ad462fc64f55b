/*
 * Holds two callback interfaces for RecyclerView items, one for taps and one for long presses,
 * each given the item view and its position.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.custom_view;

import android.view.View;

/**
 * RecyclerView 条目的点击 / 长按监听 (同 modules.Main.model.RecycleViewLisitenter)
 */
public class RecycleViewLisitenter {

    public interface onItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }
}
