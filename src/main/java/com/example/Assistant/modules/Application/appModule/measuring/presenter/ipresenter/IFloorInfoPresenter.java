package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean.ItemFloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface IFloorInfoPresenter{
    /**
     * id selects the floor model; the floor info screen passes its "modelid" extra here.
     */
    void loadItemFloorInfo(IBaseRequestCallBack<ItemFloorInfoBean> callBack, String token, String id);

    /**
     * count and current are ints but status is a String, so callers must supply both types.
     */
    void listMeasureHistory(IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>> callBack, String token, String id, int count, int current, String status);
}
