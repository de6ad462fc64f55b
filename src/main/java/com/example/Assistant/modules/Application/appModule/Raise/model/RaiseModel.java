/*
 * Sends the Raise list request: request posts the given map as a form to RaiseUrl's HomeUrl
 * through the shared OKhttpManager and hands the raw response string to the CallBack, or calls
 * onFailure when the call fails.
 */
package com.example.Assistant.modules.Application.appModule.Raise.model;

import android.content.Context;

import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseModel;
import com.example.Assistant.system.base.CallBack;

import java.util.Map;

public class RaiseModel extends BaseModel {
    RaiseUrl raiseUrl=new RaiseUrl();
    public RaiseModel(Context context) {
        super(context);
    }

    @Override
    public void request(Map<String, String> map, final CallBack callBack) {
        // The map is sent as is, so RaisePresenter's empty map yields a request with no form
        // fields; the result is not parsed here.
        OKhttpManager.getInstance(context).sendComplexForm(raiseUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });

    }
}
