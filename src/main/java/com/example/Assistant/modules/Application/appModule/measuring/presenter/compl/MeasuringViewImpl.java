/*
 * Loads the main measuring bean for a token and pages through measuring history. Each call
 * subscribes a new anonymous Subscriber, runs the request on the IO scheduler and answers on the
 * Android main thread through the callback given with that call. Nothing is kept between calls.
 * Repeated or overlapping calls therefore each make their own request, and their replies may
 * arrive in any order.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.IMainViewPresenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MeasuringActivityInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeasuringViewImpl extends BasePresenterImpl<MeasuringActivityInterface, MeasuringBean> implements
        IMainViewPresenter{

    public MeasuringViewImpl(MeasuringActivityInterface measuringActivityInterface) {
        super(measuringActivityInterface);
    }


    @Override
    public void loadMeasuringBean(final IBaseRequestCallBack<MeasuringBean> callBack, String token) {
        RequestHelper.getInstance().getMeasuringBean(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MeasuringBean>() {
            // Completion is ignored. Only success or error reach the callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request failures arrive here, and so does any exception thrown from
                // requestSuccess, which RxJava reroutes to onError.
                callBack.requestError(e);
            }

            @Override
            public void onNext(MeasuringBean measuringBean) {
                // Without braces only the next line is conditional. A null bean produces no
                // callback.
                if (measuringBean != null)
                    callBack.requestSuccess(measuringBean);
            }
        });
    }

    @Override
    public void listMeasureHistory(IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>> callBack, String token, String id, int count, int current, String status) {
        // Same request as FloorInfoViewImpl.listMeasureHistory. count and current are passed as
        // given, with no range check.
        RequestHelper.getInstance().listMeasureHistory(token,id,count,current,status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CreateUnreadBean<MeasureListHistoryBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBack.requestError(e);
            }

            @Override
            public void onNext(CreateUnreadBean<MeasureListHistoryBean> measureListHistoryBeanCreateUnreadBean) {
                // No null check, so a null page is passed to requestSuccess as null. Each emitted
                // item makes one call.
                callBack.requestSuccess(measureListHistoryBeanCreateUnreadBean);
            }
        });
    }
}
