/*
 * Base presenter that stores the view it drives in a protected field for subclasses to call.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * presenter 的基类: 持有它的界面 V, T 为界面显示的数据类型
 */
public class BasePresenterImpl<V extends IBaseView, T> {

    protected V mView;

    public BasePresenterImpl(V view) {
        this.mView = view;
    }
}
