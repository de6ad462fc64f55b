/*
 * Contract for loading and submitting security and quality inspection data. The three load methods
 * take a URL and a token. The three submit methods take a URL and a prebuilt okhttp RequestBody
 * instead of a token. Every method reports through IBaseCreateCallBack, whose second type argument
 * is always CreateSecCheckBean. The first type argument is CreateSecurityBean of a uList list,
 * except in loadUserlist, which answers with LinkmanBean of LinkmanData.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanData;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.uList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;

import java.util.List;

import okhttp3.RequestBody;

public interface ICreateSecurityPresenter {
    void loadSecurityInfoBean(IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callback, String url, String Token);

    void loadQualityInfoBean(IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callback, String url,String Token);

    void loadUserlist(IBaseCreateCallBack<LinkmanBean<LinkmanData>, CreateSecCheckBean> callback, String url,String Token);
    /**
     * No token parameter here, so anything the server needs must already be in the URL or the
     * RequestBody.
     */
    void subSecCheck(IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callback, String url, RequestBody bean);

    void subQualityCheck(IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callback, String url, RequestBody bean);

    void subCheck(IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callback, String url, RequestBody bean);
}
