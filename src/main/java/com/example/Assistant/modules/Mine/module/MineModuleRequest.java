/*
 * Sends form requests for the sdoor endpoints and turns each reply into a callback. Both methods
 * post params through the shared OKhttpManager to a URL built by MineUrl. A missing or blank body,
 * or a transport failure, goes to callBack.onFailure. Any other body is parsed with fastjson into
 * a ResultCode and passed to callBack.onSuccess.
 */
package com.example.Assistant.modules.Mine.module;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.modules.Mine.entity.ZhgdDeviceSdoor;
import com.example.Assistant.modules.Mine.util.MineUrl;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.ResultCode;

import java.util.Map;

/**
 * module调用网络请求
 * 将view与对应的module分离，一个功能模块对应一个module
 */

public class MineModuleRequest {

    private Context context;
    private MineUrl mineUrl;

    public MineModuleRequest(Context context){
        this.context = context;
        mineUrl = new MineUrl();
    }

    /**
     * Posts params to the sdoor control endpoint. The reply is parsed as ResultCode with no type
     * argument, so any nested payload is not bound to a specific entity class.
     */
    public void sdoorControl(Map<String,String> params,CallBack callBack){
        OKhttpManager.getInstance(context).sendComplexForm(mineUrl.sdoorControlUrl(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result == null || result.trim().isEmpty()) {
                    callBack.onFailure();
                }else {
                    ResultCode object = JSONObject.parseObject(result, new TypeReference<ResultCode>() {
                    });
                    callBack.onSuccess(object);
                }
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });
    }


    public void loadSdoor(Map<String,String> params,final CallBack callBack){
        OKhttpManager.getInstance(context).sendComplexForm(mineUrl.listSdoorUrl(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {

                // Whitespace-only bodies count as empty, so the caller cannot tell them apart from
                // a network failure.
                if (result == null || result.trim().isEmpty()) {
                    callBack.onFailure();
                }else {

                    // The ZhgdDeviceSdoor type argument makes fastjson build the payload of
                    // ResultCode as that entity instead of generic JSON.
                    ResultCode object = JSONObject.parseObject(result, new TypeReference<ResultCode<ZhgdDeviceSdoor>>() {
                    });
                    callBack.onSuccess(object);
                }


            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });
    }
}
