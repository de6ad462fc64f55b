package com.example.Assistant.modules.Linkman.presenter;

import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.BaseView;

/**
 * 类功能描述.联系人列表presenter层
 */

public abstract class ILinkmanListPresenter<T extends BaseView> extends BasePresenter<T> {

    /**
     * 加载联系人的数据
     */
    public abstract void loadContactData();

}
