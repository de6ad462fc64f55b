/*
 * Presenter that issues six check-item requests through the RequestHelper singleton: load, create
 * and delete, once for plain checks and once for quality checks. Each method builds an RxJava 1
 * chain that runs the request on the IO scheduler and delivers its events on the Android main
 * thread. It then routes those events to the callback argument: a non-null onNext goes to
 * requestSuccess, requestCreateSuccess or requestDeleteSuccess, any error goes to requestError,
 * and completion is ignored. Results reach the UI only through that callback, not through the
 * constructor's view. The returned Subscriptions are not kept, so nothing in this class can cancel
 * a request in flight.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.DeleteCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.check.CheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.CreateCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTree;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter.ICheckInfoPresenter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.CheckInfoInterface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.BasePresenterImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.ICheckItemCallBack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckInfoViewImpl extends BasePresenterImpl<CheckInfoInterface, CheckBean> implements ICheckInfoPresenter {
    /**
     * Hands the view to BasePresenterImpl; this class keeps no fields of its own.
     */
    public CheckInfoViewImpl(CheckInfoInterface view) {
        super(view);
    }

    /**
     * Fetches the plain check with getCheckBean2(id) and passes a non-null result to
     * requestSuccess. The subscriber is declared with the raw CreateSecurityZgBean type, while
     * loadQualityCheckBean declares CreateSecurityZgBean<SecurityTree>; both end at the same
     * callback method.
     */
    @Override
    public void loadCheckBean(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String id) {
        // subscribeOn moves the network call off the main thread. observeOn then brings onNext and
        // onError back to the main thread, which callbacks that update views need.
        RequestHelper.getInstance()
                .getCheckBean2(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityZgBean>() {
                    // Completion carries no data, so results are reported only from onNext.
                    @Override
                    public void onCompleted() {

                    }

                    // An error emitted by the request Observable ends the stream and is forwarded
                    // unchanged to requestError; no onNext follows it.
                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityZgBean createSecurityZgBean) {
                        // RxJava 1 allows null emissions, so a null body is dropped silently and
                        // the callback then hears neither success nor error.
                        if (createSecurityZgBean != null) {
                            callBack.requestSuccess(createSecurityZgBean);
                        }
                    }
                });


    }


    /**
     * Asks for a new check item built from id and type. A non-null CreateCheckItemBean goes to
     * requestCreateSuccess rather than requestSuccess, so the callback can tell creation apart
     * from loading.
     */
    @Override
    public void createCheckItem(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String id, String type) {
        RequestHelper.getInstance()
                .createCheckItemBean(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateCheckItemBean checkItemBean) {
                        if (checkItemBean != null) {
                            callBack.requestCreateSuccess(checkItemBean);

                        }
                    }
                });
    }

    /**
     * Deletes one item through deleteCheckItemBean(itemId, qualityId) and reports a non-null
     * result to requestDeleteSuccess. Both ids are Strings passed by position, so swapping them at
     * the call site still compiles but sends the ids in the wrong order.
     */
    @Override
    public void deleteCheckItem(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String itemId, String qualityId) {
        RequestHelper.getInstance()
                .deleteCheckItemBean(itemId, qualityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(DeleteCheckItemBean deleteCheckItemBean) {
                        // As with loading, a null result reports nothing to the callback.
                        if (deleteCheckItemBean != null) {
                            callBack.requestDeleteSuccess(deleteCheckItemBean);
                        }
                    }
                });
    }

    /**
     * Quality-check counterpart of loadCheckBean that calls getQualityCheckBean2, with the same
     * threading, the same null filter and the same requestSuccess target.
     */
    @Override
    public void loadQualityCheckBean(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String id) {
        RequestHelper.getInstance()
                .getQualityCheckBean2(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityZgBean<SecurityTree>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityZgBean<SecurityTree> checkBean) {
                        if (checkBean != null) {
                            callBack.requestSuccess(checkBean);
                        }
                    }
                });
    }

    /**
     * Quality-check counterpart of createCheckItem that uses createCheckQualityItemBean. Its
     * results share requestCreateSuccess with the plain variant, so one callback cannot tell which
     * variant produced them.
     */
    @Override
    public void createQualityCheckItem(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String id, String type) {
        RequestHelper.getInstance()
                .createCheckQualityItemBean(id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateCheckItemBean checkItemBean) {
                        if (checkItemBean != null) {
                            callBack.requestCreateSuccess(checkItemBean);

                        }
                    }
                });

    }

    /**
     * Quality-check counterpart of deleteCheckItem that uses deleteQualityCheckItemBean and
     * reports through the same requestDeleteSuccess and requestError methods.
     */
    @Override
    public void deleteQualityCheckItem(final ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>, CreateCheckItemBean, DeleteCheckItemBean> callBack, String itemId, String qualityId) {
        RequestHelper.getInstance()
                .deleteQualityCheckItemBean(itemId, qualityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeleteCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(DeleteCheckItemBean deleteCheckItemBean) {
                        if (deleteCheckItemBean != null) {
                            callBack.requestDeleteSuccess(deleteCheckItemBean);
                        }
                    }
                });


    }
}
