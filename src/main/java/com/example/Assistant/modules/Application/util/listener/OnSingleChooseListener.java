/*
 * Receives the tapped view and its DateBean when a single date is chosen.
 */
package com.example.Assistant.modules.Application.util.listener;

import android.view.View;

import com.example.Assistant.modules.Application.util.DateBean;

/**
 * 当操作为单选时使用该接口
 *
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
