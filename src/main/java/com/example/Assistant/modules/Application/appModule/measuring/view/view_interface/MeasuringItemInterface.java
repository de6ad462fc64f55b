package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * 楼层的实测项
 */
public interface MeasuringItemInterface extends IBaseView<MeasuringCardBean> {
}
