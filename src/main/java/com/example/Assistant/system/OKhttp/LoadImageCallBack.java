/*
 * Receives the outcome of an OkHttp image request: the Response on success, or the IOException on
 * failure.
 */
package com.example.Assistant.system.OKhttp;

import java.io.IOException;

import okhttp3.Response;

/**
 * 显示图片
 */
public interface LoadImageCallBack {
    void requestSuccess(Response response);
    void requestFail(IOException e);
}
