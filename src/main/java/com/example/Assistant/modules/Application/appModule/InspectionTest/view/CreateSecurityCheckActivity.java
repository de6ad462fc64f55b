/*
 * Collects and submits a new inspection record: a quality check when the "flag" intent extra is
 * true or absent, a safety check when it is false. On start it shows a loading dialog and loads
 * the projects, check natures and rectifier candidates through CreateSecurityViewImpl. Safety
 * checks also fetch check types through HttpUtils and, when three hazard-sheet ids arrive in the
 * intent, a sheet that prefills and locks the form. The pass, warning and rectification buttons
 * set the shared result field, which decides what validate demands before submit builds a
 * multipart form from the fields, the checked people and the compressed images in listPath.
 * Background HTTP replies reach the views through a main-thread Handler, and a
 * MalformedJsonException is handled as an expired login that triggers a re-login.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousGetSheet;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.SecurityType;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanData;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.LinkmanList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.LinkBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.officeList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.treeList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.uList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.CreateSecurityViewImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.ListViewAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.PeopleAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.UploadImageRecycleAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.CreateCheckInterface;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.BitmapUtil;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own view and create callback, so CreateSecurityViewImpl reports the form-data load
 * to requestSuccess, submissions to requestSubSuccess and failures of either to requestError, all
 * on this one activity instance.
 */
