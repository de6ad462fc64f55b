/*
 * Fixes the type parameter of IBaseView to CreateSecurityBean, so this screen shares its result
 * type with CreateCheckInterface and adds no methods.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

public interface RepaairReplayInterface extends IBaseView<CreateSecurityBean> {
}
