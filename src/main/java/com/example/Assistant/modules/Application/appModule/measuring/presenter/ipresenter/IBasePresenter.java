/*
 * Two no-argument hooks, onResume and onDestroy, that a view forwards from its own lifecycle.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

/**
 * 描述：所以Presenter的父接口，确定视图生命周期所调用的方法
 */
public interface IBasePresenter {

    void onResume();

    void onDestroy();
}
