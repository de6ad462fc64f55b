/*
 * Fetches security and quality inspection data from the server through RequestHelper's singleton
 * and hands each result to a callback the caller supplies. Every method follows the same path:
 * build an Observable from a RequestHelper request, run it on RxJava's io scheduler, deliver on
 * the Android main thread, then forward onNext to requestSuccess and onError to requestError. The
 * methods come in three pairs, each pair a Sec request and its Quality counterpart with identical
 * handling. They share no state and may be called in any order.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl;

import android.util.Log;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZg;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter.ISecurityCheckPresenter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityCheck2Interface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.BasePresenterImpl;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The base class is typed with the view interface and CreateSecurityCheckBean, but none of the
 * methods below read the view; each returns its result only through the callback argument it
 * receives.
 */
public class SecurityCheckPresenterImpl extends BasePresenterImpl<SecurityCheck2Interface, CreateSecurityCheckBean> implements ISecurityCheckPresenter {

    /**
     * Hands the view to BasePresenterImpl; this class declares no fields of its own.
     */
    public SecurityCheckPresenterImpl(SecurityCheck2Interface sci) {
        super(sci);
    }

    /**
     * Requests the security check list by passing extra, time and values, in that order, to the
     * three-argument createSecInfo overload. The subscriber uses the raw CreateSecurityCheckBean
     * type, which Java passes to the callback's parameterised requestSuccess through unchecked
     * conversion, so list element types are not checked here.
     */
    @Override
    public void loadSecurityCheckBean(final IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>, CreateSecCheckBean> callBack, String extra, String time,String values) {

        // Concatenating with an empty string turns a null extra into the text "null", so a null
        // value is never passed as the log message.
        Log.e(SecurityCheckPresenterImpl.class.getSimpleName() + ".loadSecurityCheckBean:",""+extra);
        // subscribeOn puts the request on the io scheduler and observeOn moves every subscriber
        // method below to the Android main thread, so the callback may update views directly.
        RequestHelper.getInstance().createSecInfo(extra, time,values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityCheckBean>() {

                    // Completion does nothing, so if the stream ends without emitting an item, the
                    // callback receives neither success nor error.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sssssssssssssssssss", "");
                        // The stack trace goes to standard error before the callback sees the
                        // exception, which the quality variant below does not do.
                        e.printStackTrace();
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityCheckBean model) {
                        callBack.requestSuccess(model);
                    }


                });
    }
    /**
     * 质量加载模块
     */
    @Override
    public void loadSecurityCheckQualityBean(final IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>, CreateSecCheckBean> callBack, String extra, String time,String values) {
        // Same flow as loadSecurityCheckBean but through createQualityInfo; errors reach the
        // callback without a log line or stack trace.
        Log.e(SecurityCheckPresenterImpl.class.getSimpleName() + ".loadSecurityCheckQualityBean:",""+extra);
        RequestHelper.getInstance().createQualityInfo(extra,time,values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityCheckBean createSecurityCheckBean) {
                        callBack.requestSuccess(createSecurityCheckBean);
                    }
                });


    }

    //获取未读

    @Override
    public void loadSecInfoBean(final IBaseCreateCallBack<CreateUnreadBean<SecInfo>, CreateSecCheckBean> callBack, String id,
                             String type) {

        // Uses the two-argument createSecInfo overload, so this is a different request from the
        // one in loadSecurityCheckBean despite the shared name. The interface calls these
        // arguments extra and id, and they are matched by position.
        RequestHelper.getInstance().createSecInfo(id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateUnreadBean<SecInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateUnreadBean<SecInfo> model) {
                        callBack.requestSuccess(model);
                    }


                });
    }
    //质量未读
    @Override
    public void loadQualityBean(final IBaseCreateCallBack<CreateUnreadBean<SecInfo>, CreateSecCheckBean> callBack, String id,
                             String type) {
        // Quality counterpart of loadSecInfoBean through the two-argument createQualityInfo, with
        // identical result handling.
        RequestHelper.getInstance().createQualityInfo(id,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateUnreadBean<SecInfo>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateUnreadBean<SecInfo> model) {
                        callBack.requestSuccess(model);
                    }


                });
    }

    /**
     * Forwards its four strings in order to createSecZgInfo. The interface names the last three
     * time, deptId and selecttype, while this method calls them time, values and type.
     */
    @Override
    public void loadSecurityzgBean(final IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>,CreateSecCheckBean> callBack, final String id, String time, String values, String type) {

        RequestHelper.getInstance().createSecZgInfo(id, time,values,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityZgBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sssssssssssssssssss", "");
                        e.printStackTrace();
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityZgBean model) {
                        callBack.requestSuccess(model);
                    }


                });
    }

    /**
     * Quality counterpart of loadSecurityzgBean: it forwards the same four arguments in order to
     * createSecQZgInfo and handles the result identically, including printing the stack trace on
     * error.
     */
    @Override
    public void loadSecurityzgQualityBean(final IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>,CreateSecCheckBean> callBack, final String id, String time, String values, String type) {

        RequestHelper.getInstance().createSecQZgInfo(id, time,values,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityZgBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("sssssssssssssssssss", "");
                        e.printStackTrace();
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityZgBean model) {
                        callBack.requestSuccess(model);
                    }


                });
    }
}
