package com.example.Assistant.modules.Linkman.view;

import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.system.base.BaseView;

import java.util.List;

/**
 * 类功能描述：获取联系人列表view层信息
 */

public interface ILinkmanListView extends BaseView {
    /**
     * 数据加载成功
     */
    void onSuccess(List<Contact> data);

    /**
     * 数据加载失败
     */
    void onFilure();

    /**
     * 获取数据
     */
    void loadContactData();

    /**
     * 获取webSid
     */
    String getWebsid();

    /**
     * 获取treeId
     */
    String getTreeId();
}
