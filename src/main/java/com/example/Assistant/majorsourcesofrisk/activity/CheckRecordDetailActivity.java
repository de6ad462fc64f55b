/*
 * Shows one check log's details for the record id passed in by CheckLogActivity. initView requests
 * the detail by id. The data callback deserializes it into checkLogsCheckList, groups its items by
 * name into AddCheckLogs.DataBean groups stored in dataBeans, then posts message 0. Handler case 0
 * fills the status, the info text, the description and the check-sheet button, and builds the
 * check-content list. If a photo url is present, it starts a thread that downloads the photo.
 * HttpUtils hands the bitmap to getCode, which stores it and posts message 1 to display it. The
 * check-sheet button opens SecurityCheckItemInfoActivity for the log's secInfoId.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.adapter.DangerousCheckContentBaseRecyclerAdapter;
import com.example.Assistant.majorsourcesofrisk.entity.AddCheckLogs;
import com.example.Assistant.majorsourcesofrisk.entity.CheckLogsCheckList;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousCheckContent;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_check_record_detail)
public class CheckRecordDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.iv_check_record_detail_image)
    private ImageView ivCheckRecordDetailImage;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.tv_check_record_detail_info)
    private TextView tvCheckRecordDetailInfo;
    @ViewInject(R.id.tv_check_record_detail_tab)
    private TextView tvCheckRecordDetailTab;
    @ViewInject(R.id.tv_check_record_detail_description_or_picture)
    private TextView tvCheckRecordDetailDescriptionOrPicture;
    @ViewInject(R.id.iv_tv_check_record_detail_tab_identifying)
    private ImageView ivTvCheckRecordDetailTabIdentifying;
    @ViewInject(R.id.rv_check_record_detail_image)
    private RecyclerView rvCheckRecordDetailImage;
    @ViewInject(R.id.rv_check_content)
    private RecyclerView rvCheckContent;
    @ViewInject(R.id.btn_look_check_sheet)
    private TextView btnLookCheckSheet;

    private HttpUtils httpUtils;
    /**
     * Written by getCode and read in handler case 1; the message post hands it from the download
     * callback to the handler's thread.
     */
    private Bitmap bitmap;
    /**
     * Assigned in case 0 when a photo exists. Case 1 can only follow that download, so thread is
     * already set when it is interrupted.
     */
    private Thread thread;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(CheckRecordDetailActivity.this);
                    break;
                case 0:
                    // Same rule as the list screen: only "0" shows the normal icon and "正常";
                    // anything else shows the exception icon and "异常".
                    if (checkLogsCheckList.getData().getStatus().equals("0")) {
                        ivTvCheckRecordDetailTabIdentifying.setImageResource(R.mipmap.dangerous_normal_detail_log);
                        tvCheckRecordDetailTab.setText("正常");
                    } else {
                        ivTvCheckRecordDetailTabIdentifying.setImageResource(R.mipmap.dangerous_exception_details_log);
                        tvCheckRecordDetailTab.setText("异常");
                    }
                    // The button is shown only for a non-null, non-empty secInfoId, so click() can
                    // open the sheet only after data has loaded.
                    if (checkLogsCheckList.getData().getSecInfoId() != null && !checkLogsCheckList.getData().getSecInfoId().equals("")) {
                        btnLookCheckSheet.setVisibility(View.VISIBLE);
                    } else {
                        btnLookCheckSheet.setVisibility(View.GONE);
                    }
                    // createTime is formatted to the second, while timingCheck is shown exactly as
                    // the server sent it.
                    tvCheckRecordDetailInfo.setText(String.format("检查人:%s\n检查时间:%s\n计划时间:%s", checkLogsCheckList.getData().getChecker(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(checkLogsCheckList.getData().getCreateTime())), checkLogsCheckList.getData().getTimingCheck()));

                    // An empty remark shows the placeholder "没有描述" instead of a blank field.
                    if (!checkLogsCheckList.getData().getRemark().equals("")) {
                        tvCheckRecordDetailDescriptionOrPicture.setText(checkLogsCheckList.getData().getRemark());
                    } else {
                        tvCheckRecordDetailDescriptionOrPicture.setText("没有描述");
                    }

                    Log.e(CheckRecordDetailActivity.class.getSimpleName() + ".handleMessage:", checkLogsCheckList.getData().getUrl() + "");
                    // The url is used only to decide whether a photo exists; the image is fetched
                    // by record id from the photo endpoint, not from this url.
                    if (!checkLogsCheckList.getData().getUrl().equals("")) {
                        // Runs the download on its own thread so the network call stays off the
                        // main thread.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                httpUtils.downloadBitmapByGet(AppUrlUtils.DANGEROUS_CHECK_LOG_LIST_DETAIL_PHOTO + "?id=" + checkRecordId, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                            }
                        });
                        thread.start();
                    }

                    Log.e(CheckRecordDetailActivity.class.getSimpleName() + ".handleMessage:", dataBeans + "");
                    // Uses the grouped dataBeans built in the data callback, which is assigned
                    // before message 0 is posted.
                    DangerousCheckContentBaseRecyclerAdapter dangerousCheckContentBaseRecyclerAdapter = new DangerousCheckContentBaseRecyclerAdapter(CheckRecordDetailActivity.this, dataBeans);
                    dangerousCheckContentBaseRecyclerAdapter.setDisplay(true);

                    rvCheckContent.setAdapter(dangerousCheckContentBaseRecyclerAdapter);
                    dangerousCheckContentBaseRecyclerAdapter.setCheckContentClick(new DangerousCheckContentBaseRecyclerAdapter.CheckContentClick() {
                        @Override
                        public void nameClick(View view, int position, int status, String statusPass, String statusFail) {

                        }
                    });
                    break;
                case 1:
                    thread.interrupt();
                    // Shows the bitmap stored by getCode.
                    ivCheckRecordDetailImage.setImageBitmap(bitmap);
                    break;
            }
            return false;
        }
    });

    /**
     * Record id from the intent extra. If the extra is absent, the request below sends "id=null"
     * through string concatenation.
     */
    private String checkRecordId;
    private List<DangerousCheckContent> dangerousCheckContents;
    /**
     * Grouped check content, one entry per distinct item name, rebuilt on each successful detail
     * response.
     */
    private List<AddCheckLogs.DataBean> dataBeans;

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("检查日志详情");
        // Key must match the one CheckLogActivity puts in its intent.
        checkRecordId = getIntent().getStringExtra("major_hazard_source_to_check_detail_entity");
        rvCheckContent.setLayoutManager(new LinearLayoutManager(this));
        // Photos are laid out three per row.
        rvCheckRecordDetailImage.setLayoutManager(new GridLayoutManager(this, 3));
        httpUtils = new HttpUtils(this, viewGetData);
        httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_CHECK_LOGS_CHECK_DETAIL, "id=" + checkRecordId, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        ivActionbarNameFunction.setVisibility(View.GONE);
        ivActionbarFunction.setVisibility(View.GONE);
    }

    /**
     * Null until the first "200" response. Handler case 0 and click() read it only after that
     * response.
     */
    private CheckLogsCheckList checkLogsCheckList;

    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_instruction, R.id.btn_look_check_sheet})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.btn_look_check_sheet:
                if (checkLogsCheckList.getData().getSecInfoId() != null) {
                    Intent intent = new Intent(CheckRecordDetailActivity.this, SecurityCheckItemInfoActivity.class);
                    intent.putExtra("id", checkLogsCheckList.getData().getSecInfoId());
                    // Passes false as the "flag" extra to the check-sheet screen.
                    intent.putExtra("flag", false);
                    startActivity(intent);
                }
                break;
        }
    }

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getCode(Bitmap bitmap) {
            CheckRecordDetailActivity.this.bitmap = bitmap;
            handler.sendEmptyMessage(1);
        }

        @Override
        public void data(String data) {
            Log.e(CheckRecordDetailActivity.class.getSimpleName() + ".data:", data + "");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("200")) {
                    checkLogsCheckList = new Gson().fromJson(data, new TypeToken<CheckLogsCheckList>() {
                    }.getType());

                    // One group per distinct entry; the group status is the first non-zero status of its items
                    Set<CheckLogsCheckList.DataBean.ListBean> set = new TreeSet<>(checkLogsCheckList.getData().getList());
                    // Shadows the field; the field is set only after all groups are built.
                    List<AddCheckLogs.DataBean> dataBeans = new ArrayList<>();
                    for (CheckLogsCheckList.DataBean.ListBean listBean : set) {
                        List<AddCheckLogs.DataBean.ChildsBean> childsBeans = new ArrayList<>();
                        int isOnSite = 0;
                        // Rescans the full list for every distinct entry, collecting every item
                        // with the same name as that group's children.
                        for (CheckLogsCheckList.DataBean.ListBean listBean1 : checkLogsCheckList.getData().getList()) {
                            if (listBean.getName().equals(listBean1.getName())) {
                                childsBeans.add(new AddCheckLogs.DataBean.ChildsBean(listBean1.getCreateBy(), listBean1.getOfficeId(), listBean1.getPname(), listBean1.getName(), listBean1.getPid(), listBean1.getId(), listBean1.getDelFlag(), listBean1.getKindId(), listBean1.getStatus(), listBean1.getCreateDate()));
                                // Starting from 0, each item's status is added until the sum
                                // becomes non-zero. Statuses "0", "2", "1" give 0, then 2, then
                                // stop at 2. A non-numeric status throws NumberFormatException,
                                // which the JSONException catch does not handle.
                                if (isOnSite == 0)
                                    isOnSite = isOnSite + Integer.parseInt(listBean1.getStatus());
                            }
                        }
                        // The group's pname and pid come from the set's representative item; the
                        // children come from every item with that name.
                        dataBeans.add(new AddCheckLogs.DataBean(listBean.getPname(), listBean.getPid(), childsBeans, isOnSite));
                    }
                    // Wraps the groups with the response's msg and code, then keeps only the
                    // groups on the activity.
                    AddCheckLogs addCheckLogs = new AddCheckLogs(checkLogsCheckList.getMsg(), checkLogsCheckList.getCode(), dataBeans);
                    CheckRecordDetailActivity.this.dataBeans = addCheckLogs.getData();

                    // Posted only after the detail model and the groups are stored, so case 0
                    // reads complete data.
                    handler.sendEmptyMessage(0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            // Passes login errors to the handler, which calls MoreLoginUtils on its thread.
            handler.sendEmptyMessage(-2);
        }
    };
}
