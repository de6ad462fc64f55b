package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface IMeasuringItemPresenter {
    /**
     * building, floor and officeId together select one measuring card; all three are strings.
     */
    void loadMeasuringCardBean(IBaseRequestCallBack<MeasuringCardBean> callBack, String token, String building, String floor, String officeId);
}
