/*
 * Posts request parameters as a form to a department-user endpoint and passes the raw response
 * text to the callback only when OKhttpManager judges it JSON. The protected constructor swaps the
 * endpoint, so a subclass reuses request unchanged.
 */
package com.example.Assistant.modules.Linkman.model;

import android.content.Context;

import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseModel;
import com.example.Assistant.system.base.CallBack;

import java.util.Map;

/**
 * 部门人员列表（departmentId），结果原样（String）交给 presenter 解析
 */
public class LinkmanListModel extends BaseModel {

    private static final String URL = AppUrlUtils.URL + "lwbuilding_record/l/api2/getDepartmentUser";

    private final String url;

    public LinkmanListModel(Context context) {
        this(context, URL);
    }

    protected LinkmanListModel(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    public void request(Map<String, String> params, final CallBack callBack) {
        OKhttpManager.getInstance(context).sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // A reply that is not JSON counts as failure, the same as a network error, so the
                // callback gets onFailure with no detail.
                if (OKhttpManager.isJson(result)) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure();
                }
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });
    }
}
