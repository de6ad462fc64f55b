/*
 * Declares the list, unread and zg loads that SecurityCheckPresenterImpl implements, as three
 * security and quality pairs that differ only in the request called. Callers pass an
 * IBaseCreateCallBack on each call, and in that implementation results arrive on the Android main
 * thread.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZg;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;

import java.util.List;

public interface ISecurityCheckPresenter {
    /**
     * Arguments reach RequestHelper in the order written here, so swapping time and values changes
     * the request sent.
     */
    void loadSecurityCheckBean(IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>,CreateSecCheckBean> callBack, String extra, String time,String values);

    void loadSecurityCheckQualityBean(IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>,CreateSecCheckBean> callBack, String extra, String time,String values);

    /**
     * Same signature as the method of this name in ISecurityCheckItemInfoPresenter; the
     * implementation calls these parameters id and type.
     */
    void loadSecInfoBean(IBaseCreateCallBack<CreateUnreadBean<SecInfo>,CreateSecCheckBean> callBack, String extra, String id);

    void loadQualityBean(IBaseCreateCallBack<CreateUnreadBean<SecInfo>,CreateSecCheckBean> callBack, String extra, String id);

    /**
     * The implementation names deptId and selecttype as values and type, but it forwards all four
     * strings unchanged and in this order.
     */
    void loadSecurityzgBean(IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>,CreateSecCheckBean> callBack, String extra, String time,String deptId,String selecttype);

    void loadSecurityzgQualityBean(IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>,CreateSecCheckBean> callBack, String extra, String time,String deptId,String selecttype);
}
