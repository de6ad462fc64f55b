/*
 * Fixes the type parameter of IBaseView to MeasuringCardBean, reusing the bean from the measuring
 * module and adding no methods.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface SecurityCheckInterface extends IBaseView<MeasuringCardBean> {
}
