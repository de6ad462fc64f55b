package com.example.Assistant.modules.Linkman.view;

import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.system.base.BaseView;

import java.util.List;

/**
 * 类功能描述.搜索联系人的view层
 */

public interface ILinkmanSearchView extends BaseView {
    /**
     * 请求成功调用
     */
    void searchContactsSuccess(List<Contact> datas);

    /**
     * 数据请求失败
     */
    void searchContactsFilure();
}
