/*
 * View contract for the photograph screen; it only fixes IBaseView's data type to MeasuringBean.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.view;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface PhotographActivityInterface extends IBaseView<MeasuringBean> {
}
