/*
 * Shows the details of one inspection record, either a quality record or a safety record, and lets
 * the user open a reply screen for it. initData reads the record id and the quality/safety flag,
 * shows the loading dialog and starts the matching load through viewImpl. A successful load
 * rebuilds the two reply lists, stores securityData and calls showData, which fills the views and
 * decides from the record's status strings which button is highlighted and what the reply button
 * offers. Tapping the reply button opens RepairReplayActivity for a result, and onActivityResult
 * reloads the same record when that screen returns result code 1000.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecRect;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecRects;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityData;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.SecurityCheckItemInfoViewImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.SecurityCheckItemAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.SecurityCheckItemPictureAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityCheckItemInfoInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.push.xgpush.XGPushManager;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 安全检查详情
 */
public class SecurityCheckItemInfoActivity extends AppCompatActivity implements
        CommonTitle.OnTitleClickListener, View.OnClickListener,
        SecurityCheckItemInfoInterface {

    private CommonTitle commonTitle;
    /**
     * 项目名称
     */
    private TextView project_name;
    /**
     * 检查名称
     */
    private TextView check_name;
    /**
     * 检查人员
     */
    private TextView check_people;
    /**
     * 检查位置
     */
    private TextView location_name;
    /**
     * Shows the record's description text, filled by showData.
     */
    private TextView check_con;
    private Intent optionIntent;
    /**
     * True means a quality record and false a safety record; it picks which load method runs, sets
     * the visibility of the type row in initView and is passed on to the reply screen.
     */
    private boolean flag;
    /**
     * Record id sent with every load, taken from the "id" extra or from the push payload's
     * "infoId".
     */
    private String infoId;
    /**
     * Performs the network loads; each load method hands it a callback, the session token and
     * infoId.
     */
    private SecurityCheckItemInfoViewImpl viewImpl;
    /**
     * Last record returned by a successful load; it is only replaced when a response has non-null
     * data, so a response without data leaves the previous record in place.
     */
    private SecurityData securityData;
    private Button pass, warning, repair;
    private RecyclerView recyclerView, rectification_record;
    private TextView mess, check_date, rectify_people, reception_people, rectification_record_name;
    private LinearLayout rectify_layout;
    /**
     * Bound to the main looper so that toasts from the re-login failure callback are posted to the
     * UI thread, whatever thread calls onFailure.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SecRect secRect;
    /**
     * Used both as the request code for the reply screen and as the result code that
     * onActivityResult checks before reloading.
     */
    private int RESULT_LOAD_IMAGE = 1000;
    private LinearLayout change_record;
    /**
     * Entries built from getZgReply, each holding a reply date, detail and pictures; the adapter
     * created in showData receives this same list object.
     */
    private List<SecRects> secRectsList = new ArrayList<>();
    /**
     * Entries built from getFjReply, which also carry the reCheckIsPass value; cleared and
     * refilled on each successful load.
     */
    private List<SecRects> secRectsListtwo = new ArrayList<>();
    private SecurityCheckItemAdapter adapter;
    private String people;
    private Button btn_replay;//整改回复按钮
    /**
     * Set only in showData: true in the even-numbered recheck stage and false in the odd-numbered
     * stage, then sent to the reply screen.
     */
    private boolean isRectify;//是否是整改回复
    private LinearLayout warning_layout;
    private LinearLayout llSecurityDetailType;
    private TextView mSecInfoAllDetailsCheckNameType;
    private TextView warning_notifier;
    /**
     * Built and shown in initData and shown again before each reload; every success and error
     * callback dismisses it.
     */
    private ZLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_check_item_info);

        // Colouring the status bar needs API 21 or later, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Set the status bar background color
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        // initData must come before initView because initView reads flag to show or hide the type
        // row; initData also starts the first load.
        initData();
        initView();
        initListener();
    }


    @Override
    public void toast(String msg, int time_length) {
        Toast.makeText(this, msg, time_length).show();
    }

    @Override
    public void initView() {
        btn_replay = (Button) findViewById(R.id.sec_info_all_details_replay);
        commonTitle = (CommonTitle) findViewById(R.id.security_item_info_title);
        commonTitle.setOnTitleClickListener(this);
        commonTitle.initView(R.mipmap.raisebeck, 0, R.string.check_info);
        project_name = (TextView) findViewById(R.id.sec_info_all_details_project_name);
        check_name = (TextView) findViewById(R.id.sec_info_all_details_check_name);
        check_people = (TextView) findViewById(R.id.sec_info_all_details_check_people);
        location_name = (TextView) findViewById(R.id.sec_info_all_details_location_name);
        check_con = (TextView) findViewById(R.id.sec_info_all_details_check_con);
        recyclerView = (RecyclerView) findViewById(R.id.recyCler_check_item_info);
        pass = (Button) findViewById(R.id.sec_info_all_details_pass);
        warning = (Button) findViewById(R.id.sec_info_all_details_warning);
        repair = (Button) findViewById(R.id.sec_info_all_details_repair);
        mess = (TextView) findViewById(R.id.sec_info_all_details_mess);
        check_date = (TextView) findViewById(R.id.sec_info_all_details_check_date);
        rectify_people = (TextView) findViewById(R.id.sec_info_all_details_rectify_people);
        reception_people = (TextView) findViewById(R.id.sec_info_all_details_reception_people);
        rectification_record = (RecyclerView) findViewById(R.id.sec_info_all_details_rectification_record);
        rectify_layout = (LinearLayout) findViewById(R.id.sec_info_all_details_rectify_layout);
        rectification_record_name = (TextView) findViewById(R.id.sec_info_all_details_rectification_record_name);
        llSecurityDetailType = (LinearLayout) findViewById(R.id.ll_security_detail_type);
        // The type row appears only for safety records (flag false).
        llSecurityDetailType.setVisibility(flag?View.GONE:View.VISIBLE);
        mSecInfoAllDetailsCheckNameType = (TextView) findViewById(R.id.sec_info_all_details_check_name_type);
        warning_layout = (LinearLayout) findViewById(R.id.sec_info_all_details_warning_layout);
        warning_notifier = (TextView) findViewById(R.id.sec_info_all_details_warning_notifier);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 1000; on a match the record is
        // reloaded with whichever load method matches flag.
        if (resultCode == RESULT_LOAD_IMAGE) {
            if (flag) {
                dialog.show();
                loadQualityInfoDetails();
            } else {
                dialog.show();
                loadSecInfoDetails();
            }
        }
    }

    /**
     * 安全回复信息
     */
    private void loadSecInfoDetails() {
        // Loads a safety record with the stored token and infoId; only beforeRequest,
        // requestError, requestSuccess and the empty complete/sub callbacks are supplied.
        viewImpl.loadSecInfoDetails(new IBaseCreateCallBack<CreateSecurityCheckItemBean, CreateSecCheckBean>() {
            @Override
            public void beforeRequest(int requestCode) {
            }

            @Override
            public void requestError(Throwable error) {
                dialog.dismiss();
                error.printStackTrace();
                // A MalformedJsonException is taken as a sign that the session needs renewing: the
                // user is logged in again and, on success, the same load is repeated.
                if(error.getClass().getSimpleName().equals("MalformedJsonException")){
                    UserUtils.AgainLogin(SecurityCheckItemInfoActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            loadSecInfoDetails();
                        }

                        @Override
                        public void onFailure() {
                            // The failure toast goes through the main-looper handler so it is
                            // shown on the UI thread.
                            handler.post(()->{
                                toast("请求失败",Toast.LENGTH_SHORT);
                            });
                        }
                    });
                }else {
                    toast("加载失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void requestSuccess(CreateSecurityCheckItemBean response) {
                Log.e(SecurityCheckItemInfoActivity.class.getSimpleName() + ".requestSuccess:", response + "");
                // Only the code "200" counts as success; any other code shows a load-failure
                // toast, and the dialog is dismissed in both cases.
                if (response.getCode().equals("200")) {
                    //数据请求成功

                    if (response.getData() != null) {
                        // The lists are cleared only when data is present, so a response without
                        // data keeps the old reply entries.
                        if (secRectsList != null) {
                            secRectsList.clear();
                        }
                        if (secRectsListtwo != null) {
                            secRectsListtwo.clear();
                        }
                        // Each entry in getZgReply becomes one SecRects carrying the rectifier
                        // name, the checker name, and the reply's date, detail and picture
                        // locations; for example two replies give two entries in secRectsList.
                        for (int j = 0; j < response.getData().getZgReply().size(); j++) {
                            SecRects secRects = new SecRects(
                                    response.getData().getRectUserName(),
                                    response.getData().getcName(),
                                    response.getData().getZgReply().get(j)
                                            .getReplyDate(),
                                    response.getData().getZgReply().get(j)
                                            .getReactDetail(),
                                    response.getData().getZgReply().get(j)
                                            .getPicLocation());
                            secRectsList.add(secRects);
                        }
                        // Each entry in getFjReply becomes a SecRects with its review date,
                        // detail, pictures and its reCheckIsPass value, appended to
                        // secRectsListtwo.
                        for (int i = 0; i < response.getData().getFjReply().size(); i++) {
                            SecRects secRectstwo = new SecRects(
                                    response.getData().getRectUserName(),
                                    response.getData().getcName(),
                                    response.getData().getFjReply().get(i)
                                            .getReviewDate(),
                                    response.getData().getFjReply().get(i)
                                            .getReviewDetail(),
                                    response.getData().getFjReply().get(i)
                                            .getPicLocation(),
                                    response.getData().getFjReply().get(i)
                                            .getReCheckIsPass());
                            secRectsListtwo.add(secRectstwo);
                        }

                        securityData = response.getData();
                    }
                    // showData runs whenever a record is held, including one kept from an earlier
                    // load when this response had no data.
                    if (securityData != null) {
                        showData();
                    }
                } else {
                    toast("加载失败", Toast.LENGTH_SHORT);
                }
                // Dismissed after both the success and non-200 paths.
                dialog.dismiss();
            }

            @Override
            public void requestComplete(int requestCode) {
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean response) {
            }
        }, getToken(), infoId);
    }

    /**
     * 质量安全回复信息
     */
    private void loadQualityInfoDetails() {
        // Same flow as loadSecInfoDetails but through the quality endpoint; it does not print the
        // stack trace on errors.
        viewImpl.loadQualityInfoDetails(new IBaseCreateCallBack<CreateSecurityCheckItemBean, CreateSecCheckBean>() {
                    @Override
                    public void beforeRequest(int requestCode) {

                    }

                    @Override
                    public void requestError(Throwable error) {
                        dialog.dismiss();
                        // As in the safety load, a MalformedJsonException triggers a re-login,
                        // after which this quality load is retried.
                        if(error.getClass().getSimpleName().equals("MalformedJsonException")){
                            UserUtils.AgainLogin(SecurityCheckItemInfoActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object obj) {
                                    loadQualityInfoDetails();
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(()->{
                                        toast("请求失败",Toast.LENGTH_SHORT);
                                    });
                                }
                            });
                        }else {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void requestSuccess(CreateSecurityCheckItemBean response) {
                        if (response.getCode().equals("200")) {

                            // Here both lists are cleared before the data check, so a response
                            // without data leaves them empty while securityData keeps the previous
                            // record.
                            if (secRectsList != null) {
                                secRectsList.clear();
                            }
                            if (secRectsListtwo != null) {
                                secRectsListtwo.clear();
                            }

                            if (response.getData() != null) {
                                for (int j = 0; j < response.getData().getZgReply().size(); j++) {
                                    SecRects secRects = new SecRects(
                                            response.getData().getRectUserName(),
                                            response.getData().getcName(),
                                            response.getData().getZgReply().get(j)
                                                    .getReplyDate(),
                                            response.getData().getZgReply().get(j)
                                                    .getReactDetail(),
                                            response.getData().getZgReply().get(j)
                                                    .getPicLocation());
                                    secRectsList.add(secRects);
                                }
                                for (int i = 0; i < response.getData().getFjReply().size(); i++) {
                                    SecRects secRectstwo = new SecRects(
                                            response.getData().getRectUserName(),
                                            response.getData().getcName(),
                                            response.getData().getFjReply().get(i)
                                                    .getReviewDate(),
                                            response.getData().getFjReply().get(i)
                                                    .getReviewDetail(),
                                            response.getData().getFjReply().get(i)
                                                    .getPicLocation(),
                                            response.getData().getFjReply().get(i)
                                                    .getReCheckIsPass());
                                    secRectsListtwo.add(secRectstwo);
                                }

                                securityData = response.getData();
                            }
                            if (securityData != null) {
                                showData();
                            }
                        } else {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void requestComplete(int requestCode) {

                    }

                    @Override
                    public void requestSubSuccess(CreateSecCheckBean response) {

                    }

                }, getToken(),
                infoId);
    }

    /**
     * Fills the detail views from securityData and then branches on getIsPass: "0" and "1" only
     * highlight a button, while any other value builds the rectification section, the records list
     * and the reply button state.
     */
    public void showData() {
        project_name.setText(securityData.getCheckOfficeName());
        check_name.setText(securityData.getTreeName());
        check_people.setText(securityData.getcName());
        location_name.setText(securityData.getCheckLocation());
        check_con.setText(securityData.getDescribe());
        mSecInfoAllDetailsCheckNameType.setText(securityData.getSecurityName());
        // Pictures are shown only when the location string is non-null and not blank after
        // trimming.
        if (securityData.getPicLocation() != null && !securityData.getPicLocation().trim().equals("")) {
            // The regex "[|]" matches a literal pipe, so "a.jpg|b.jpg" gives two picture entries.
            String[] split = securityData.getPicLocation().split("[|]");
            for (int i = 0; i < split.length; i++) {
            }
            // Arrays.asList returns a fixed-size list backed by the split array.
            List<String> strings = Arrays.asList(split);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            // The pictures scroll sideways.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // The picture adapter's constructor can throw UnsupportedEncodingException; in that
            // case no adapter is set and a toast reports that the pictures failed to load.
            try {
                recyclerView.setAdapter(new SecurityCheckItemPictureAdapter(
                        this, strings));
            } catch (UnsupportedEncodingException e) {
                toast("图片加载失败", Toast.LENGTH_SHORT);
            }
        }

        // "0" highlights the pass button only.
        if (securityData.getIsPass().equals("0")) {
            pass.setTextColor(Color.parseColor("#ffffff"));
            pass.setBackgroundResource(R.drawable.shape_btn);
        } else if (securityData.getIsPass().equals("1")) {
            warning.setTextColor(Color.parseColor("#ffffff"));
            warning.setBackgroundResource(R.drawable.shape_btn);
            warning_layout.setVisibility(View.VISIBLE);
            warning_notifier.setText(securityData.getChecksend());
        } else {
            //整改信息

            repair.setTextColor(Color.parseColor("#ffffff"));
            // Any other isPass value is treated as a rectification: the repair button turns red
            // and the rectification section with its requirement, deadline and rectifier is shown.
            repair.setBackgroundResource(R.drawable.shape_btn_red_radius_5);

            reception_people.setText(securityData.getChecksend());
            rectify_layout.setVisibility(View.VISIBLE);

            if (securityData != null) {
                mess.setText(securityData.getRequired());
                check_date.setText(securityData.getDeadline());
                rectify_people.setText(securityData.getRectUserName());
            }

            // The records title is hidden when there are no entries from getZgReply; entries in
            // secRectsListtwo are not considered here.
            if (secRectsList == null || secRectsList.size() == 0) {
                rectification_record_name.setVisibility(View.GONE);
            }
            // A new adapter is created on every showData call with the same two list objects; a
            // failure while loading a record image shows a toast.
            adapter = new SecurityCheckItemAdapter(this, secRectsList,
                    secRectsListtwo);
            adapter.setOnImageLoadingFailedListener(e -> toast("图片加载失败", Toast.LENGTH_SHORT));
            // Overriding canScrollVertically to false stops the records list from scrolling on its
            // own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rectification_record.setLayoutManager(linearLayoutManager);
            rectification_record.setAdapter(adapter);

            // The NumberFormatException catch covers the Integer.valueOf calls below, so a
            // reCheckIsPass that is neither "y" nor an integer hides the reply button.
            try {
                // "y" means the recheck has passed, so the reply button is hidden and made
                // unclickable.
                if (securityData.getReCheckIsPass().equals("y")){
                    btn_replay.setClickable(false);
                    btn_replay.setVisibility(View.GONE);
                }else if (Integer.valueOf(securityData.getReCheckIsPass()) % 2 == 0) {
                    if (securityData.getToDo() != null) {
                        if (securityData.getToDo().equals("0")) {
                            isRectify = true;
                            btn_replay.setClickable(true);
                            btn_replay.setText("整改回复");
                            btn_replay.setOnClickListener(this);
                            btn_replay.setVisibility(View.VISIBLE);
                        } else {
                            btn_replay.setClickable(false);
                            btn_replay.setText("待整改");
                            btn_replay.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            btn_replay.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (Integer.valueOf(securityData.getReCheckIsPass()) % 2 != 0) {
                    if (securityData.getToDo() != null) {
                        if (securityData.getToDo().equals("1")) {
                            isRectify = false;
                            btn_replay.setClickable(true);
                            btn_replay.setText("复检回复");
                            btn_replay.setOnClickListener(this);
                            btn_replay.setVisibility(View.VISIBLE);
                        } else {
                            btn_replay.setClickable(false);
                            btn_replay.setText("待复检");
                            btn_replay.setBackgroundColor(Color.parseColor("#EEEEEE"));
                            btn_replay.setVisibility(View.VISIBLE);
                        }
                    }
                }

            } catch (NumberFormatException e) {
                // A non-numeric status hides the reply button.
                btn_replay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // The presenter takes this activity as its view interface.
        viewImpl = new SecurityCheckItemInfoViewImpl(this);
        optionIntent = getIntent();
        // The dialog is shown at once and stays up until the first load's callback dismisses it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        // An intent without a usable "id" extra is assumed to come from a push notification, whose
        // custom content is parsed as JSON for "infoId" and "flag".
        infoId = optionIntent.getStringExtra("id");
        if (infoId==null||infoId.isEmpty()){
            JSONObject jsonObject = JSONObject.parseObject(XGPushManager.getCustomContent(this));
            infoId = jsonObject.getString("infoId");
            flag = jsonObject.getBoolean("flag");
        }else {
            // Without a "flag" extra the record is treated as a quality record (default true).
            flag = optionIntent.getBooleanExtra("flag", true);
        }

        // Starts the first load, which fills the views through showData on success.
        if (flag) {
            //质量信息
            loadQualityInfoDetails();
        } else {
            //安全信息
            loadSecInfoDetails();
        }
    }

    /**
     * Progress is handled by the ZLoadingDialog in the load callbacks, so these interface methods,
     * like initListener and the loadData callbacks below, have empty bodies.
     */
    @Override
    public void showProgress(int requestCode) {

    }

    @Override
    public void hideProgress(int requestCode) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadDataSuccess(CreateSecurityCheckItemBean response) {
    }

    @Override
    public void loadDataError(Throwable error) {
    }

    /**
     * Any click on the title bar closes the screen.
     */
    @Override
    public void onCommonTitleClick(int id) {
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Only the reply button is handled, and it gets this listener only when showData
            // enables it.
            case R.id.sec_info_all_details_replay:
                //整改回复跳转
                intent.setClass(this, RepairReplayActivity.class);
                // The reply screen receives the record type, the reply kind and the rectification
                // id from the currently held record.
                intent.putExtra("flag", flag);
                intent.putExtra("isRectify", isRectify);
                intent.putExtra("rectId", securityData.getRectId());
                // Started for a result with request code 1000; a returned result code of 1000
                // makes onActivityResult reload this record.
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                break;
        }
    }

    /**
     * 获取token
     */
    private String getToken() {
        // Reads the session token stored under the WEBSID key in shared preferences; it is read
        // fresh for every load, so a token renewed by re-login is picked up on the retry.
        return SharedPreferenceUtils.getSharedUtils(this).readString(
                SharedPreferencesName.WEBSID);
    }
}
