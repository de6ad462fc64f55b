/*
 * Fetches the ServiceName home data. request posts the given parameters as a form to the URL from
 * ServiceNameUrl.HomeUrl through the shared OKhttpManager. It passes the raw response string to
 * the caller's onSuccess, or calls onFailure.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.model;

import android.content.Context;

import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseModel;
import com.example.Assistant.system.base.CallBack;

import java.util.Map;

public class ServiceNameModel extends BaseModel {
    private ServiceNameUrl serviceNameUrl;

    public ServiceNameModel(Context context) {

        super(context);
        // Created once per model, and each request reads the URL from it again.
        serviceNameUrl = new ServiceNameUrl();
    }


    @Override
    public void request(Map<String, String> params, final CallBack callBack) {

        OKhttpManager.getInstance(context).sendComplexForm(serviceNameUrl.HomeUrl(), params, new OKhttpManager.Func1() {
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
