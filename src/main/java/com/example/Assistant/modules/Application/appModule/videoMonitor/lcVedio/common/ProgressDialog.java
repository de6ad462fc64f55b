/*
 * A loading overlay built in code: a spinner centered above a white caption. The view's own
 * visibility is the loading state that isLoading reports.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 播放窗口上的加载提示：转圈 + 文字。setStart 显示，setStop 隐藏。
 */
public class ProgressDialog extends LinearLayout {

    private TextView mText;

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setGravity(Gravity.CENTER);
        addView(mText);
    }

    /**
     * 开始加载，显示提示文字
     */
    public void setStart(String text) {
        mText.setText(text);
        setVisibility(View.VISIBLE);
    }

    /**
     * 结束加载
     */
    public void setStop() {
        // GONE rather than INVISIBLE, so the overlay takes no layout space while hidden.
        setVisibility(View.GONE);
    }

    public boolean isLoading() {
        // A new View is VISIBLE by default, so this reports true until setStop is first called,
        // even before any setStart.
        return getVisibility() == View.VISIBLE;
    }
}
