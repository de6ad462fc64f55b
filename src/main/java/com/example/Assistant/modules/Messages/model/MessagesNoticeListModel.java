/*
 * Fetches the person statistics record from the server. requestPersonStatistics posts to
 * AppUrlUtils.GET_RECORD_DATA through the shared OKhttpManager and passes the raw response text to
 * the caller's CallBack, leaving the parsing to the presenter.
 */
package com.example.Assistant.modules.Messages.model;

import android.content.Context;

import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseModel;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.url.MessageUrl;

import java.util.Map;

/**
 * 消息模块model
 *
 */
public class MessagesNoticeListModel extends BaseModel {

    private MessageUrl messageUrl;

    public MessagesNoticeListModel(Context context) {
        super(context);
        messageUrl = new MessageUrl();
    }

    public void requestPersonStatistics(final CallBack callBack) {
        OKhttpManager.getInstance(context).post(AppUrlUtils.GET_RECORD_DATA, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                // The response body string is handed on unchanged as the success object.
                callBack.onSuccess(s);
            }

            @Override
            public void onError(String s) {
                // The error text is dropped; callers only learn that the request failed.
                callBack.onFailure();
            }
        });
    }

    @Override
    public void request(Map<String, String> params, final CallBack callBack) {


    }




}
