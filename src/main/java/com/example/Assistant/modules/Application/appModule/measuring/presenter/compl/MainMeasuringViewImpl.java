/*
 * Loads the floor list for a token. Given a building and an office id, it also loads the bean for
 * the floor above or below. Both requests run through RequestHelper on the IO scheduler and are
 * observed on the Android main thread, so the callbacks may touch the UI directly. The two loads
 * report through different callback types, so a single listener can tell a floor-list reply from
 * an adjacent-floor reply. Nothing is stored between calls.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.NextFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IFloorRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.IMainViewMeasuringPresenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MainMeasuringViewInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainMeasuringViewImpl extends BasePresenterImpl<MainMeasuringViewInterface, ListFloorBean> implements
        IMainViewMeasuringPresenter{

    public MainMeasuringViewImpl(MainMeasuringViewInterface mainMeasuringViewInterface) {
        super(mainMeasuringViewInterface);
    }

    @Override
    public void loadListFloor(final IBaseRequestCallBack<ListFloorBean> callBack, String token) {
        // It runs on the IO scheduler and is delivered on the main thread.
        RequestHelper.getInstance().getListFloorBean(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ListFloorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure ends up here, including an exception thrown by requestSuccess, which
                // RxJava routes to onError. No items follow an error.
                callBack.requestError(e);
            }

            @Override
            public void onNext(ListFloorBean listFloorBean) {
                // A null list is skipped silently.
                if (listFloorBean != null) {
                    callBack.requestSuccess(listFloorBean);
                }
            }
        });
    }

    /**
     * 根据当前层号获取上/下一层bean
     * */
    public void loadNextFloorBean(final IFloorRequestCallBack<NextFloorBean> callBack, String token, String building, String officeId){
        // officeId is forwarded unchanged. Results go to requestFloorSuccess and requestFloorError
        // of the floor callback, not to the base success and error methods.
        RequestHelper.getInstance().getNextFloorBean(token, building, officeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<NextFloorBean>() {
            // As in loadListFloor, completion is not passed on to the floor callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBack.requestFloorError(e);
            }

            @Override
            public void onNext(NextFloorBean nextFloorBean) {
                // Without braces only the next line is conditional. A null bean gives the floor
                // callback no reply of either kind.
                if (nextFloorBean != null)
                    callBack.requestFloorSuccess(nextFloorBean);
            }
        });
    }
}
