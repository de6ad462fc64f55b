/*
 * Reuses the parent's form post and JSON check unchanged, only passing the search endpoint to the
 * protected constructor.
 */
package com.example.Assistant.modules.Linkman.model;

import android.content.Context;

import com.example.Assistant.httpconn.AppUrlUtils;

/**
 * 按姓名搜索联系人（name），结果原样（String）交给 presenter 解析
 */
public class LinkmanSearchModel extends LinkmanListModel {

    private static final String URL = AppUrlUtils.URL + "lwbuilding_record/l/api2/searchUser";

    public LinkmanSearchModel(Context context) {
        super(context, URL);
    }
}
