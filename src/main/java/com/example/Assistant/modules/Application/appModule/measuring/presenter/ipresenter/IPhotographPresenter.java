/*
 * Presenter contract for fetching an image URL for the photograph flow, keyed only by the session
 * token.
 */
package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.ImageUrlBean;

public interface IPhotographPresenter {
    /**
     * The result comes back as ImageUrlBean.
     */
    void getImageUrlBean(IBaseRequestCallBack<ImageUrlBean> imageUrlCallBack, String token);
}
