package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface IMainViewPresenter{
    /**
     * 加载搜所内容
     * @param requestCallback 加载结果的回调
     * @param token token
     */
    void loadMeasuringBean(IBaseRequestCallBack<MeasuringBean> requestCallback, String token);

    /**
     * Same signature as IFloorInfoPresenter.listMeasureHistory: count and current are ints, status
     * a String, and results come wrapped in CreateUnreadBean.
     */
    void listMeasureHistory(IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>> callBack, String token, String id, int count, int current, String status);
}
