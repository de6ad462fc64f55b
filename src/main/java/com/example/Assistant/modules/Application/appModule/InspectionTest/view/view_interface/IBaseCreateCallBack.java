/*
 * Defines the lifecycle callbacks for a create request: a flag before and after the request, and
 * one success callback for each of two result types, T and Y.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

public interface IBaseCreateCallBack<T,Y> {
    //beforerequest
    void beforeRequest(int flag);
    //success
    void requestSuccess(T result);
    //subsuccess
    void requestSubSuccess(Y result);
    //error
    void requestError(Throwable e);
    //complete
    void requestComplete(int flag);
}
