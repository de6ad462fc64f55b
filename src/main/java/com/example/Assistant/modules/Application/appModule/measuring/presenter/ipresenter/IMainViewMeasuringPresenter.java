/*
 * Presenter contract for the floor list of the main measuring screen.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;

public interface IMainViewMeasuringPresenter {
    /**
     * Only the token is passed, and the ListFloorBean result arrives through the callback.
     */
    void loadListFloor(IBaseRequestCallBack<ListFloorBean> callBack, String token);
}
