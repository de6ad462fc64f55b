/*
 * Presenter for creating security and quality checks: it loads form data, loads a contact list and
 * submits finished checks, each through a single RequestHelper singleton call. Every method runs
 * an RxJava 1 chain on the IO scheduler, observes on the Android main thread and forwards to the
 * callback argument. Load results go to requestSuccess, submit results go to requestSubSuccess,
 * and failures go to requestError. Loads and submits are independent calls, so the caller has to
 * keep any order needed between them. Each submit hands the RequestBody it receives to
 * RequestHelper as given.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl;

import android.util.Log;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanData;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.uList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.CreateCheckInterface;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.BasePresenterImpl;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.ICreateSecurityPresenter;

import java.util.List;

import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateSecurityViewImpl extends BasePresenterImpl<CreateCheckInterface, CreateSecurityBean> implements ICreateSecurityPresenter {

    /**
     * Only forwards the view to BasePresenterImpl; the methods below report through their callback
     * arguments, not through this view.
     */
    public CreateSecurityViewImpl(CreateCheckInterface view) {
        super(view);

    }

    /**
     * Loads form data with getSecurityBean(unitId, id). The subscriber uses the raw
     * CreateSecurityBean type while the callback expects CreateSecurityBean<List<uList>>, so the
     * result is passed on without a compile-time check of its uList type.
     */
    @Override
    public void loadSecurityInfoBean(final IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callBack, String unitId, String id) {

        // The IO scheduler keeps the request off the main thread, and observeOn makes every
        // callback run on the main thread.
        RequestHelper.getInstance().getSecurityBean(unitId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityBean>() {
                    // Each event writes an error-level log entry before any callback work. The tag
                    // and message are fixed text and carry no response data.
                    @Override
                    public void onCompleted() {
                        Log.e(CreateSecurityViewImpl.class.getSimpleName() + ".onCompleted:", "i am here 1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(CreateSecurityViewImpl.class.getSimpleName() + ".onCompleted:", "i am here 2");
                        callBack.requestError(e);
                    }


                    @Override
                    public void onNext(CreateSecurityBean createSecurityBean) {
                        Log.e(CreateSecurityViewImpl.class.getSimpleName() + ".onCompleted:", "i am here 2");
                        // A null emission is logged but reaches no callback method, which leaves
                        // the caller with neither success nor error.
                        if (createSecurityBean != null) {
                            callBack.requestSuccess(createSecurityBean);
                        }
                    }

                });
    }

    /**
     * Submits a check for regId through createSecCheck and passes a non-null CreateSecCheckBean to
     * requestSubSuccess.
     */
    @Override
    public void subCheck(final IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callBack, String regId, RequestBody body) {
        RequestHelper.getInstance().createSecCheck(regId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecCheckBean secCheckBean) {
                        if (secCheckBean != null) {
                            callBack.requestSubSuccess(secCheckBean);
                        }
                    }
                });
    }

    /**
     * Second submit path, createSecuCheck, keyed by unitId instead of regId. It shares
     * requestSubSuccess with subCheck, so a callback used for both cannot tell which endpoint
     * answered.
     */
    @Override
    public void subSecCheck(final IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callBack, String unitId, RequestBody sendData) {
        RequestHelper.getInstance().createSecuCheck(unitId, sendData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecCheckBean checkBean) {
                        if (checkBean != null) {
                            callBack.requestSubSuccess(checkBean);
                        }
                    }
                });
    }

    /**
     * Quality variant of loadSecurityInfoBean that uses getQualityBean. Before the request starts,
     * it logs the callback's toString, unitId and id separated by tabs on the calling thread, for
     * example "cb\tU1\t42".
     */
    @Override
    public void loadQualityInfoBean(final IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callBack, String unitId, String id) {

        Log.e(CreateSecurityViewImpl.class.getSimpleName() + ".loadQualityInfoBean:", callBack + "\t" + unitId + "\t" + id);

        RequestHelper.getInstance().getQualityBean(unitId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }


                    // onNext logs an empty message and then applies the same null filter as the
                    // security load.
                    @Override
                    public void onNext(CreateSecurityBean qualityBean) {
                        Log.e(CreateSecurityViewImpl.class.getSimpleName() + ".onNext:", "");
                        if (qualityBean != null) {
                            callBack.requestSuccess(qualityBean);
                        }
                    }

                });
    }

    /**
     * Submits a quality check for regId through createQualityCheck and reports the same way as
     * subCheck.
     */
    @Override
    public void subQualityCheck(final IBaseCreateCallBack<CreateSecurityBean<List<uList>>, CreateSecCheckBean> callBack, String regId, RequestBody sendData) {
        RequestHelper.getInstance().createQualityCheck(regId, sendData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecCheckBean createSecCheckBean) {
                        if (createSecCheckBean != null) {
                            callBack.requestSubSuccess(createSecCheckBean);
                        }
                    }
                });
    }

    /**
     * Loads contacts with createUserlist(type, id). Here the callback's success type is
     * LinkmanBean<LinkmanData>, unlike the other methods in this class.
     */
    @Override
    public void loadUserlist(final IBaseCreateCallBack<LinkmanBean<LinkmanData>, CreateSecCheckBean> callBack, String type, String id) {
        RequestHelper.getInstance().createUserlist(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkmanBean<LinkmanData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    // There is no null check here, so a null emission goes straight to
                    // requestSuccess and the callback must handle null.
                    @Override
                    public void onNext(LinkmanBean<LinkmanData> data) {
                        callBack.requestSuccess(data);
                    }
                });
    }
}
