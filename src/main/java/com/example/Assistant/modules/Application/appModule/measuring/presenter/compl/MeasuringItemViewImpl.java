/*
 * Fetches the measuring card bean for a token, building, floor and office id. The single request
 * runs on the IO scheduler and is observed on the Android main thread. Its result goes only to the
 * callback passed in, and a null result is dropped.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.IMeasuringItemPresenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MeasuringItemInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeasuringItemViewImpl extends BasePresenterImpl<MeasuringItemInterface, MeasuringCardBean> implements
        IMeasuringItemPresenter{

    public MeasuringItemViewImpl(MeasuringItemInterface measuringItemInterface) {
        super(measuringItemInterface);
    }

    @Override
    public void loadMeasuringCardBean(IBaseRequestCallBack<MeasuringCardBean> callBack, String token, String building, String floor, String officeId) {
        // floor and officeId stay strings and are forwarded unchanged. The call runs on the IO
        // scheduler and replies on the main thread.
        RequestHelper.getInstance().getMeasuringCardBean(token, building, floor, officeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MeasuringCardBean>() {
            // Completion is not forwarded, so a request that finishes without an item gives the
            // callback no reply.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBack.requestError(e);
            }

            @Override
            public void onNext(MeasuringCardBean measuringCardBean) {
                // A null card is skipped. If requestSuccess throws, RxJava turns that into
                // onError, so requestError can follow a partly handled success.
                if (measuringCardBean != null) {
                    callBack.requestSuccess(measuringCardBean);
                }
            }
        });
    }
}