public class CreateSecurityCheckActivity extends AppCompatActivity implements CommonTitle.OnTitleClickListener,
        View.OnClickListener, RecycleViewLisitenter.onItemClickListener, CreateCheckInterface, IBaseCreateCallBack<CreateSecurityBean<List<uList>>,CreateSecCheckBean> {
    /**
     * check_sublime is the submit button. It is made unclickable while a submission is pending and
     * made clickable again when validation fails, on requestError and on a non-200 submit reply.
     */
    private Button btn_change, btn_pass, btn_wanring, check_sublime;
    private RecyclerView sendRecycler, peopleRecycler;
    private PeopleAdapter peopleAdapter, sendPeopleAdapter;
    private LinearLayout project_name_layout, repair_time, check_name_layout, rectifies_mess, notifyLayout, popopleLayout;
    private TextView project_name, check_name, check_people, chose_data, chose_data_name, notify_tv, people_tv;
    private EditText location_name, check_problem, rectification_requirement;
    private CommonTitle commonTitle;
    /**
     * linkBeans holds the recipients loaded per project by requestUserList; sendPeopleBeans holds
     * the rectifier candidates from the form bean's uList. The contact picker's result replaces
     * either list whole, including the checked flags that validate and submit read.
     */
    private List<LinkBean> linkBeans, sendPeopleBeans;
    private RecyclerView recy_create_check;
    /**
     * Request code handed to the image selector in pickImage and matched again in
     * onActivityResult.
     */
    private int RESULT_LOAD_IMAGE = 1000;
    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private Calendar c = Calendar.getInstance();
    private ListView check_recy;
    private UploadImageRecycleAdapter adapter;
    private CreateSecurityViewImpl viewImpl;
    private ListViewAdapter itemAdapter;
    /**
     * officeId and treeId are the project and check-nature choices that validate requires.
     * checkId, failId and dangerousId are read from the intent; when all three are non-null the
     * form is prefilled from a hazard sheet and submit uses a different endpoint.
     */
    private String officeId, treeId, checkId, failId, dangerousId;
    private ZLoadingDialog dialog;
    private DangerousGetSheet.DataBean dataBean;
    private int imageIndex = 0;
    /**
     * Original paths from the image selector, shown as thumbnails by the adapter; uploads use the
     * compressed copies in listPath instead.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Form data from the last accepted load. The project and check-nature pickers index into its
     * lists by the tapped position, so until it arrives the tree picker does nothing and the
     * project picker shows an empty list.
     */
    private CreateSecurityBean<List<uList>> bean;
    private WorkButtomDialog workButtomDialog;
    /**
     * Paths of the compressed copies, kept in the same order as the adapter's list; these files
     * are what submit uploads.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Set when a new selection arrives and cleared by the main-thread step that rebuilds listPath;
     * the remove listener also reads it to decide whether to edit listPath.
     */
    private boolean isCompressed = false;
    /**
     * Created while the activity is constructed, so messages run on the main thread. Background
     * callbacks send 0 when check types are loaded, 1 when a hazard sheet is loaded and -2 on a
     * login error.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Shows the first check type as the default. submit also falls back to that
                    // type's id while secTypeId is still 0, so the label and the value sent agree.
                    mCheckNameType.setText(securityType.getData().getTypeList().get(0).getName());
                    break;
                case 1:
                    // Hazard-sheet prefill: project and check nature become unclickable, the
                    // office and problem text come from the sheet, and treeId is fixed to "0" so
                    // validate accepts it. The form is forced into rectification mode ("2") with
                    // the pass and warning buttons disabled.
                    project_name_layout.setClickable(false);
                    check_name_layout.setClickable(false);
                    project_name.setText(dataBean.getOffice());
                    check_name.setText("重大危险源");
                    officeId = dataBean.getOfficeId();
                    check_problem.setText(dataBean.getContents());
                    treeId = "0";
                    btn_change.setTextColor(Color.parseColor("#ffffff"));
                    btn_change.setBackgroundResource(R.drawable.shape_btn_red_radius_5);
                    btn_pass.setBackgroundResource(R.drawable.normal_btn_shape);
                    btn_pass.setTextColor(Color.parseColor("#ff000000"));
                    btn_pass.setClickable(false);
                    btn_wanring.setBackground(getResources().getDrawable(R.drawable.normal_btn_shape));
                    btn_wanring.setTextColor(Color.parseColor("#ff000000"));
                    btn_wanring.setClickable(false);
                    repair_time.setVisibility(View.VISIBLE);
                    rectifies_mess.setVisibility(View.VISIBLE);
                    notifyLayout.setVisibility(View.VISIBLE);
                    popopleLayout.setVisibility(View.VISIBLE);
                    notify_tv.setText("整改人");
                    people_tv.setText("抄送人");
                    result = "2";
                    break;
                case -2:
                    // Login-error message from viewGetData.loginError hands control to the shared
                    // re-login flow.
                    MoreLoginUtils.moreLogin(CreateSecurityCheckActivity.this);
                    break;
            }
            return false;
        }
    });

    /**
     * Shows a bottom sheet of labels. Callers turn the tapped position back into an entry of the
     * list they built the labels from, so labels must be added in source order. The dialog is kept
     * in a field so the listener can dismiss it.
     */
    private void showButtomDialog(final List<String> list, WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener listener) {
        workButtomDialog = new WorkButtomDialog(this, list, true, true);
        workButtomDialog.setOnItemDialogClickListener(listener);
        workButtomDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run first because it creates viewImpl and the image adapter that initView
        // attaches and uses for loading; initListener runs last because it registers on views that
        // initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_security_check);
        initData();
        initView();
        initListener();
    }

    @Override
    public void toast(String msg, int lenght) {
        Toast.makeText(this, msg, lenght).show();
    }

    @Override
    public void initView() {
        check_sublime = (Button) findViewById(R.id.check_sumlime);
        sendRecycler = (RecyclerView) findViewById(R.id.peopl_notify_create_check);
        peopleRecycler = (RecyclerView) findViewById(R.id.recy_notify_create_check);
        check_name_layout = (LinearLayout) findViewById(R.id.check_name_layout);
        LinearLayout layout = (LinearLayout) findViewById(R.id.check_name_layout_type);
        // The check-type row exists only for safety checks, so it is hidden when flag() reports a
        // quality check.
        layout.setVisibility(flag() ? View.GONE : View.VISIBLE);
        layout.setOnClickListener(this);
        mCheckNameType = (TextView) findViewById(com.example.administrator.Assistant.R.id.check_name_type);
        project_name_layout = (LinearLayout) findViewById(R.id.project_name_layout);
        project_name = (TextView) findViewById(com.example.administrator.Assistant.R.id.project_name);
        check_name = (TextView) findViewById(com.example.administrator.Assistant.R.id.check_name);
        check_people = (TextView) findViewById(R.id.check_people);
        notifyLayout = (LinearLayout) findViewById(R.id.notify_layout);
        popopleLayout = (LinearLayout) findViewById(R.id.people_layout);
        btn_change = (Button) findViewById(R.id.repair);
        btn_pass = (Button) findViewById(R.id.pass);
        btn_wanring = (Button) findViewById(R.id.warning);
        chose_data = (TextView) findViewById(R.id.chose_data);
        commonTitle = (CommonTitle) findViewById(R.id.create_security_title);
        // Title text follows flag(): a quality-check title when true, a safety-check title
        // otherwise.
        commonTitle.initView(R.mipmap.raisebeck, 0, flag() ? "新建质量检查" : "新建安全检查");
        recy_create_check = (RecyclerView) findViewById(com.example.administrator.Assistant.R.id.recy_create_check);
        rectifies_mess = (LinearLayout) findViewById(R.id.rectifies_mess);
        repair_time = (LinearLayout) findViewById(R.id.repair_time);
        location_name = (EditText) findViewById(com.example.administrator.Assistant.R.id.location_name);
        check_problem = (EditText) findViewById(com.example.administrator.Assistant.R.id.check_problem);
        rectification_requirement = (EditText) findViewById(R.id.rectification_requirement);
        chose_data_name = (TextView) findViewById(R.id.chose_data_name);
        notify_tv = (TextView) findViewById(R.id.notify_tv);
        people_tv = (TextView) findViewById(R.id.people_tv);
        ImmersionBar.with(this).statusBarColor("#35b5e6").init();
        commonTitle.setOnTitleClickListener(this);
        project_name_layout.setOnClickListener(this);
        repair_time.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_create_check.addItemDecoration(new SpaceItemDecoration(0));
        recy_create_check.setLayoutManager(layoutManager);
        // The adapter comes from initData, which is why initData has to be called before this
        // method.
        recy_create_check.setAdapter(adapter);
        // Starts with pass styled as chosen, which matches result's initial value "0".
        btn_pass.setTextColor(Color.parseColor("#ffffff"));
        btn_wanring.setBackgroundResource(R.drawable.normal_btn_shape);
        btn_change.setBackground(getResources().getDrawable(R.drawable.normal_btn_shape));
        // A quality check loads only the quality form bean. A safety check first asks HttpUtils
        // for the check types, whose reply reaches viewGetData.data, then loads the safety form
        // bean.
        if (flag()) {
            viewImpl.loadQualityInfoBean(this, getToken(), "");
        } else {
            HttpUtils httpUtils = new HttpUtils(this, viewGetData);
            httpUtils.requestInfoByGet(AppUrlUtils.GET_SAFE_TYPE, null, getToken());
            Log.e(CreateSecurityCheckActivity.class.getSimpleName() + ".initView:", getToken() + "");
            viewImpl.loadSecurityInfoBean(this, getToken(), "");

            checkId = getIntent().getStringExtra("major_hazard_security_sheet_check_id");
            failId = getIntent().getStringExtra("major_hazard_security_sheet_fail_id");
            dangerousId = getIntent().getStringExtra("major_hazard_security_sheet_dangerous_id");
            // The hazard sheet is fetched only when all three intent ids are present; its reply
            // reaches viewGetData.getData, which prefills the form through handler message 1.
            if (checkId != null && failId != null && dangerousId != null) {
                httpUtils.requestByGet(AppUrlUtils.DANGEROUS_GET_SHEET_INFO, "id=" + dangerousId + "&&ids=" + failId + "&&checkId=" + checkId, getToken());

            }
        }
    }

    @Override
    public void initData() {
        // The presenter gets this activity as its view, so its load and submit results come back
        // to this class's callback methods.
        viewImpl = new CreateSecurityViewImpl(this);
        imageUrlList = new ArrayList<>();
        // The adapter shares imageUrlList at first, and the activity listens for taps on the add
        // tile and on thumbnails through onItemClick.
        adapter = new UploadImageRecycleAdapter(imageUrlList, this);
        adapter.setOnItem(this);
        // The loading dialog is shown straight away to cover the initial form load; requestSuccess
        // or requestError dismiss it. Taps outside it do not cancel it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00000000"))
                .setCanceledOnTouchOutside(false).show();

    }

    /**
     * Session id from shared preferences, read again on every call so a retry after re-login uses
     * whatever value is stored then. Loads pass it as is, and submissions prefix it with
     * "WEBSID=".
     */
    private String getToken() {
        return SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
    }


    @Override
    public void initListener() {
        check_sublime.setOnClickListener(this);
        commonTitle.setOnTitleClickListener(this);
        check_name_layout.setOnClickListener(this);
        btn_pass.setOnClickListener(this);
        btn_change.setOnClickListener(this);
        btn_wanring.setOnClickListener(this);
        startDataSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month from DatePicker counts from 0, hence the +1: index 2 is written as 3.
                // Neither month nor day is zero-padded.
                chose_data.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                chose_data_name.setText("");
            }
        };
        adapter.setOnRemoveItemLisitenter(new UploadImageRecycleAdapter.OnRemoveItemLisitenter() {
            @Override
            public void onRemoveItem(int position) {
                // Drops the compressed copy at the removed thumbnail's index. This relies on
                // listPath being in the same order as the adapter list. While compression runs,
                // listPath is rebuilt from the adapter list afterwards instead.
                if (!isCompressed) {
                    listPath.remove(position);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector was seeded with the current list in pickImage, so select_result is the
        // whole new selection and replaces the list rather than adding to it.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUrlList = data.getStringArrayListExtra("select_result");
            adapter.setImageUrlList(imageUrlList);
            adapter.notifyDataSetChanged();
            // Stays true until the main thread has rebuilt listPath. validate refuses a
            // rectification submit while it is true, so uploads never use a partly built list.
            isCompressed = true;
            // Compression runs on a worker thread so the screen stays responsive; the result is
            // applied on the main thread.
            final List<String> selected = new ArrayList<>(adapter.getImageUrlList());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Map<String, String> compressed = new HashMap<>();
                    for (String path : selected) {
                        compressed.put(path, BitmapUtil.compressImage(path, CreateSecurityCheckActivity.this));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer selection is still being compressed and will rebuild the list.
                            if (!compressed.keySet().containsAll(adapter.getImageUrlList())) {
                                return;
                            }
                            listPath.clear();
                            for (String path : adapter.getImageUrlList()) {
                                listPath.add(compressed.get(path));
                            }
                            isCompressed = false;
                        }
                    });
                }
            }).start();
        } else if (resultCode == 1001) {
            if (data != null) {
                Bundle bundle;
                if ((bundle = data.getExtras()) != null) {
                    // The returned list replaces the held one, and the adapter is refreshed from
                    // it so that its checked entries appear.
                    linkBeans = (List<LinkBean>) bundle.getSerializable("list");
                    Log.e(CreateSecurityCheckActivity.class.getSimpleName() + "--->", "onActivityResult: " + linkBeans.size());
                    peopleAdapter.setNameList(linkBeans);
                    peopleAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == 1002) {//整改人返回结果
            if (data != null) {
                Bundle bundle;
                if ((bundle = data.getExtras()) != null) {
                    sendPeopleBeans = (List<LinkBean>) bundle.getSerializable("list");
                    sendPeopleAdapter.setNameList(sendPeopleBeans);
                    sendPeopleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens on the date held in c, which is fixed when the activity is constructed, then chains
     * into the time picker. The chosen date and time together are written into tv.
     */
    public void showDatePickerDialog(Activity activity, final TextView tv, final Calendar c) {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                showTimePickerDialog(year + "-" + (month + 1) + "-" + day, tv);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Opens at the current hour and minute in 24-hour mode. (hourOfDay / 10) <= 0 holds only below
     * 10, so 7 becomes "07" and 14 stays "14"; minutes are padded the same way.
     */
    private void showTimePickerDialog(final String myDate, final TextView t) {
        TimePickerDialog dialog;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        dialog = new TimePickerDialog(CreateSecurityCheckActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hourStr = (hourOfDay / 10) <= 0 ? "0" + hourOfDay : hourOfDay + "";
                String minuteStr = (minute / 10) <= 0 ? "0" + minute : minute + "";
                // Clears the date hint text once a time is picked, as the date-only listener also
                // does.
                chose_data_name.setText("");
                t.setText(myDate + " " + hourStr + ":" + minuteStr);
            }
        }, hour, minute, true);
        dialog.show();
    }

    @Override
    public void onCommonTitleClick(int type) {
        if (type == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次确认退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    private long mExitTime;
    private TextView mCheckNameType;

    @Override
    public void onClick(View view) {
        // Central click handler for the pickers, the three result buttons, the date row and the
        // submit button.
        switch (view.getId()) {
            case R.id.check_name_layout:
                // Ignored until the form bean has loaded. The chosen label and treeId both come
                // from the tapped position in the same tree list.
                if (bean == null || bean.getTreeList() == null) break;
                List<String> list = new ArrayList<>();
                for (treeList treeList : bean.getTreeList()) {
                    list.add(treeList.getName());
                }
                showButtomDialog(list, new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        check_name.setText(bean.getTreeList().get(position).getName());
                        treeId = bean.getTreeList().get(position).getId();
                        workButtomDialog.dismiss();
                    }
                });
                break;
            case R.id.check_name_layout_type:
                // Does nothing until check types have loaded; the chosen type's id goes to
                // secTypeId, which submit sends as typeId.
                if (null == securityType) return;
                list = new ArrayList<>();
                for (SecurityType.DataBean.TypeListBean bean : securityType.getData().getTypeList()) {
                    list.add(bean.getName());
                }
                showButtomDialog(list, new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        mCheckNameType.setText(securityType.getData().getTypeList().get(position).getName());
                        secTypeId = securityType.getData().getTypeList().get(position).getId();
                        workButtomDialog.dismiss();
                    }
                });
                break;
            case R.id.check_sumlime:
                // Shows the loading dialog and blocks repeat taps, then validates in a runnable
                // posted 10 ms later. If validation fails, both changes are undone. If it passes,
                // the button stays disabled until a submit callback re-enables it or the activity
                // finishes.
                dialog.show();
                check_sublime.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (validate()) {
                            submit();
                        } else {
                            check_sublime.setClickable(true);
                            dialog.dismiss();
                        }
                    }
                }, 10);
                break;
            // Pass mode hides the date, requirement and both person rows; with result "0",
            // validate asks for no person at all.
            case R.id.pass:
                btn_pass.setTextColor(Color.parseColor("#ffffff"));
                btn_pass.setBackgroundResource(R.drawable.shape_btn);
                btn_wanring.setTextColor(Color.parseColor("#ff000000"));
                btn_wanring.setBackgroundResource(R.drawable.normal_btn_shape);
                btn_change.setTextColor(Color.parseColor("#ff000000"));
                btn_change.setBackground(getResources().getDrawable(R.drawable.normal_btn_shape));
                repair_time.setVisibility(View.GONE);
                rectifies_mess.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.GONE);
                popopleLayout.setVisibility(View.GONE);
                result = "0";
                break;
            // The option list may be empty when the form bean or its office list is missing, in
            // which case the sheet has nothing to pick.
            case R.id.project_name_layout:
                //项目名称
                List<String> project = new ArrayList<>();
                if (bean!=null&&bean.getOfficeList()!=null&&bean.getOfficeList().size()>0) {
                    for (officeList officeList : bean.getOfficeList()) {
                        project.add(officeList.getName());
                    }
                }
                showButtomDialog(project, new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
                    @Override
                    public void onItemLongClick(View view, int position) {
                        workButtomDialog.dismiss();
                        project_name.setText(bean.getOfficeList().get(position).getName());
                        officeId = bean.getOfficeList().get(position).getId();
                        //得到人员列表
                        dialog.show();
                        requestUserList();
                    }
                });
                break;
            // Rectification mode shows the date, requirement and both person rows; with result
            // "2", validate requires the requirement text, a rectifier, a recipient and finished
            // image compression.
            case R.id.repair:
                btn_change.setTextColor(Color.parseColor("#ffffff"));
                btn_change.setBackgroundResource(R.drawable.shape_btn_red_radius_5);
                btn_pass.setBackgroundResource(R.drawable.normal_btn_shape);
                btn_pass.setTextColor(Color.parseColor("#ff000000"));
                btn_wanring.setBackground(getResources().getDrawable(R.drawable.normal_btn_shape));
                btn_wanring.setTextColor(Color.parseColor("#ff000000"));
                repair_time.setVisibility(View.VISIBLE);
                rectifies_mess.setVisibility(View.VISIBLE);
                notifyLayout.setVisibility(View.VISIBLE);
                popopleLayout.setVisibility(View.VISIBLE);
                notify_tv.setText("整改人");
                people_tv.setText("抄送人");
                result = "2";
                break;
            case R.id.repair_time:
                // Date first and then time, both written into chose_data. If this is never used
                // the placeholder stays, and submit sends an empty date.
                showDatePickerDialog(this, chose_data, c);
                break;
            // Warning mode leaves only the person row that shows the notify label; with result
            // "1", validate requires at least one checked recipient in linkBeans.
            case R.id.warning:
                btn_wanring.setTextColor(Color.parseColor("#ffffff"));
                btn_wanring.setBackgroundResource(R.drawable.shape_btn);
                btn_pass.setTextColor(Color.parseColor("#ff000000"));
                btn_pass.setBackgroundResource(R.drawable.normal_btn_shape);
                btn_change.setTextColor(Color.parseColor("#ff000000"));
                btn_change.setBackground(getResources().getDrawable(R.drawable.normal_btn_shape));
                repair_time.setVisibility(View.GONE);
                rectifies_mess.setVisibility(View.GONE);
                notifyLayout.setVisibility(View.GONE);
                popopleLayout.setVisibility(View.VISIBLE);
                notify_tv.setText("整改人");
                people_tv.setText("通知人");
                result = "1";
                break;
        }
    }

    /**
     * On a non-200 code or an error not recovered by logging in again, the project choice is reset
     * and officeId cleared, so validate blocks submission. A MalformedJsonException is treated as an
     * expired login: log in again,
     * then retry this request.
     */
    private void requestUserList() {
        // Uses a separate callback because this load returns a contact list rather than the form
        // bean handled by the activity's own requestSuccess.
        viewImpl.loadUserlist(new IBaseCreateCallBack<LinkmanBean<LinkmanData>, CreateSecCheckBean>() {
            @Override
            public void requestSuccess(LinkmanBean<LinkmanData> bean) {
                dialog.dismiss();
                // Codes are compared as strings, and only "200" counts as success; the member list
                // replaces linkBeans through initPeopleRecy.
                if (bean.getCode().equals("200")) {
                    //加载组织成员
                    initPeopleRecy(bean.getData().getData());
                } else {
                    project_name.setText("请选择");
                    officeId = null;
                    toast("加载失败",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean bean) {

            }

            @Override
            public void requestError(Throwable throwable) {
                throwable.printStackTrace();
                dialog.dismiss();
                // An expired login is recognised only by the exception's simple class name.
                if (throwable.getClass().getSimpleName().equals("MalformedJsonException")) {
                    UserUtils.AgainLogin(CreateSecurityCheckActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            // The retry reads officeId at that moment, so it loads the project
                            // that is selected when the re-login completes.
                            requestUserList();
                        }

                        @Override
                        public void onFailure() {
                            // View changes are posted through the main-thread handler before they
                            // touch any views.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    project_name.setText("请选择");
                                    officeId = null;
                                    toast("请求失败",Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    });
                } else {
                    project_name.setText("请选择");
                    officeId = null;
                    toast("请求失败",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void requestComplete(int type) {

            }

            @Override
            public void beforeRequest(int type) {

            }
        }, getToken(), officeId);
    }

    public void submit() {
        // Each entry becomes one form part in the loop below; a HashMap is used, so the order of
        // the parts is not fixed.
        Map<String, String> param = new HashMap<>();
        // checkId is sent only when the screen was opened from a hazard sheet.
        if (checkId != null) {
            param.put("checkId", checkId);
        }
        param.put("checkOffice", officeId);
        param.put("treeId", treeId);
        // Comma-joined ids of the checked recipients, for example "7,9" when ids 7 and 9 are
        // checked, or "" when none are.
        String checkSend = "";
        if (linkBeans != null) {
            for (LinkBean linkBean : linkBeans) {
                if (linkBean.isChecked()) {
                    if (checkSend.equals("")) {
                        checkSend = linkBean.getId();
                    } else {
                        checkSend += "," + linkBean.getId();
                    }
                }
            }
        }
        param.put("checkSend", checkSend);
        param.put("checkCon", location_name.getText().toString());
        param.put("checkResult", check_problem.getText().toString());
        param.put("result", result);
        // For safety checks validate ensures that check types have loaded whenever secTypeId is 0,
        // so the first type's id can stand in. Quality checks send "0".
        if (!flag()&&secTypeId==0){
            secTypeId=securityType.getData().getTypeList().get(0).getId();
        }
        param.put("typeId", secTypeId+"");
        // Only the first checked rectifier is sent, even if the picker left several checked.
        String rectUId = "";
        if (sendPeopleBeans != null) {
            for (LinkBean bean : sendPeopleBeans) {
                if (bean.isChecked()) {
                    rectUId = bean.getId();
                    break;
                }
            }
        }
        param.put("rectUId", rectUId);
        param.put("describe", rectification_requirement.getText().toString());
        // The placeholder text from the date row is turned into an empty value, so an unset date
        // is sent empty.
        param.put("rectifiesteDate", chose_data.getText().toString().equals("请选择日期") ? "" : chose_data.getText().toString());
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Set<String> stringSet = param.keySet();
        for (String key : stringSet) {
            builder.addFormDataPart(key, param.get(key));
        }
        // Each compressed file in listPath is attached as an "uploadfile" part with an image/png
        // type, in adapter order.
        if (adapter.getImageUrlList() != null) {
            for (String path : listPath) {
                File file = new File(path);
                builder.addFormDataPart("uploadfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        MultipartBody body = builder.build();
        // Endpoint choice: quality checks use subQualityCheck. Safety checks use subSecCheck when
        // all three hazard-sheet ids are present and subCheck otherwise.
        if (flag()) {//质量
            viewImpl.subQualityCheck(this, "WEBSID=" + getToken(), body);
        } else {//安全
            if (checkId != null && dangerousId != null && failId != null) {
                viewImpl.subSecCheck(this, "WEBSID=" + getToken(), body);
            } else {
                viewImpl.subCheck(this, "WEBSID=" + getToken(), body);
            }
        }
    }


    /**
     * Checks run in a fixed order; the first one that fails shows its toast and returns false. For
     * example, result "2" with the requirement filled and a rectifier chosen but no recipient
     * fails at the recipient check.
     */
    public boolean validate() {
        if (officeId == null || officeId.equals("")) {
            toast("请选择项目",Toast.LENGTH_SHORT);
            return false;
        } else if (treeId == null || treeId.equals("")) {
            toast("请选择检查性质",Toast.LENGTH_SHORT);
            return false;
        } else if (result.equals("1") && !isLinkBeanChecked(linkBeans)) {
            toast("请选择抄送人",Toast.LENGTH_SHORT);
            return false;
        } else if (result.equals("2")) {
            if (rectification_requirement.getText().toString().trim().isEmpty()) {
                toast("请输入整改要求",Toast.LENGTH_SHORT);
                return false;
            } else if (!isLinkBeanChecked(sendPeopleBeans)) {
                toast("请选择整改人",Toast.LENGTH_SHORT);
                return false;
            } else if (!isLinkBeanChecked(linkBeans)) {
                toast("请选择抄送人",Toast.LENGTH_SHORT);
                return false;
            }else if (isCompressed){
                toast("正在处理图片，请稍等",Toast.LENGTH_SHORT);
                return false;
            }
        }
        // For safety checks a type must exist either from the picker or from the loaded list that
        // submit falls back on; once check types have loaded, this check passes.
        if (!flag() && secTypeId == 0 && securityType == null) {
            toast("请选择检查类型",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null or empty list, and true at the first checked entry.
     */
    public boolean isLinkBeanChecked(List<LinkBean> list) {
        if (list == null) {
            return false;
        }
        for (LinkBean linkBean : list) {
            if (linkBean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int i) {
        switch (view.getId()) {
            case R.id.add_image:
                requestPermission();
                break;
            case R.id.widget_icon:
                picViewer(i, adapter.getImageUrlList());
                break;

        }
    }

    /**
     * The progress and lifecycle hooks from the view interface do nothing here; the loading dialog
     * is shown and dismissed directly by onClick, initData and the result callbacks.
     */
    @Override
    public void beforeRequest(int type) {

    }

    @Override
    public void requestComplete(int type) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void showProgress(int type) {

    }

    @Override
    public void hideProgress(int type) {

    }

    @Override
    public void requestError(Throwable throwable) {
        throwable.printStackTrace();
        dialog.dismiss();
        check_sublime.setClickable(true);
        // After a successful re-login only the form data is loaded again; a submission that failed
        // this way has to be sent again by the user.
        if (throwable.getClass().getSimpleName().equals("MalformedJsonException")) {
            //登录超时
            UserUtils.AgainLogin(this, new CallBack() {
                @Override
                public void onSuccess(Object response) {
                    Log.e(CreateSecurityCheckActivity.class.getSimpleName() + ".onSuccess:", "");
                    if (flag()) {//质量
                        viewImpl.loadQualityInfoBean(CreateSecurityCheckActivity.this, getToken(), "");
                    } else {//安全
                        viewImpl.loadSecurityInfoBean(CreateSecurityCheckActivity.this, getToken(), "");
                    }
                }

                @Override
                public void onFailure() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast("请求失败",Toast.LENGTH_SHORT);
                        }
                    });
                }
            });
        } else {
            Toast.makeText(CreateSecurityCheckActivity.this, "加载失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void loadDataSuccess(CreateSecurityBean bean) {

    }

    /**
     * Current user's record; requestSuccess shows its name as the inspector.
     */
    private ResultCode getUserinfo() {
        return UserUtils.getInstance(getApplicationContext()).getresultCode();
    }

    /**
     * Listener for the HttpUtils requests started in initView. data parses a check-type list and
     * getData a hazard sheet; each stores the result in a field and sends a handler message so the
     * views change on the main thread.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void data(String data) {
            Log.e(CreateSecurityCheckActivity.class.getSimpleName() + ".data:", data + "");
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A reply without code "200" is ignored, and so is a reply that is not valid JSON.
                // securityType then stays null, and validate blocks safety submissions while
                // secTypeId is 0.
                if (jsonObject.getString("code").equals("200")) {
                    securityType = new Gson().fromJson(data, SecurityType.class);
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }

        @Override
        public void getData(String data) {
            Log.e(CreateSecurityCheckActivity.class.getSimpleName() + ".getData:", data + "");
            try {
                JSONObject jsonObject = new JSONObject(data);
                // As with check types, a hazard sheet is applied only on code "200", and then only
                // through handler message 1.
                if (jsonObject.getString("code").equals("200")) {
                    DangerousGetSheet dangerousGetSheet = new Gson().fromJson(data, DangerousGetSheet.class);
                    dataBean = dangerousGetSheet.getData();
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Result mode sent to the server and read by validate: "0" from the pass button, "1" from
     * warning, "2" from rectification.
     */
    private String result = "0";
    private SecurityType securityType;
    /**
     * 0 means no check type has been picked yet; submit falls back to the first loaded type in
     * that case.
     */
    private int secTypeId;

    @Override
    public void requestSuccess(CreateSecurityBean<List<uList>> bean) {
        Log.e(CreateSecurityCheckActivity.class.getSimpleName() + ".requestSuccess:", bean + "");
        dialog.dismiss();
        this.bean = bean;
        // "200" and "0" are accepted and "500" shows an internal-error toast; any other code only
        // closes the dialog.
        if (this.bean.getCode().equals("200") || this.bean.getCode().equals("0")) {
            ResultCode userinfo = getUserinfo();
            check_people.setText(userinfo.getName());
            // Defaults are chosen only when the screen was not opened from a hazard sheet, because
            // handler message 1 sets office and tree in that case.
            if (checkId == null && dangerousId == null && failId == null) {
                if (this.bean.getOfficeList() != null && this.bean.getOfficeList().size() > 0) {
                    project_name.setText(this.bean.getOfficeList().get(0).getName());
                    officeId = this.bean.getOfficeList().get(0).getId();
                    // With exactly one project there is nothing to choose, so the row becomes
                    // unclickable.
                    if (this.bean.getOfficeList().size() == 1) {
                        project_name_layout.setClickable(false);
                    }
                }
                // The first check nature is preselected; the row also becomes unclickable when it
                // is the only one.
                if (this.bean.getTreeList() != null && this.bean.getTreeList().size() > 0) {
                    if (this.bean.getTreeList().size() == 1) {
                        check_name.setText(this.bean.getTreeList().get(0).getName());
                        treeId = this.bean.getTreeList().get(0).getId();
                        check_name_layout.setClickable(false);
                    } else if (this.bean.getTreeList().size() > 1) {
                        check_name.setText(this.bean.getTreeList().get(0).getName());
                        treeId = this.bean.getTreeList().get(0).getId();
                    }
                }
            }
            if (this.bean.getuList() != null&&this.bean.getuList().size()>0) {
                //初始化列表中的人员列表
                initSendPeopleRecy(this.bean.getuList());
            }
            // Recipients load for whatever officeId holds now, which is the first project unless
            // the hazard-sheet path set it.
            requestUserList();
        } else if (this.bean.getCode().equals("500")) {
            toast("内部错误",Toast.LENGTH_SHORT);
        }
        Log.e(CreateSecurityCheckActivity.class.getSimpleName() + "--->", "requestSuccess: " + bean.getTreeList());
    }

    @Override
    public void requestSubSuccess(CreateSecCheckBean bean) {
        Log.e(" xxx", "requestSubSuccess: " + bean.toString());
        dialog.dismiss();
        if (bean.getCode().equals("200")) {
            toast("新增成功",Toast.LENGTH_SHORT);
            setResult(1);
            finish();
        } else {
            setResult(1);
            check_sublime.setClickable(true);
            toast("新增失败",Toast.LENGTH_SHORT);
        }
    }

    /**
     * Rebuilds the rectifier list from uList and attaches a new adapter. Tapping any item opens
     * LinkmanActicity with the whole list, flag false and request code 1002; its result replaces
     * the list in onActivityResult.
     */
    private void initSendPeopleRecy(List<uList> uLists) {
        sendPeopleBeans = new ArrayList<>();
        if (uLists != null && uLists.size() > 0) {
            for (uList list2 : uLists) {
                LinkBean bean = new LinkBean(list2.getName(), list2.getId());
                sendPeopleBeans.add(bean);
            }
        }
        sendPeopleAdapter = new PeopleAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sendRecycler.setLayoutManager(manager);
        sendRecycler.setAdapter(sendPeopleAdapter);
        sendRecycler.addItemDecoration(new SpaceItemDecoration(0));
        sendPeopleAdapter.setOnItem(new RecycleViewLisitenter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CreateSecurityCheckActivity.this, LinkmanActicity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("flag", false);

                bundle.putSerializable("list", (Serializable) sendPeopleBeans);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1002);
            }
        });

    }

    /**
     * Same pattern as the rectifier list, for recipients: the picker opens with flag true and
     * request code 1001, and the list is rebuilt each time a project's members load.
     */
    private void initPeopleRecy(List<LinkmanList> linkmanLists) {
        linkBeans = new ArrayList<>();
        if (linkmanLists != null && linkmanLists.size() > 0) {
            for (LinkmanList list2 : linkmanLists) {
                LinkBean bean = new LinkBean(list2.getName(), list2.getId());
                linkBeans.add(bean);
            }
        }
        peopleAdapter = new PeopleAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleRecycler.setLayoutManager(manager);
        peopleRecycler.setAdapter(peopleAdapter);
        peopleRecycler.addItemDecoration(new SpaceItemDecoration(0));
        peopleAdapter.setOnItem(new RecycleViewLisitenter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CreateSecurityCheckActivity.this, LinkmanActicity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) linkBeans);
                intent.putExtras(bundle);
                intent.putExtra("flag", true);
                startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * true, or no extra at all, selects the quality-check flow; false selects the safety-check
     * flow with its check types and hazard-sheet support.
     */
    private boolean flag() {
        return getIntent().getBooleanExtra("flag", true);
    }


    //调用相冊或相機
    public void requestPermission() {
        // The picker opens only when both storage and camera permission are already granted;
        // otherwise both are requested with request code 7.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            pickImage();
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
    }

    /**
     * Allows up to 9 images in multi mode and pre-selects the current list, so the result replaces
     * the whole selection.
     */
    private void pickImage() {
        MultiImageSelector multiImageSelector = MultiImageSelector.create(this);
        multiImageSelector.count(9);
        multiImageSelector.multi();
        multiImageSelector.origin(adapter.getImageUrlList());
        multiImageSelector.start(this, RESULT_LOAD_IMAGE);
    }

    /**
     * Opens the full-screen viewer on the given list starting at position; the list is passed as
     * an ArrayList extra.
     */
    public void picViewer(int position, List<String> list) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) list);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //继承了Activity的onKeyDown方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次确认退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
