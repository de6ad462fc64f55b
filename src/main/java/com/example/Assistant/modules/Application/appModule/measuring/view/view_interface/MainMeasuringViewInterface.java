package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * 实测实量总览（楼栋、楼层）
 */
public interface MainMeasuringViewInterface extends IBaseView<ListFloorBean> {
}
