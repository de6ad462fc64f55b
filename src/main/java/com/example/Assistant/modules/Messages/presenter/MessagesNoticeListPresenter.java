/*
 * Turns the raw statistics response from MessagesNoticeListModel into a PersonStatistics object
 * for the caller. requestPersonStatistics asks the model for the record and parses the JSON text
 * with fastjson into a ResultCode wrapper. It calls the caller's onSuccess with the data only when
 * the code is the string "200"; any other code, a null parse result or a model failure becomes
 * onFailure.
 */
package com.example.Assistant.modules.Messages.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.modules.Messages.entity.PersonStatistics;
import com.example.Assistant.modules.Messages.model.MessagesNoticeListModel;
import com.example.Assistant.modules.Messages.view.IMessagesNoticeListView;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.ResultCode;

public class MessagesNoticeListPresenter extends IMessagesNoticeListPresenter<IMessagesNoticeListView> {

    private MessagesNoticeListModel mMessagesNoticeListModel;
    private IMessagesNoticeListView mIMessagesNoticeListView;
    private Context mContext;

    public MessagesNoticeListPresenter(IMessagesNoticeListView view, Context context) {
        mContext = context;
        mIMessagesNoticeListView = view;
        mMessagesNoticeListModel = new MessagesNoticeListModel(context);
    }

    /**
     * This constructor sets only the model and leaves the view and context fields null, so callers
     * get results only through the CallBack they pass.
     */
    public MessagesNoticeListPresenter(Context context) {
        mMessagesNoticeListModel = new MessagesNoticeListModel(context);
    }




    //集中式
    public void requestPersonStatistics(final CallBack callBack) {
        mMessagesNoticeListModel.requestPersonStatistics(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null response object triggers neither callback, so the caller gets no answer
                // at all.
                if (o != null) {
                    ResultCode<PersonStatistics> resultCode = JSON.parseObject((String) o,
                            new TypeReference<ResultCode<PersonStatistics>>() {
                            });
                    if (resultCode != null && resultCode.getCode().equals("200")) {
                        callBack.onSuccess(resultCode.getData());
                    } else {
                        callBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure() {
                callBack.onFailure();
            }
        });
    }
}
