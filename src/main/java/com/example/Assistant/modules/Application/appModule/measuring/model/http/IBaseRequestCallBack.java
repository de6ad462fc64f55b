/*
 * Callbacks for a request's start, error, typed success and completion, with the start and
 * completion calls carrying a request code.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.http;

public interface IBaseRequestCallBack<T> {

    void beforeRequest(int requestCode);

    void requestError(Throwable throwable);

    void requestSuccess(T result);

    void requestComplete(int requestCode);
}
