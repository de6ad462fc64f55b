/*
 * Declares the presenter operations for check items: loading a SecurityTree result and creating or
 * deleting items, each in a security form and a quality form. Every method takes one
 * ICheckItemCallBack whose three type arguments cover the load result, the create result and the
 * delete result.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.DeleteCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.CreateCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTree;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.ICheckItemCallBack;

public interface ICheckInfoPresenter {
    /**
     * The load methods take only the callback and extra, while the create and delete methods also
     * take a time string.
     */
    void loadCheckBean(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra);


    void loadQualityCheckBean(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra);

    /**
     * Create and delete share the same callback type as the loads, so one callback object can
     * receive tree loads as well as item changes.
     */
    void createCheckItem(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra, String time);
    void deleteCheckItem(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra, String time);

    void createQualityCheckItem(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra, String time);
    void deleteQualityCheckItem(ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> iBaseCreateCallBack, String extra, String time);
}
