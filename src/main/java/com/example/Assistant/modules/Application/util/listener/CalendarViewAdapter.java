package com.example.Assistant.modules.Application.util.listener;

import android.view.View;
import android.widget.TextView;

import com.example.Assistant.modules.Application.util.DateBean;

/**
 * 日历view的适配器接口：用来自定义构建各日期格子的view，实现该接口来定制日历格子的界面
 *
 */
public interface CalendarViewAdapter {

    /**
     *
     * 切换一个新的日历视图
     */
    TextView[]convertView(View view, DateBean date);

}
