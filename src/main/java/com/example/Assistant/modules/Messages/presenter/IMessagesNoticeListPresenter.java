package com.example.Assistant.modules.Messages.presenter;

import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.BaseView;

/**
 * 消息presenter
 *
 */
public abstract class IMessagesNoticeListPresenter<T extends BaseView> extends BasePresenter<T> {
}
