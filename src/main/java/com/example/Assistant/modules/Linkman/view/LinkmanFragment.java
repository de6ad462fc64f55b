/*
 * Builds the contacts tab. It finds its views, wires the alphabet sidebar and the search area,
 * then fetches the department list over HTTP and shows it in frameworkListView through
 * LinkmanFrameworkAdapter. Tapping the search area opens LinkmanSearchActivity.
 */
package com.example.Assistant.modules.Linkman.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Linkman.adapter.LinkmanFrameworkAdapter;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseFragment;
import com.example.Assistant.system.util.ResultCode;

import java.util.List;
import java.util.Map;

/**
 * 类功能描述.主页面的第二个顶部导航界面内容
 */

public class LinkmanFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;
    private List<Contact> contactList;
    private SiderBarMenu siderBarMenu;
    private RelativeLayout searchBtn;
    private ListView frameworkListView;
    private LinearLayout linkmanLl;

    int getdatasize;

    @Override
    protected void initView(View view) {

        // init must run before setListener, because the listeners are attached to views that init
        // looks up.
        init(view);

        setListener();
//设置要查询的（部门）数据
        loadFrameworData();
        Log.e("TAG", "initView222222222222222: ");
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_linkman;
    }

    /**
     * 初始化View和数据
     */

    public void init(View view) {
        getdatasize = 0;
        listView = (ListView) view.findViewById(R.id.lv_linkman);
        siderBarMenu = (SiderBarMenu) view.findViewById(R.id.sbm_siderbarmenu);
        searchBtn = (RelativeLayout) view.findViewById(R.id.linkman_tv_search);
        siderBarMenu.setTextView((TextView) view.findViewById(R.id.tv_tips));
        frameworkListView = (ListView) view.findViewById(R.id.linkman_lv_framework);
        linkmanLl = (LinearLayout) view.findViewById(R.id.linkman_ll);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("联系人");
    }

    /**
     * 初始化（部门）数据
     */
    public void loadFrameworData() {
        // The request sends no parameters. The reply is parsed as a ResultCode whose data is a
        // list of string maps, one per department.
        OKhttpManager.getInstance(mContext).get(AppUrlUtils.GET_DEPARTMENT_LIST, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                Log.e("TAG", "loadFrameworData: " + json);
                ResultCode<List<Map<String, String>>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<Map<String, String>>>>() {
                });
                // Only a non-null result with code "200" sets a new adapter. Any other reply, or
                // an error, just logs and leaves the department list as it was.
                if (resultCode != null && "200".equals(resultCode.getCode())) {
                    LinkmanFrameworkAdapter adapter = new LinkmanFrameworkAdapter(mContext, resultCode.getData());
                    frameworkListView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAG", "loadFrameworData: " + error);
            }
        });

    }

    /**
     * 设置监听
     */

    public void setListener() {

        // Jumps the list to the first contact whose first letter matches the selected letter,
        // ignoring case. While contactList is null a selection does nothing, and a letter with no
        // match leaves the scroll position unchanged.
        siderBarMenu.setOnStrSelectCallBack((index, text) -> {
            if (contactList == null) {
                return;
            }
            for (int i = 0; i < contactList.size(); i++) {
                if (text.equalsIgnoreCase(contactList.get(i).getFirstLetter())) {
                    listView.setSelection(i);
                    return;
                }
            }
        });

        // Both the search area and linkmanLl report their clicks to this fragment's onClick.
        searchBtn.setOnClickListener(this);

        linkmanLl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linkman_tv_search) {
            Intent intent = new Intent(mContext, LinkmanSearchActivity.class);
            startActivity(intent);
        }
    }
}
