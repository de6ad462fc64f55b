/*
 * Presenter that loads details for a single check in both a security and a quality form, once as
 * item details and once as an info record. Each of its four methods calls one RequestHelper
 * method, runs it on the IO scheduler and observes on the Android main thread. It then passes
 * onNext to requestSuccess and onError to requestError on the callback argument, and ignores
 * completion. None of the four checks for null, so a null emission reaches requestSuccess
 * unchanged. The callback's CreateSecCheckBean type argument never carries a result in this class.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.ipresenter.ISecurityCheckItemInfoPresenter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityCheckItemInfoInterface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.BasePresenterImpl;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecurityCheckItemInfoViewImpl extends BasePresenterImpl<SecurityCheckItemInfoInterface, CreateSecurityCheckItemBean> implements ISecurityCheckItemInfoPresenter {
    /**
     * Forwards the view to BasePresenterImpl; results travel only through each method's callback.
     */
    public SecurityCheckItemInfoViewImpl(SecurityCheckItemInfoInterface view) {
        super(view);
    }

    /**
     * Requests security item details for unitId and id through createSecurityCheckItemBean and
     * hands the CreateSecurityCheckItemBean to requestSuccess.
     */
    @Override
    public void loadSecInfoDetails(final IBaseCreateCallBack<CreateSecurityCheckItemBean, CreateSecCheckBean> callBack, String unitId, String id) {
        // subscribeOn keeps the request off the main thread and observeOn brings the callback back
        // to it, so callbacks may touch views.
        RequestHelper.getInstance().createSecurityCheckItemBean(unitId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the stream, and no onNext follows it.
                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityCheckItemBean checkItemBean) {
                        callBack.requestSuccess(checkItemBean);
                    }
                });
    }

    /**
     * Same flow as loadSecInfoDetails but through createQualityCheckItemBean. It delivers the same
     * bean type, so one callback can serve both.
     */
    @Override
    public void loadQualityInfoDetails(final IBaseCreateCallBack<CreateSecurityCheckItemBean, CreateSecCheckBean> callBack, String unitId, String id) {
        RequestHelper.getInstance().createQualityCheckItemBean(unitId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityCheckItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(e);
                    }

                    @Override
                    public void onNext(CreateSecurityCheckItemBean checkItemBean) {
                        callBack.requestSuccess(checkItemBean);
                    }
                });
    }

    /**
     * Loads a CreateUnreadBean<SecInfo> by passing registerId and then regId to createSecInfo.
     */
    @Override
    public void loadSecInfoBean(final IBaseCreateCallBack<CreateUnreadBean<SecInfo>, CreateSecCheckBean> callBack, String registerId, String regId) {

        RequestHelper.getInstance().createSecInfo(registerId, regId)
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
                    public void onNext(CreateUnreadBean<SecInfo> secInfo) {
                        callBack.requestSuccess(secInfo);
                    }

                });
    }

    /**
     * The parameters are declared regId then registerId, the reverse of loadSecInfoBean, and reach
     * createQualityInfo in that declared order. Callers must match this order, because both are
     * Strings and a swap still compiles.
     */
    @Override
    public void loadQualityBean(final IBaseCreateCallBack<CreateUnreadBean<SecInfo>, CreateSecCheckBean> callBack, String regId, String registerId) {
        RequestHelper.getInstance().createQualityInfo(regId, registerId)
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
                    public void onNext(CreateUnreadBean<SecInfo> secInfo) {
                        callBack.requestSuccess(secInfo);
                    }

                });
    }
}
