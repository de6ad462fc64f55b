/*
 * Shows the contacts of one department, whose id and name arrive in the starting Intent's extras
 * as "departmentId" and "treeName". The activity acts as its own ILinkmanListView. loadContactData
 * shows a loading indicator and asks LinkmanListPresenter for data, which calls back onSuccess or
 * onFilure to hide it and then either fill the sorted list or show a toast. The sidebar scrolls to
 * the first contact of a chosen letter, the title's left button closes the screen, and the search
 * area opens LinkmanSearchActivity.
 */
package com.example.Assistant.modules.Linkman.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Linkman.adapter.LinmanListAdapter;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.presenter.LinkmanListPresenter;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.Collections;
import java.util.List;

/**
 * 类功能描述:联系人列表界面
 */

public class LinkmanListActicity extends BaseActivity<LinkmanListPresenter, ILinkmanListView> implements ILinkmanListView, View.OnClickListener {

    private ListView contacts;
    private List<Contact> list;
    private CommonTitle title;
    private Bundle bundle;
    private RelativeLayout search;//联系人搜索
    private TextView tvTips;
    private LinmanListAdapter adapter;
    private SiderBarMenu sbmView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colouring the status bar needs API 21 (Lollipop), so older versions keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        setContentView(R.layout.activity_linkman_list);
        // init must come before loadContactData, since getTreeId reads the bundle that init
        // stores.
        init();
        loadContactData();
        setListener();
    }


    /**
     * 初始化
     */
    private void init() {
        contacts = (ListView) findViewById(R.id.linkman_list_contact);
        title = (CommonTitle) findViewById(R.id.linkman_list_title);
        search = (RelativeLayout) findViewById(R.id.linkman_list_search);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        sbmView = (SiderBarMenu) findViewById(R.id.linkman_list_sbm);
        sbmView.setTextView(tvTips);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        title.setTitleLeftView(R.mipmap.raisebeck);
        // The starting Intent must carry extras with "treeName" and "departmentId", because both
        // this title and getTreeId read them from the bundle.
        title.setTitleCenter(bundle.getString("treeName"), R.color.title_color_background, R.dimen.text_size_mid);
    }

    /**
     * 设置监听
     */
    private void setListener() {

        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                // Only click type 0 closes the screen, and other title click types are ignored.
                if (type == 0) {
                    LinkmanListActicity.this.finish();
                }
            }
        });

        search.setOnClickListener(this);

        sbmView.setOnStrSelectCallBack(new SiderBarMenu.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (list != null) {
                    // Returns at the first match, which after the sort in onSuccess is the top of
                    // that letter's group. For example, with Anna, Bill, Bob a selection of "b"
                    // scrolls to index 1.
                    for (int i = 0; i < list.size(); i++) {
                        if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                            contacts.setSelection(i); // 选择到首字母出现的位置
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected LinkmanListPresenter createPresenter() {
        return new LinkmanListPresenter(this, this);
    }

    @Override
    public void loadContactData() {
        showLoding();
        presenter.loadContactData();
    }

    @Override
    public String getTreeId() {
        return bundle.getString("departmentId");
    }

    @Override
    public String getWebsid() {
        // Returns an empty string when no WEBSID has been stored, and that empty value is still
        // sent with the request.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
    }

    @Override
    public void onSuccess(List<Contact> data) {
        hideLoding();
        list = data;
        // Sorts the presenter's list in place by Contact's natural ordering before building the
        // adapter, so the adapter rows and the indexes used by the sidebar lookup agree.
        Collections.sort(list);
        //给list数据源设置给adapter
        adapter = new LinmanListAdapter(this, list);
        contacts.setAdapter(adapter);
    }

    @Override
    public void onFilure() {
        // The loading indicator is hidden on failure as well, so it does not stay visible after an
        // unsuccessful load.
        hideLoding();
        toast("加载失败！！！");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linkman_list_search) {
            Intent intent = new Intent(this, LinkmanSearchActivity.class);
            startActivity(intent);
        }
    }
}
