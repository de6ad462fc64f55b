/*
 * Declares the single call that submits a check result together with uploaded parts.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;

import java.util.Map;

import okhttp3.RequestBody;

public interface ICreateSecCheckPresenter {
    /**
     * Nine String arguments follow the callback in this fixed order, then partList, which carries
     * OkHttp RequestBody values keyed by String. Success is reported as a CreateSecurityBean.
     */
    void subCheck(IBaseCreateCallBack<CreateSecurityBean,CreateSecCheckBean> callBack, String checkId, String checkItemId, String result, String officeSopId, String time, String userId, String actualCheckTime, String itemSupplementRemark, String picNames, Map<String, RequestBody> partList);
}
