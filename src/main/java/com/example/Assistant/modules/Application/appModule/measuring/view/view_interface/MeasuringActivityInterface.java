package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * 实测实量首页
 */
public interface MeasuringActivityInterface extends IBaseView<MeasuringBean> {
}
