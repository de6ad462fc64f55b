package com.example.Assistant.modules.Application.appModule.measuring.presenter.ipresenter;

import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.ImageUrlBean;

public interface IPhotographPresenter {
    /**
     * Takes a complete url and no separate token; the result comes back as ImageUrlBean.
     */
    void getImageUrlBean(IBaseRequestCallBack<ImageUrlBean> imageUrlCallBack, String url);
}
