/*
 * Shows a paged, three-column grid of roster entries from the labour-service person list, lets the
 * user pick some, and posts the picked ids to the stop-person endpoint. initView sends the first
 * list request. It also wires up a text watcher, a load-more listener that fires on scroll, and a
 * tap handler that toggles selection. List responses reach viewGetData.info, which parses them
 * into serviceAttendance and then sends message 0 to the handler, where the adapter is updated.
 * The shared PageNum field picks the page each request asks for and marks when paging ends.
 * serviceAttendances holds the current selection, which the confirm button submits.
 */
package com.example.Assistant.servicenamemanager.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.RosterlistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAttendance;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.ShapeUtils;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllStopPersonFragment extends BaseFragment {

    @ViewInject(R.id.ll_stop_person_background)
    private LinearLayout llStopPersonBackground;

    @ViewInject(R.id.tv_stop_person_selected)
    private TextView tvStopPersonSelected;

    @ViewInject(R.id.rv_labour_stop_person)
    private RecyclerView rvLabourStopPerson;

    @ViewInject(R.id.tv_stop_person_cancel)
    private TextView tvStopPersonCancel;

    @ViewInject(R.id.tv_stop_person_sure)
    private TextView tvStopPersonSure;

    private HttpUtils httpUtils;
    private String id;

    @ViewInject(R.id.tv_search_sure)
    private TextView tvSearchSure;

    @ViewInject(R.id.serviceName_roster_recl_chec_edt)
    private EditText serviceNameRosterRealCheckEdt;

    private ServiceAttendance serviceAttendance;
    /**
     * Page to request next. After each list response, unless it is already 0, it becomes the
     * server's page number and then its next page. At 0 the handler sets load state 3, and
     * requests stop carrying PageNum.
     */
    private int PageNum = 1;
    private UpdateDataBaseAdapter updateDataBaseAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_photo_take;
    }

    @Override
    protected void initView(View v) {
        // The indicator is closed when the handler processes a response or when the failure branch
        // of info runs.
        showLoading();
        ShapeUtils shapeUtils = new ShapeUtils();
        shapeUtils.setShapeBackgroundColor(llStopPersonBackground,R.color.white);
        shapeUtils.setShapeBackgroundColor(tvStopPersonSure,R.color.color_name_D21B12);
        shapeUtils.setShapeBackgroundColor(tvStopPersonCancel,R.color.color_name_666666);

        // The fragment must be given an arguments bundle, since getArguments() returns null when
        // none was set.
        id = getArguments().getString("id");

        // PageNum is still 1 on first creation, so the first request asks for page 1 with 20 rows.
        Map<String, String> map = new HashMap<>();
        if (PageNum != 0) {
            map.put("PageNum", String.valueOf(PageNum));
        }
        map.put("pageSize" ,String.valueOf(20));
        // Results are delivered to viewGetData. This instance must exist before the load-more
        // listener and the confirm and search clicks, which all reuse it.
        httpUtils = new HttpUtils(getContext(), viewGetData);
        httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, map, webSID);


        serviceNameRosterRealCheckEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows 取消 when the field is empty and 确定 otherwise. click() reads this label to
            // decide whether to send the name filter.
            @Override
            public void afterTextChanged(Editable s) {
                if(serviceNameRosterRealCheckEdt.getText().toString().equals("")){
                    tvSearchSure.setText("取消");
                }else{
                    tvSearchSure.setText("确定");
                }
            }
        });


        // Three columns per row. The wrapping UpdateDataBaseAdapter supplies the loaded rows, the
        // load state and the selection status used below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvLabourStopPerson.setLayoutManager(layoutManager);
        RosterlistAdapter rosterlistAdapter = new RosterlistAdapter(getContext());
        updateDataBaseAdapter = new UpdateDataBaseAdapter(rosterlistAdapter);
        rvLabourStopPerson.setAdapter(updateDataBaseAdapter);

        serviceAttendances = new ArrayList<>();

        //加载更多
        rvLabourStopPerson.addOnScrollListener(new LoadMoreLisenterner() {
            @Override
            public void onLoadMore() {
                // Only a LOADING_COMPLETE state starts a request. Switching to LOADING first makes
                // further scroll events do nothing until the handler or the failure branch of info
                // sets LOADING_COMPLETE again, or the handler sets LOADING_END.
                if(updateDataBaseAdapter.getLoadState()== updateDataBaseAdapter.LOADING_COMPLETE){
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING);
                    Map<String, String> map = new HashMap<>();
                    // Once PageNum is 0 the request carries no PageNum. Example: if the response
                    // for page 3 gives nextPage 0, PageNum becomes 0, the next scroll sends a
                    // request without PageNum, and the handler only sets LOADING_END for it,
                    // appending nothing.
                    if (PageNum != 0) {
                        map.put("PageNum", String.valueOf(PageNum));
                    }
                    map.put("pageSize" ,String.valueOf(20));
                    httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, map, webSID);
                }
            }
        });

        rosterlistAdapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View v, int position) {
                // Any entry with the tapped row's id is removed first, so the selection never
                // holds the same id twice and a deselect drops it.
                Iterator<ServiceNameUser> iterator = serviceAttendances.iterator();
                while (iterator.hasNext()) {
                    ServiceNameUser db = iterator.next();
                    if (db.getId().equals(updateDataBaseAdapter.getAllDataRoster().get(position).getId())) {
                        iterator.remove();
                    }
                }

                // The flag is flipped on the row object itself, and the row is re-added only if it
                // is now selected. Example: selecting A and B shows 2. Tapping A again removes it,
                // turns its flag false and shows 1.
                updateDataBaseAdapter.getAllDataRoster().get(position).setSelector(!updateDataBaseAdapter.getAllDataRoster().get(position).isSelector());
                if (updateDataBaseAdapter.getAllDataRoster().get(position).isSelector()) {
                    serviceAttendances.add(updateDataBaseAdapter.getAllDataRoster().get(position));
                }
                updateDataBaseAdapter.updateStatus(serviceAttendances);
                tvStopPersonSelected.setText(String.format("已选择%d人", serviceAttendances.size()));
            }
        });

    }

    /**
     * Rows currently selected, in tap order. It is created in initView, so it is null before that.
     */
    private List<ServiceNameUser> serviceAttendances;



    /**
     * Built when the fragment is constructed, so messages run on that thread's looper. Message 0
     * applies a parsed list response, 1 follows a code 200 in datainfo, and -3 follows loginError.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closeLoading();
                    // info has already replaced a nonzero PageNum with the response's page number.
                    // Here it advances to nextPage after the rows are appended, while a PageNum of
                    // 0 ends paging without appending.
                    if (PageNum == 0) {
                        updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_END);
                    } else {
                        if (updateDataBaseAdapter != null) {
                            updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                            updateDataBaseAdapter.loadMore(serviceAttendance.getList());
                            PageNum = serviceAttendance.getNextPage();
                        }
                    }
                    break;
                case 1:
                    closeLoading();
                    Toast.makeText(getContext(),"成功",Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    break;
                case -3:
                    closeLoading();
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * info and datainfo parse the body as JSON and treat code "200" as success.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            JSONObject jsonObject = JSONObject.parseObject(info);
            if (jsonObject.getString("code").equals("200")) {
                String dataList = jsonObject.getString("data");
                serviceAttendance = JSON.parseObject(dataList, ServiceAttendance.class);
                // A PageNum of 0 is left unchanged so the handler can recognise the end of paging.
                if (PageNum != 0) {
                    PageNum = serviceAttendance.getPageNum();
                }
                handler.sendEmptyMessage(0);
            } else {
                // The failure path touches views, so it runs on the UI thread. Restoring
                // LOADING_COMPLETE lets the next scroll retry the same page.
                getActivity().runOnUiThread(() -> {
                    closeLoading();
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void datainfo(String info) {
            JSONObject jsonObject = JSONObject.parseObject(info);
            if (jsonObject.getString("code").equals("200")) {
                handler.sendEmptyMessage(1);
            } else {
                getActivity().runOnUiThread(() -> Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show());
            }
        }

        @Override
        public void getData(String data) {
        }

        @Override
        public void loginError() {
            // The handler closes loading and calls MoreLoginUtils.moreLogin.
            handler.sendEmptyMessage(-3);
        }

        @Override
        public void error() {

        }
    };

    /**
     * Bound to the three listed views through the OnClick annotation.
     */
    @OnClick(
            {
                    R.id.tv_stop_person_cancel,
                    R.id.tv_stop_person_sure,
                    R.id.tv_search_sure
            }
    )
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_stop_person_cancel:
                getActivity().finish();
                break;
            case R.id.tv_stop_person_sure:
                showLoading();
                // Joins the ids with commas by prefixing each one and then dropping the first
                // character. Example: ids 7 and 9 build ",7,9", which becomes "7,9". An empty
                // selection sends an empty ids value.
                StringBuilder builder = new StringBuilder();
                for (ServiceNameUser user : serviceAttendances) {
                    builder.append(",");
                    builder.append(user.getId());
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(0);
                }

                Map<String ,String> map = new HashMap<>();
                map.put("ids" ,builder.toString());
                httpUtils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_STOP_PERSON ,map ,null ,null ,webSID);
                break;
            case R.id.tv_search_sure:
                // Starts a fresh search: loaded rows are cleared and paging restarts at 1, so a
                // PageNum of 0 left by an earlier list no longer blocks loading.
                // serviceAttendances is not cleared, so earlier picks are still submitted.
                updateDataBaseAdapter.clear();
                showLoading();
                PageNum = 1;
                String query = serviceNameRosterRealCheckEdt.getText().toString();
                Map<String ,String> map1 = new HashMap<>();
                if (PageNum != 0) {
                    map1.put("PageNum", String.valueOf(PageNum));
                }
                // Only the 确定 label, shown while the field has text, adds the name filter. With 取消
                // the unfiltered list is fetched again.
                if(tvSearchSure.getText().toString().equals("确定")){
                    map1.put("name" ,query);
                }
                httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, map1, webSID);
                break;
        }
    }

}
