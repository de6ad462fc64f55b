/*
 * Loads ServiceName data for its view. ServiceNameStatistics reads the stored WEBSID and sends it
 * through ServiceNameModel. A non-null reply goes to the view's resultData, and a null reply or a
 * failed request goes to error. The view and model are both fixed in the constructor.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.presenter;

import android.app.Activity;
import android.content.Context;

import com.example.Assistant.modules.Application.appModule.ServiceName.model.ServiceNameModel;
import com.example.Assistant.modules.Application.appModule.ServiceName.view.view_interface.IServiceNameView;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.HashMap;
import java.util.Map;

public class ServiceNamePresenter extends IServiceNamePresenter<IServiceNameView> {
    private ServiceNameModel model;
    /**
     * Held directly so the anonymous callbacks below can reach it; both callbacks report to it.
     */
    private IServiceNameView iServiceNameView;
    public ServiceNamePresenter(Context context, IServiceNameView iServiceNameView) {
        super();
        this.iServiceNameView = iServiceNameView;
        model = new ServiceNameModel(context);
    }
    public void ServiceNameStatistics(Activity context) {
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(context);
        Map<String, String> map = new HashMap<String, String>();
        // A missing preference falls back to "", so the request is still sent, with an empty
        // WEBSID.
        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        model.request(map, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    iServiceNameView.resultData(result);
                } else {
                    iServiceNameView.error();
                }
            }

            // A request failure is reported to the view through error().
            @Override
            public void onFailure() {
                iServiceNameView.error();
            }
        });
    }
}
