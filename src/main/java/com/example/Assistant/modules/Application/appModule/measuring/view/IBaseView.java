/*
 * Generic view contract: setup hooks, int-flagged progress and toast calls, and delivery of loaded
 * data of type T or errors.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view;

public interface IBaseView<T> {
    void initView();

    void initData();

    void initListener();

    void showProgress(int isShow);

    void hideProgress(int isShow);

    void toast(String msg, int i);

    void loadDataSuccess(T data);

    void loadDataError(Throwable throwable);
}
