/*
 * Abstract presenter for the ServiceName screen; subclasses bound to a BaseView implement
 * ServiceNameStatistics to load its data.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.presenter;

import android.app.Activity;

import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.BaseView;

public abstract class IServiceNamePresenter<T extends BaseView> extends BasePresenter<T> {


    public abstract void ServiceNameStatistics(Activity context);

}
