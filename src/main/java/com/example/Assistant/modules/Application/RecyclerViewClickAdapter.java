/*
 * Implements every RecyclerViewClick callback with an empty body, so subclasses override only the
 * gestures they need.
 */
package com.example.Assistant.modules.Application;

import android.view.View;

public abstract class RecyclerViewClickAdapter implements RecyclerViewClick {
    @Override
    public void onClick(View v, int position) {

    }

    @Override
    public void onLongClick(View v, int position) {

    }

    @Override
    public void onDoubleClick(View v, int position) {

    }
}
