/*
 * Declares loads for one check item's details and its unread info, each with a quality and a
 * security variant. All of them report through IBaseCreateCallBack with CreateSecCheckBean as the
 * second type argument.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;

public interface ISecurityCheckItemInfoPresenter {
    /**
     * The details calls deliver CreateSecurityCheckItemBean, while the two middle methods deliver
     * CreateUnreadBean of SecInfo with the same signatures that ISecurityCheckPresenter declares.
     */
    void loadQualityInfoDetails(IBaseCreateCallBack<CreateSecurityCheckItemBean,CreateSecCheckBean> callBack, String extra, String id);

    void loadQualityBean(IBaseCreateCallBack<CreateUnreadBean<SecInfo>,CreateSecCheckBean> callBack, String extra, String id);

    void loadSecInfoBean(IBaseCreateCallBack<CreateUnreadBean<SecInfo>,CreateSecCheckBean> callBack, String extra, String id);

    void loadSecInfoDetails(IBaseCreateCallBack<CreateSecurityCheckItemBean,CreateSecCheckBean> callBack, String extra, String id);
}
