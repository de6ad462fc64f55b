/*
 * Callbacks a ServiceName view implements to receive loaded data, a generic failure, or error
 * messages.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.view.view_interface;

import com.example.Assistant.system.base.BaseView;

public interface IServiceNameView extends BaseView {

    void resultData(Object result);

    void error();

    void errorRemind(String errorDetail);

    void isInCircle(String errorDetail);

}
