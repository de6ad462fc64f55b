/*
 * Fixes the type parameter of IBaseView to CheckBean, giving the check-info screen a typed view
 * contract with no extra methods.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.check.CheckBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface CheckInfoInterface extends IBaseView<CheckBean> {
}
