/*
 * Requests a project's monitoring devices with an HTTP GET that carries the stored web session id,
 * and decodes the reply with fastjson. The outcome is handed to the main thread. On success the
 * device list goes to the listener. A bad reply, a request error or a login error calls LoadFailed
 * on the view.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.entity.ZhgdDeviceLCVedio;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.ILcDevicelistView;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.OnResultDataListener;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 乐橙设备列表：按项目取监控设备，结果在主线程交给 listener，失败时调用 view.LoadFailed()
 */
public class LcDeviceListPresenter extends BasePresenter<ILcDevicelistView> {

    private Context context;
    /**
     * Bound to the main looper, so listener and view calls always run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LcDeviceListPresenter(Context context, ILcDevicelistView view) {
        this.context = context;
        onAttach(view);
    }

    /**
     * officeId 为空时取当前登录项目的设备
     */
    public void loadDeviceList(OnResultDataListener listener, ILcDevicelistView view, String officeId) {
        // With no officeId the query string is null; with one it becomes, for example,
        // officeId=12.
        String params = officeId == null ? null : "officeId=" + officeId;
        String webSID = SharedPreferenceUtils.getSharedUtils(context).readString(SharedPreferencesName.WEBSID);
        new HttpUtils(context, new ViewGetData() {
            @Override
            public void getData(String data) {
                List<ZhgdDeviceLCVedio> list = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // Only the string code "0" yields a list; any other code leaves list null and
                    // leads to LoadFailed.
                    if ("0".equals(jsonObject.getString("code"))) {
                        list = JSON.parseArray(jsonObject.getString("data"), ZhgdDeviceLCVedio.class);
                    }
                } catch (RuntimeException e) {
                    list = null;
                }
                final List<ZhgdDeviceLCVedio> devices = list;
                mainHandler.post(() -> {
                    if (devices == null) {
                        // Failures go to the view passed to this call, which need not be the one
                        // attached in the constructor.
                        view.LoadFailed();
                    } else {
                        // An empty array still counts as success, so the listener can receive an
                        // empty list.
                        listener.OnResultData(devices);
                    }
                });
            }

            @Override
            public void error() {
                mainHandler.post(view::LoadFailed);
            }

            @Override
            public void loginError() {
                mainHandler.post(view::LoadFailed);
            }
        }).requestByGet(AppUrlUtils.VIDEO_LIST_ALL, params, webSID);
    }
}
