package com.example.Assistant.modules.Linkman.presenter;

import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.BaseView;

/**
 * 类功能描述 .联系人搜索presenter
 */

public abstract class ILinkmanSearchPresenter<T extends BaseView> extends BasePresenter<T> {

    /**
     * 搜索联系人
     */
    public abstract void searchContacts(String contacts);

}
