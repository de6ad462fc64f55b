/*
 * Searches contacts by a typed name and lists the results in sorted order. The search button calls
 * presenter.searchContacts after showing a loading indicator. The presenter answers through
 * searchContactsSuccess or searchContactsFilure, and both hide the indicator. Each success
 * replaces the list adapter and shows the empty view when nothing matched.
 */
package com.example.Assistant.modules.Linkman.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Linkman.adapter.LinmanListAdapter;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.presenter.LinkmanSearchPresenter;
import com.example.Assistant.system.base.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * 类功能描述:按姓名搜索联系人
 */
public class LinkmanSearchActivity extends BaseActivity<LinkmanSearchPresenter, ILinkmanSearchView> implements ILinkmanSearchView, View.OnClickListener {

    private EditText searchEt;
    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_search);
        CommonTitle title = (CommonTitle) findViewById(R.id.linkman_search_title);
        title.initView(R.mipmap.raisebeck, 0, "搜索联系人");
        // Only title click type 0 closes the screen; other types are ignored.
        title.setOnTitleClickListener(type -> {
            if (type == 0) {
                finish();
            }
        });
        searchEt = (EditText) findViewById(R.id.linkman_search_et);
        listView = (ListView) findViewById(R.id.linkman_search_list);
        emptyView = (TextView) findViewById(R.id.linkman_search_empty);
        findViewById(R.id.linkman_search_btn).setOnClickListener(this);
    }

    @Override
    protected LinkmanSearchPresenter createPresenter() {
        return new LinkmanSearchPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linkman_search_btn) {
            // Input is trimmed, so a name of only spaces counts as empty and sends no request.
            String name = searchEt.getText().toString().trim();
            if (name.isEmpty()) {
                toast("请输入联系人姓名");
                return;
            }
            showLoding();
            presenter.searchContacts(name);
        }
    }

    @Override
    public void searchContactsSuccess(List<Contact> datas) {
        hideLoding();
        // Sorts the given list in place by Contact.compareTo, grouping by letter with # last;
        // LinmanListAdapter needs this order to place its letter headers.
        Collections.sort(datas);
        listView.setAdapter(new LinmanListAdapter(this, datas));
        emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void searchContactsFilure() {
        hideLoding();
        toast("搜索失败，请稍后再试");
    }
}
