/*
 * Searches contacts by name. The search text is sent through LinkmanSearchModel, and the JSON
 * reply is converted to Contact objects that go straight to the LinkmanSearchActivity held here
 * rather than through the ILinkmanSearchView type. A reply whose code is "0" counts as success,
 * and any other code or a failed request calls searchContactsFilure.
 */
package com.example.Assistant.modules.Linkman.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.entity.MailInfo;
import com.example.Assistant.modules.Linkman.model.LinkmanSearchModel;
import com.example.Assistant.modules.Linkman.view.ILinkmanSearchView;
import com.example.Assistant.modules.Linkman.view.LinkmanSearchActivity;
import com.example.Assistant.system.base.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述.搜索联系人的presenter
 */

public class LinkmanSearchPresenter extends ILinkmanSearchPresenter<ILinkmanSearchView> {
    /**
     * This is the same activity object as mLinkmanSearchActivity and is only passed to the model
     * as its Context.
     */
    private Context mContext;
    private LinkmanSearchModel model;
    private LinkmanSearchActivity mLinkmanSearchActivity;

    public LinkmanSearchPresenter(LinkmanSearchActivity activity) {
        mContext = activity;
        mLinkmanSearchActivity = activity;
        model = new LinkmanSearchModel(mContext);
    }

    /**
     * 按姓名查询联系人
     */
    @Override
    public void searchContacts(String searchValue) {
        Map<String, String> params = new HashMap<>();
        params.put("name", searchValue);
        model.request(params, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObject = JSONObject.parseObject((String) result);
                //code==0的时候表示数据获取成功
                if (jsonObject.getString("code").equals("0")) {
                    //将返回结果的data转成相应Bean的对象
                    List<MailInfo> resultList = JSON.parseArray(jsonObject.getString("data"), MailInfo.class);
                    List<Contact> contactList = new ArrayList<Contact>();
                    for (MailInfo info : resultList
                            ) {
                        Contact contact = new Contact(info.getName());
                        // The phone is taken from telPhone here, whereas the list presenter reads
                        // phoneNum.
                        contact.setPhone(info.getTelPhone());
                        contactList.add(contact);
                    }
                    mLinkmanSearchActivity.searchContactsSuccess(contactList);
                } else {
                    mLinkmanSearchActivity.searchContactsFilure();
                }
            }

            @Override
            public void onFailure() {
                mLinkmanSearchActivity.searchContactsFilure();
            }
        });
    }
}
