/*
 * Loads the contacts of one department for an ILinkmanListView. It reads the department id and
 * WEBSID from the view, sends them through LinkmanListModel and turns the JSON reply into Contact
 * objects. A reply with code "200" ends in onSuccess with the list, while any other code or a
 * failed request ends in onFilure.
 */
package com.example.Assistant.modules.Linkman.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.entity.MailInfo;
import com.example.Assistant.modules.Linkman.model.LinkmanListModel;
import com.example.Assistant.modules.Linkman.view.ILinkmanListView;
import com.example.Assistant.system.base.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkmanListPresenter extends ILinkmanListPresenter<ILinkmanListView> {

    private Context context;
    private ILinkmanListView mLinkmanListView;
    private LinkmanListModel model;

    /**
     * The model is built with the same Context, and the view must be able to answer getTreeId and
     * getWebsid before loadContactData runs.
     */
    public LinkmanListPresenter(Context context, ILinkmanListView linkmanListView) {
        this.context = context;
        mLinkmanListView = linkmanListView;
        model = new LinkmanListModel(context);
    }

    @Override
    public void loadContactData() {
        // Both values are read from the view at call time, so a later call picks up a changed
        // department or session id.
        Map<String, String> params = new HashMap<>();
        params.put("departmentId", mLinkmanListView.getTreeId());
        params.put("WEBSID", mLinkmanListView.getWebsid());
        model.request(params, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                JSONObject jsonObjectSrc = JSONObject.parseObject((String) result);
                //code==200的时候表示数据获取成功
                if (jsonObjectSrc.getString("code").equals("200")) {
                    //将返回结果的data转成相应Bean的对象
                    List<MailInfo> mailInfos = JSON.parseArray(jsonObjectSrc.getString("data"), MailInfo.class);
                    // Each MailInfo becomes one Contact with its name and phoneNum, in the same
                    // order. For example, a data array of three entries yields three contacts, and
                    // an empty array passes an empty list to onSuccess.
                    List<Contact> contacts = new ArrayList<Contact>();
                    for (MailInfo info : mailInfos
                            ) {
                        Contact contact = new Contact(info.getName());
                        contact.setPhone(info.getPhoneNum());
                        contacts.add(contact);
                    }
                    mLinkmanListView.onSuccess(contacts);
                } else {
                    mLinkmanListView.onFilure();
                }
            }

            @Override
            public void onFailure() {
                mLinkmanListView.onFilure();
            }
        });
    }
}
