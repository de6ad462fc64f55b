/*
 * Requests an image URL bean for a token through RequestHelper. The request runs on the IO
 * scheduler and its result is delivered on the Android main thread, so the callback may update the
 * UI directly.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.compl;

import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter.IPhotographPresenter;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.ImageUrlBean;
import com.example.Assistant.modules.Application.appModule.suishoupai.view.PhotographActivityInterface;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotographImpl extends BasePresenterImpl<PhotographActivityInterface, ImageUrlBean> implements
        IPhotographPresenter{

    public PhotographImpl(PhotographActivityInterface photographActivityInterface) {
        super(photographActivityInterface);
    }

    @Override
    public void getImageUrlBean(final IBaseRequestCallBack<ImageUrlBean> callBack, String token) {
        RequestHelper.getInstance().getImageUrlBean(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ImageUrlBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures, including an exception thrown by requestSuccess, land here on the main
                // thread.
                callBack.requestError(e);
            }

            @Override
            public void onNext(ImageUrlBean imageUrlBean) {
                // A null bean is dropped, so the caller gets no reply for it.
                if (imageUrlBean != null) {
                    callBack.requestSuccess(imageUrlBean);
                }
            }
        });
    }
}
