/*
 * Connects the Raise screen to RaiseModel: IRaiseStatistics sends a list request with an empty
 * parameter map, and the callback hands a non-null response to the view's resultData or reports
 * failure through error. The view is fixed at construction, and no state is kept between requests.
 */
package com.example.Assistant.modules.Application.appModule.Raise.presenter;

import android.app.Activity;
import android.content.Context;

import com.example.Assistant.modules.Application.appModule.Raise.model.RaiseModel;
import com.example.Assistant.modules.Application.appModule.Raise.view.view_activity.IRaiseView;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.HashMap;

public class RaisePresenter extends IRaisePresenter<IRaiseView> {

    private Context context;
    private RaiseModel model;
    private IRaiseView iRaiseView;

    ResultCode resultCode;
    public RaisePresenter(Context context, IRaiseView iRaiseView) {
        this.context = context;
        this.iRaiseView = iRaiseView;
        model = new RaiseModel(context);
    }

    @Override
    public void IRaiseStatistics(Activity activity) {
        SharedPreferencesHelper.getInstance(activity);
        // Empty map: no form fields are sent with the request.
        HashMap<String, String> map = new HashMap<>();
        model.request(map, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                // A null result counts as an error just like a transport failure; a non-null one
                // passes through untouched as an Object.
                if (result != null) {
                    iRaiseView.resultData(result);
                }else {
                    iRaiseView.error();
                }

            }

            @Override
            public void onFailure() {
                iRaiseView.error();
            }
        });

    }
}
