/*
 * Declares the view callbacks for returned data, system errors, JSON error reminders and JSON
 * circle checks.
 */
package com.example.Assistant.modules.Application.appModule.Raise.view.view_activity;

import com.example.Assistant.system.base.BaseView;

public interface IRaiseView extends BaseView {

    void resultData(Object data); //请求数据返回

    void error();   //系统异常

    void errorRemind(String json);

    void isInCircle(String json);

}
