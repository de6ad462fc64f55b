/*
 * Adds two results to the list-request callback: one after creating a check item (type C) and one
 * after deleting one (type D).
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;

import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

/**
 * 检查项的回调: T 列表, C 新增的返回, D 删除的返回
 */
public interface ICheckItemCallBack<T, C, D> extends IBaseRequestCallBack<T> {

    void requestCreateSuccess(C result);

    void requestDeleteSuccess(D result);
}
