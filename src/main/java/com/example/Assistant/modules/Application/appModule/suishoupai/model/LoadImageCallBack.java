/*
 * Callback contract for an OkHttp image request: one method receives the success Response, the
 * other the IOException.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.model;

import java.io.IOException;

import okhttp3.Response;

public interface LoadImageCallBack extends com.example.Assistant.system.OKhttp.LoadImageCallBack {

    void requestSuccess(Response response);

    void requestFail(IOException e);
}
