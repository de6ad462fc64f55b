/*
 * Thin adapter that exposes the Assistant OKhttpManager in this package. Each getInstance call
 * wraps the instance from the Assistant getInstance, and sendComplexForm passes url, params and
 * callback straight through. Because Func1 extends the Assistant callback type, this package's
 * callbacks are accepted by the wrapped manager.
 */
package com.obderix.ocr.ui.adapter;

import android.content.Context;

import java.util.Map;

/**
 * 表单 POST：交给 com.example.Assistant.system.OKhttp.OKhttpManager（带会话，回调在主线程）
 */
public class OKhttpManager {

    private final com.example.Assistant.system.OKhttp.OKhttpManager manager;

    private OKhttpManager(com.example.Assistant.system.OKhttp.OKhttpManager manager) {
        this.manager = manager;
    }

    public static OKhttpManager getInstance(Context context) {
        return new OKhttpManager(com.example.Assistant.system.OKhttp.OKhttpManager.getInstance(context));
    }

    public void sendComplexForm(String url, Map<String, String> params, Func1 callBack) {
        manager.sendComplexForm(url, params, callBack);
    }

    public interface Func1 extends com.example.Assistant.system.OKhttp.OKhttpManager.Func1 {
    }
}
