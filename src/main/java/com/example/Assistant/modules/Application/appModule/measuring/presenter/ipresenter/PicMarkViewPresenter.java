/*
 * Presenter contract for saving one measuring point marked on a floor plan. The id, status,
 * section, flatness, vertical and houseType values travel with the token, and the answer is an
 * AddMarkBean.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean.AddMarkBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface PicMarkViewPresenter {
    /**
     * Sends one measuring point. Every field is passed as a string.
     */
    void senMeasuringPoint(IBaseRequestCallBack<AddMarkBean> callBack, String token, String id, String status, String section, String flatness, String vertical, String houseType);
}
