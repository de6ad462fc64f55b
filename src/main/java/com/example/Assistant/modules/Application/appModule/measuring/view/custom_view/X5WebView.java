package com.example.Assistant.modules.Application.appModule.measuring.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯 X5 内核的 WebView (无 X5 内核时 tbssdk 用系统 WebView)
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
