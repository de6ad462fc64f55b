package com.example.Assistant.modules.Application.util.listener;

import android.view.View;

import com.example.Assistant.modules.Application.util.DateBean;

/**
 * 当操作为多选时使用该接口
 *
 */
public interface OnMultiChooseListener {
    /**
     * VIEW得单击事件
     * @param date
     * @param selected 是否选中
     */
    void onMultiChoose(View view, DateBean date, boolean selected);

}
