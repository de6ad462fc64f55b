/*
 * Callbacks that report a floor request's failure or its typed result.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.http;

public interface IFloorRequestCallBack<T> {
    void requestFloorError(Throwable throwable);

    void requestFloorSuccess(T result);
}
