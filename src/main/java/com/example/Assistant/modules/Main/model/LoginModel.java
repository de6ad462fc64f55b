/*
 * Sends the login form and the ad path list request through the shared OKhttpManager. Each request
 * passes the raw response string to the given CallBack's onSuccess, or calls onFailure when the
 * request fails. Both URLs come from the MainUrl instance held by the model.
 */
package com.example.Assistant.modules.Main.model;

import android.content.Context;
import android.util.Log;

import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseModel;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.url.MainUrl;

import java.util.Map;

public class LoginModel extends BaseModel {
    public LoginModel(Context context) {
        super(context);
    }
    public MainUrl mainUrl=new MainUrl();


    @Override
    public void request(Map<String, String> params, final CallBack callBack) {
        // Posts params to the login URL; the leading true is passed unchanged to sendComplexForm.
        OKhttpManager.getInstance(context).sendComplexForm(true,mainUrl.login(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });

    }

    public void requestAdPathList( final CallBack callBack) {
        OKhttpManager instance = OKhttpManager.getInstance(context);
        Log.e(LoginModel.class.getSimpleName()+".requestAdPathList:",mainUrl.adPathLists()+"");
        // Sends no form parameters, only the ad path list URL.
        instance.sendComplexForm( mainUrl.adPathLists(), null, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });

    }
}
