/*
 * Fixes the type parameter of IBaseView to CreateSecurityCheckBean, giving this screen a typed
 * view contract while declaring no methods of its own.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface SecurityCheck2Interface extends IBaseView<CreateSecurityCheckBean> {
}
