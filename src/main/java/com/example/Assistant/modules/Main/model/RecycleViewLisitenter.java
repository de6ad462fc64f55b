/*
 * Holds two callback interfaces for RecyclerView rows, reporting the tapped or long-pressed item
 * view and its position.
 */
package com.example.Assistant.modules.Main.model;

import android.view.View;

/**
 * RecyclerView监听器替代器
 */
public class RecycleViewLisitenter {
    public interface onItemClickListener {
         void onItemClick(View itemView, int position);
    }

    public interface onItemLongClickListener {
         void onItemLongClick(View itemView, int position);
    }
}
