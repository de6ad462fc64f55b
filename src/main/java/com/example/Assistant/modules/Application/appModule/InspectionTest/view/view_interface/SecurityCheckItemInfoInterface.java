/*
 * Fixes the type parameter of IBaseView to CreateSecurityCheckItemBean, giving the check-item
 * detail screen a typed view contract with no extra methods.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckItemBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface SecurityCheckItemInfoInterface extends IBaseView<CreateSecurityCheckItemBean> {
}
