/*
 * Passes one measuring point to RequestHelper.sendMesuringPoint and returns an AddMarkBean reply.
 * The point is made of an id, status, section, flatness, vertical and house type values. The
 * request runs on the IO scheduler and replies on the Android main thread to the callback passed
 * in. Nothing is stored between calls, so each call sends its own request.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean.AddMarkBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.PicMarkViewPresenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.PicMarkViewInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicMarkViewImpl extends BasePresenterImpl<PicMarkViewInterface, MeasuringCardBean> implements
        PicMarkViewPresenter{

    public PicMarkViewImpl(PicMarkViewInterface picMarkViewInterface) {
        super(picMarkViewInterface);
    }

    @Override
    public void senMeasuringPoint(IBaseRequestCallBack<AddMarkBean> callBack, String token, String id, String status, String section, String flatness, String vertical, String houseType) {
        // All values travel as strings, in the same order they were received. Swapping section,
        // flatness and vertical would send them to the wrong fields.
        RequestHelper.getInstance().sendMesuringPoint(token, id, status, section, flatness, vertical, houseType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddMarkBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network or server failures arrive here, and so does any exception thrown from
                // requestSuccess.
                callBack.requestError(e);
            }

            @Override
            public void onNext(AddMarkBean addMarkBean) {
                // Without braces only the next line is conditional. A null reply gives the
                // callback nothing.
                if (addMarkBean != null)
                    callBack.requestSuccess(addMarkBean);
            }
        });
    }
}
