/*
 * Presenter base for the Raise screen that adds one abstract hook, IRaiseStatistics, which starts
 * loading data for an Activity.
 */
package com.example.Assistant.modules.Application.appModule.Raise.presenter;

import android.app.Activity;

import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.BaseView;

public abstract class IRaisePresenter<T extends BaseView> extends BasePresenter<T> {
    public abstract void IRaiseStatistics(Activity activity);
}
