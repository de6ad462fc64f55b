/*
 * Shows the people returned for the group whose id is passed as an argument, in a three-column
 * grid, lets the user select some, and posts the selected ids to the stop-person endpoint.
 * initView sends a GET for the first page. getData parses each list response into
 * serviceAttendance and then sends message 0 to the handler, which appends the rows and advances
 * PageNum. Taps toggle rows in and out of serviceAttendances, which the confirm button joins into
 * a comma-separated id list. The search button re-requests page 1, filtered by name when the field
 * has text.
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

/**
 * 根据班组停场
 */
public class ClassManagerStopPersonFragment extends BaseFragment {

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
     * Page number placed in the next list query. getData overwrites it with the response's page
     * number, then the handler moves it to nextPage. A value of 0 makes the handler set
     * LOADING_END instead of appending rows.
     */
    private int PageNum = 1;
    private UpdateDataBaseAdapter updateDataBaseAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_photo_take;
    }

    @Override
    protected void initView(View v) {
        // Closed when the handler processes a response or when a failure branch of getData or
        // datainfo runs.
        showLoading();
        ShapeUtils shapeUtils = new ShapeUtils();
        shapeUtils.setShapeBackgroundColor(llStopPersonBackground, R.color.white);
        shapeUtils.setShapeBackgroundColor(tvStopPersonSure, R.color.color_name_D21B12);
        shapeUtils.setShapeBackgroundColor(tvStopPersonCancel, R.color.color_name_666666);

        serviceAttendances = new ArrayList<>();
        // Requires an arguments bundle holding id. The value goes into every list query, including
        // searches.
        id = getArguments().getString("id");
        httpUtils = new HttpUtils(getContext(), viewGetData);
        // Parameters are joined with "&&". The first query asks for PageNum 1 and 20 rows.
        httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_CLASS, "id=" + id + "&&PageNum=" + PageNum + "&&pageSize=20", webSID);
        serviceNameRosterRealCheckEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows 取消 for an empty field and 确定 otherwise. click() uses this label to choose
            // between a filtered and an unfiltered query.
            @Override
            public void afterTextChanged(Editable s) {
                if (serviceNameRosterRealCheckEdt.getText().toString().equals("")) {
                    tvSearchSure.setText("取消");
                } else {
                    tvSearchSure.setText("确定");
                }
            }
        });

        // Three columns per row. Loaded rows, load state and selection status come from the
        // wrapping UpdateDataBaseAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        rvLabourStopPerson.setLayoutManager(layoutManager);
        RosterlistAdapter rosterlistAdapter = new RosterlistAdapter(getContext());
        updateDataBaseAdapter = new UpdateDataBaseAdapter(rosterlistAdapter);
        rvLabourStopPerson.setAdapter(updateDataBaseAdapter);
        rosterlistAdapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View v, int position) {
                // Removing any entry with the tapped id before toggling keeps the selection free
                // of duplicates, and the row is re-added only if its flag is now true. Example:
                // tapping row 5 twice adds it, then removes it, and the count returns to where it
                // started.
                Iterator<ServiceNameUser> iterator = serviceAttendances.iterator();
                while (iterator.hasNext()) {
                    ServiceNameUser db = iterator.next();
                    if (db.getId().equals(updateDataBaseAdapter.getAllDataRoster().get(position).getId())) {
                        iterator.remove();
                    }
                }

                updateDataBaseAdapter.getAllDataRoster().get(position).setSelector(!updateDataBaseAdapter.getAllDataRoster().get(position).isSelector());
                if (updateDataBaseAdapter.getAllDataRoster().get(position).isSelector()) {
                    serviceAttendances.add(updateDataBaseAdapter.getAllDataRoster().get(position));
                }
                // The adapter receives the whole selection, and the header shows its size.
                updateDataBaseAdapter.updateStatus(serviceAttendances);
                tvStopPersonSelected.setText(String.format("已选择%d人", serviceAttendances.size()));
            }
        });

    }

    /**
     * Selected rows in tap order. It is created in initView, before the first request is sent.
     */
    private List<ServiceNameUser> serviceAttendances;

    /**
     * Created with the fragment, so messages run on the constructing thread's looper. Message 0
     * applies a parsed list response, 1 follows a code 200 in datainfo, and -3 follows loginError.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closeLoading();
                    // PageNum here is the page number getData copied from the response. Example: a
                    // response for page 1 with nextPage 2 appends its rows and leaves PageNum at
                    // 2.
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
                    Toast.makeText(getContext(), "成功", Toast.LENGTH_SHORT).show();
                    // The screen closes right after the success toast.
                    getActivity().finish();
                    break;
                case -3:
                    closeLoading();
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            return false;
        }
    });

    /**
     * info has no body here. List responses are handled in getData, and datainfo only checks the
     * code.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {

        }

        @Override
        public void datainfo(String info) {
            JSONObject jsonObject = JSONObject.parseObject(info);
            if (jsonObject.getString("code").equals("200")) {
                handler.sendEmptyMessage(1);
            } else {
                // The error path touches views, so it runs on the UI thread. It closes loading and
                // shows the server's msg.
                getActivity().runOnUiThread(() -> {
                    closeLoading();
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void getData(String data) {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject.getString("code").equals("200")) {
                String dataList = jsonObject.getString("data");
                serviceAttendance = JSON.parseObject(dataList, ServiceAttendance.class);
                // Copied from the response every time, then advanced to nextPage by the handler.
                PageNum = serviceAttendance.getPageNum();
                handler.sendEmptyMessage(0);
            } else {
                getActivity().runOnUiThread(() -> {
                    closeLoading();
                    Toast.makeText(getContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                });
            }
        }

        @Override
        public void loginError() {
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
                // Each id is prefixed with a comma and the first comma is then dropped. Example: 3
                // and 8 give "3,8". No selection gives an empty string.
                StringBuilder builder = new StringBuilder();
                for (ServiceNameUser user : serviceAttendances) {
                    builder.append(",");
                    builder.append(user.getId());
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(0);
                }

                Map<String, String> map = new HashMap<>();
                map.put("ids", builder.toString());
                httpUtils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_STOP_PERSON, map, null, null, webSID);
                break;
            case R.id.tv_search_sure:
                // Reset before the query string is built, so searches always start at page 1.
                // serviceAttendances is kept, so earlier picks are still submitted.
                PageNum = 1;
                updateDataBaseAdapter.clear();
                showLoading();
                // With 确定 the typed text is appended as name, inserted into the query string
                // exactly as typed. With 取消 the group's list is fetched without a filter.
                if (tvSearchSure.getText().toString().equals("确定")) {
                    httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_CLASS, "id=" + id + "&&PageNum=" + PageNum
                            + "&&pageSize=20&&name=" + serviceNameRosterRealCheckEdt.getText().toString(), webSID);
                } else {
                    httpUtils.requestByGet(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_CLASS, "id=" + id + "&&PageNum=" + PageNum +
                            "&&pageSize=20", webSID);
                }
                break;
        }
    }

}
