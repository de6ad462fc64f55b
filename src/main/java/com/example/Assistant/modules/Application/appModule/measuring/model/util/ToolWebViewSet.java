/*
 * Applies one set of WebSettings to an X5WebView through a lazily created shared instance.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.util;

import android.content.Context;

import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * X5WebView 的通用设置：开启 JavaScript、DOM 存储、自适应屏幕
 */
public class ToolWebViewSet {

    private static ToolWebViewSet mInstance;

    /**
     * Created on the first call; the synchronized block with a second null check stops threads
     * that race here from each creating one.
     */
    public static ToolWebViewSet getmInstance() {
        if (mInstance == null) {
            synchronized (ToolWebViewSet.class) {
                if (mInstance == null) {
                    mInstance = new ToolWebViewSet();
                }
            }
        }
        return mInstance;
    }

    /**
     * context is not used; only the passed view's settings change.
     */
    public void build(Context context, X5WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
