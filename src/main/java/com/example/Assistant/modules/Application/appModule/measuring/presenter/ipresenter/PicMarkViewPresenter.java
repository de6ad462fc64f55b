package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean.AddMarkBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface PicMarkViewPresenter {
    /**
     * Sends one measuring point. Every field, including the point name and type, is passed as a
     * string.
     */
    void senMeasuringPoint(IBaseRequestCallBack<AddMarkBean> callBack, String token, String mid, String floor, String building, String name, String pointname, String ponittype);
}
