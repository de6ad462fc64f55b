/*
 * Fetches the details of one floor and a page of its measuring history, each for a token and an
 * id. Each method gets an observable from RequestHelper, subscribes on RxJava's IO scheduler and
 * observes on the Android main thread. It then reports only to the callback passed with that call.
 * The two requests share no state, so they can be made in any order or at the same time, and their
 * replies may arrive in either order.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean.ItemFloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.IFloorInfoPresenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.FloorMeasuringInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FloorInfoViewImpl extends BasePresenterImpl<FloorMeasuringInterface, ListFloorBean> implements
        IFloorInfoPresenter {
    public FloorInfoViewImpl(FloorMeasuringInterface floorMeasuringInterface) {
        super(floorMeasuringInterface);
    }

    @Override
    public void loadItemFloorInfo(IBaseRequestCallBack<ItemFloorInfoBean> callBack, String token, String id) {
        RequestHelper.getInstance().getFloorInfoBean(token, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ItemFloorInfoBean>() {
            @Override
            public void onCompleted() { }
            @Override
            public void onError(Throwable e) {
                callBack.requestError(e);
            }
            @Override
            public void onNext(ItemFloorInfoBean itemFloorInfoBean) {
                // A null item is dropped without any callback. If requestSuccess throws, RxJava's
                // wrapping subscriber passes the exception to onError, so requestError runs after
                // it.
                if (itemFloorInfoBean != null) {
                    callBack.requestSuccess(itemFloorInfoBean);
                }
            }
        });
    }

    @Override
    public void listMeasureHistory(IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>> callBack, String token, String id, int count, int current, String status) {
        // count, current and status go to RequestHelper unchanged. For example, count 10 and
        // current 2 are forwarded as 10 and 2.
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
                // Unlike loadItemFloorInfo there is no null check, so a null result reaches
                // requestSuccess as null. Each emitted item makes one call.
                callBack.requestSuccess(measureListHistoryBeanCreateUnreadBean);
            }
        });
    }
}
