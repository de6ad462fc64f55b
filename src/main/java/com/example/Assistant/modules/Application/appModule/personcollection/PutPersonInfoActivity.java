/*
 * Registers a person from scanned ID-card data. initView takes the recognized card fields and a
 * photo file path from the launching intent, labels the reused include rows, and starts requests
 * whose replies arrive in viewGetData; those replies fill the team, work-type and job lists and
 * the device number. Radio buttons and the spinner keep userType, insurance, threeEdu, isLeader
 * and personUnit current. Tapping upload checks the form and posts the map built by upData; the
 * reply reaches info, which signals handler to show the outcome or open the name-bank screen.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.bitmaputils.BitmapUtils;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.servicenamemanager.entity.JobType;
import com.example.Assistant.servicenamemanager.entity.JobTypeAndPersonType;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.Tools;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initView uses every field marked ViewInject straight away, so they must be bound from this
 * layout before it runs; the other views are found inside those include rows.
 */
@ContentView(R.layout.activity_put_person_info)
public class PutPersonInfoActivity extends BaseActivity {

    /**
     * The selected position, as a decimal string, becomes personUnit, which is sent on upload and
     * is also the type of the job-list request.
     */
    @ViewInject(R.id.et_fragment_put_work_person_info_phone_five)
    private Spinner etFragmentPutWorkPersonInfoPhoneFive;
    /**
     * The two radio buttons in this row switch between labour staff (userType "1") and post staff
     * (userType "2"), and that choice decides which lists both pickers offer.
     */
    @ViewInject(R.id.il_put_person_info_job_type)
    private LinearLayout mIlPutPersonInfoJobType;
    private TextView mTvFragmentPutPersonInfoEditName;
    /**
     * Holds the recognized card fields from the intent; upData and handler's success case
     * dereference it with no null check, so the activity must be started with this extra.
     */
    private IDCardImageResult result;
    /**
     * Path of the third photo; on upload it is decoded and sent as the photo field.
     */
    private String path;
    /**
     * Team records parsed by getData; only their team names are kept, in groupList.
     */
    private List<ClassJob.DataBean> dataBeans;
    /**
     * Team names for labour staff; getData appends without clearing, so each reply adds to this
     * list.
     */
    List<String> groupList;
    /**
     * Refilled from departArray each time the department picker opens.
     */
    List<String> departmentList;
    /**
     * workTypeList and workTypeIdList are filled together in datainfo and read at the same
     * position, so they must stay the same length.
     */
    List<String> workTypeList;
    /**
     * jobTypeList and jobTypeId are parallel in the same way; requestJobList and getInfo clear
     * both before a reload.
     */
    List<String> jobTypeList;
    List<String> jobTypeId;
    List<String> workTypeIdList;
    /**
     * Fixed department names offered in the group picker when post staff is chosen.
     */
    private String[] departArray = {"项目管理人员组", "项目经理部", "总工办", "工程部", "商务部", "安全部",
            "质检部", "物资部", "技术部", "内业部", "造价部", "BIM中心", "智慧工地中心",
            "信息部", "党支部", "保安部", "综合办", "合同部", "财务部", "劳资部", "测量部",
            "机电部", "安装部"};
    @ViewInject(R.id.il_put_person_info_group)
    private LinearLayout mIlPutPersonInfoGroup;
    @ViewInject(R.id.il_put_person_info_job)
    private LinearLayout mIlPutPersonInfoJob;
    private TextView mTvFragmentPutPersonInfoEditGroup;
    EditText mEtFragmentPutPersonInfoGroup;
    /**
     * Set when a group is picked, then overwritten in upData from the group field's text.
     */
    String teamName="";
    private EditText editText;
    /**
     * These defaults match the buttons checked in initView: insurance yes, three-level education
     * yes, not a leader, labour staff. Each listener writes its value only when its button becomes
     * checked.
     */
    private String insurance="1",threeEdu="1",isLeader="0",userType="1";
    @ViewInject(R.id.il_put_person_contact_way)
    private LinearLayout mIlPutPersonContactWay;
    @ViewInject(R.id.il_put_person_info_may_migrant_workers_insurance_yes_or_no)
    private LinearLayout mIlPutPersonInfoMayMigrantWorkersInsuranceYesOrNo;
    @ViewInject(R.id.il_put_person_info_learn_tertiary_education_yes_or_no)
    private LinearLayout mIlPutPersonInfoLearnTertiaryEducationYesOrNo;
    @ViewInject(R.id.il_put_person_info_leading_official_yes_or_no)
    private LinearLayout mIlPutPersonInfoLeadingOfficialYesOrNo;
    @ViewInject(R.id.tv_make_sure_upload)
    private TextView tv_make_sure_upload;
    /**
     * Choosing a work type sets this and clears jobId; choosing a job clears this, so a later pick
     * replaces the earlier one.
     */
    String workId ="";
    private HttpUtils httpUtils;
    String workName = "";
    /**
     * Device MAC from data(); empty until that reply arrives, and sent as dev_mac.
     */
    String devNumber = "";
    String jobName = "";
    String jobId = "" ;
    /**
     * Stays "0" until the spinner reports a selection.
     */
    String personUnit = "0";
    EditText mEtFragmentPutPersonInfoJob;


    /**
     * code, msg and data are written by info and read by handler when it shows the outcome.
     */
    String code;
    String msg;
    String data;
    /**
     * Set by data() before it sends message 12, whose toast shows it.
     */
    private String errorMessage;

    @Override//初始化界面
    protected void initView() {
        // Both extras are read under fixed keys, so the launching screen must use the same keys.
        result = (IDCardImageResult) getIntent().getSerializableExtra("人员信息");
        path = getIntent().getStringExtra("第三张图片");
        groupList = new ArrayList<>();
        departmentList = new ArrayList<>();
        workTypeList = new ArrayList<>();
        jobTypeList = new ArrayList<>();
        jobTypeId = new ArrayList<>();
        workTypeIdList = new ArrayList<>();

        // Every include row reuses the same child ids, so each label and field is found through
        // its own container, not the activity.
        TextView jobtype = mIlPutPersonInfoJobType.findViewById(R.id.tv_fragment_put_info_select_name);
        jobtype.setText("工种类型");


        mTvFragmentPutPersonInfoEditGroup = mIlPutPersonInfoGroup.findViewById(R.id.tv_fragment_put_person_info_edit_name);
        mTvFragmentPutPersonInfoEditGroup.setText("班组");

        mTvFragmentPutPersonInfoEditName = mIlPutPersonInfoJob.findViewById(R.id.tv_fragment_put_person_info_edit_name);
        mTvFragmentPutPersonInfoEditName.setText("工种");


        TextView tv_fragment_put_person_info_edit_name = mIlPutPersonContactWay.findViewById(R.id.tv_fragment_put_person_info_edit_name);
        tv_fragment_put_person_info_edit_name.setText("联系方式");

        TextView tv_fragment_put_info_select_name_7 = mIlPutPersonInfoLeadingOfficialYesOrNo.findViewById(R.id.tv_fragment_put_info_select_name);
        tv_fragment_put_info_select_name_7.setText("是否是负责人");
        TextView tv_fragment_put_info_select_name_6 = mIlPutPersonInfoLearnTertiaryEducationYesOrNo.findViewById(R.id.tv_fragment_put_info_select_name);
        tv_fragment_put_info_select_name_6.setText("是否完成三级教育");
        TextView tv_fragment_put_info_select_name_4 = mIlPutPersonInfoMayMigrantWorkersInsuranceYesOrNo.findViewById(R.id.tv_fragment_put_info_select_name);
        tv_fragment_put_info_select_name_4.setText("是否购买民工保险");


        mEtFragmentPutPersonInfoGroup = mIlPutPersonInfoGroup.findViewById(R.id.et_fragment_put_person_info);
        mEtFragmentPutPersonInfoGroup.setHint("请选择班组");
        mEtFragmentPutPersonInfoJob = mIlPutPersonInfoJob.findViewById(R.id.et_fragment_put_person_info);
        mEtFragmentPutPersonInfoJob.setHint("请选择工种");
        // Contact phone field; the upload check requires exactly 11 characters in it.
        editText = (EditText) mIlPutPersonContactWay.findViewById(R.id.et_fragment_put_person_info);

        editText.setHint("请输入联系方式");
        View viewById = mIlPutPersonContactWay.findViewById(R.id.iv_fragment_put_person_info);

        // The contact row's picker icon is hidden because the phone is typed, not picked.
        viewById.setVisibility(View.GONE);

        RadioButton radioButtonDesignate = (RadioButton) mIlPutPersonInfoJobType.findViewById(R.id.rb_fragment_put_info_select_first_select);
        // Both picker fields are disabled so their text only comes from the selection dialogs.
        mEtFragmentPutPersonInfoGroup.setEnabled(false);
        mEtFragmentPutPersonInfoJob.setEnabled(false);
        // Checked before its listener is attached, so the reset below does not run at start-up.
        radioButtonDesignate.setChecked(true);
        // Switching back to labour staff restores the team and work-type labels and hints and
        // clears both fields, so a department or post chosen earlier is not sent.
        radioButtonDesignate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTvFragmentPutPersonInfoEditName.setText("工种");
                mTvFragmentPutPersonInfoEditGroup.setText("班组");

                mEtFragmentPutPersonInfoGroup.setHint("请选择班组");
                mEtFragmentPutPersonInfoJob.setHint("请选择工种");
                mEtFragmentPutPersonInfoGroup.setEnabled(false);
                mEtFragmentPutPersonInfoJob.setEnabled(false);
                userType = "1";
                mEtFragmentPutPersonInfoGroup.setText("");
                mEtFragmentPutPersonInfoJob.setText("");

            }

        });

        // The progress dialog stays up until handler gets a message, since handleMessage closes it
        // first for every message.
        showDialog();
        // httpUtils must exist before requestJobList runs, as that method posts through it.
        httpUtils = new HttpUtils(this, viewGetData);
        httpUtils.requestByGetInfo(AppUrlUtils.GET_JOB_AND_DE_TYPE, null, webSID);
        httpUtils.requestInfoByGet(new MainUrl().getDevType(), null, webSID);
        httpUtils.requestByGet(AppUrlUtils.GET_CLASS, null, webSID);
        requestJobList();

        // Switching to post staff relabels both rows as department and post, clears them, and
        // reloads the job list for the current personUnit.
        RadioButton radioButtonAppoint = (RadioButton) mIlPutPersonInfoJobType.findViewById(R.id.rb_fragment_put_info_select_second_select);
        radioButtonAppoint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mTvFragmentPutPersonInfoEditName.setText("岗位");
                mTvFragmentPutPersonInfoEditGroup.setText("部门");
                mEtFragmentPutPersonInfoGroup.setHint("请选择部门");
                mEtFragmentPutPersonInfoJob.setHint("请选择岗位");
                userType = "2";
                mEtFragmentPutPersonInfoGroup.setText("");
                mEtFragmentPutPersonInfoJob.setText("");
                requestJobList();
            }
        });
        View ivFragmentPutPersonInfo = mIlPutPersonInfoGroup.findViewById(R.id.iv_fragment_put_person_info);
        // Post staff pick from departArray; labour staff pick from the team names the server sent.
        // The chosen entry fills the field and teamName.
        ivFragmentPutPersonInfo.setOnClickListener(v -> {
            if (!radioButtonDesignate.isChecked()) {
                departmentList.clear();
                Collections.addAll(departmentList, departArray);
                DialogUtils.setDialogThisProjectList(this, departmentList, new DialogFunction() {
                    @Override
                    public void dialogListThisProjectList(AlertDialog dialog, String node, int position) {
                        mEtFragmentPutPersonInfoGroup.setText((departmentList).get(position));
                        teamName = departmentList.get(position);
                    }
                });
            } else {
                DialogUtils.setDialogThisProjectList(this, groupList, new DialogFunction() {
                    @Override
                    public void dialogListThisProjectList(AlertDialog dialog, String node, int position) {
                        mEtFragmentPutPersonInfoGroup.setText((groupList).get(position));
                        teamName = groupList.get(position);
                    }
                });
            }
        });

        View im_wangzhu = mIlPutPersonInfoJob.findViewById(R.id.iv_fragment_put_person_info);

        // Post staff pick a job, whose id is read from jobTypeId at the same position; labour
        // staff pick a work type with its id from workTypeIdList. Each pick clears the other id.
        im_wangzhu.setOnClickListener(v -> {
            Log.e("TAG", "initView: "+!radioButtonDesignate.isChecked() );
            if (!radioButtonDesignate.isChecked()) {
                DialogUtils.setDialogThisProjectList(this, jobTypeList, new DialogFunction() {
                    @Override
                    public void dialogListThisProjectList(AlertDialog dialog, String node, int position) {
                        jobName = jobTypeList.get(position);
                        jobId = jobTypeId.get(position);
                        mEtFragmentPutPersonInfoJob.setText(jobName);
                        workId = "";
                    }
                });
            } else {
                DialogUtils.setDialogThisProjectList(this, workTypeList, new DialogFunction() {
                    @Override
                    public void dialogListThisProjectList(AlertDialog dialog, String node, int position) {
                        workName = workTypeList.get(position);
                        workId = workTypeIdList.get(position);
                        mEtFragmentPutPersonInfoJob.setText(workName);
                        jobId = "";
                    }
                });
            }

        });

        // Checked before its listener exists, so insurance keeps its field default of "1" until
        // the user changes it.
        RadioButton radioButtonYesHaveMinGongBaoXian = (RadioButton) mIlPutPersonInfoMayMigrantWorkersInsuranceYesOrNo.findViewById(R.id.rb_fragment_put_info_select_first_select);
        radioButtonYesHaveMinGongBaoXian.setChecked(true);
        radioButtonYesHaveMinGongBaoXian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                insurance = "1";
            }
        });
        RadioButton radioButton_no_HaveMinGongBaoXian = (RadioButton) mIlPutPersonInfoMayMigrantWorkersInsuranceYesOrNo.findViewById(R.id.rb_fragment_put_info_select_second_select);
        radioButton_no_HaveMinGongBaoXian.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                insurance = "0";
            }
        });

        RadioButton radioButtonYesSanJiJiaoYu = (RadioButton) mIlPutPersonInfoLearnTertiaryEducationYesOrNo.findViewById(R.id.rb_fragment_put_info_select_first_select);
        radioButtonYesSanJiJiaoYu.setChecked(true);
        radioButtonYesSanJiJiaoYu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                threeEdu = "1";
            }
        });
        RadioButton radioButtonNoSanJiJiaoYu = (RadioButton) mIlPutPersonInfoLearnTertiaryEducationYesOrNo.findViewById(R.id.rb_fragment_put_info_select_second_select);
        radioButtonNoSanJiJiaoYu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                threeEdu = "0";
            }
        });

        // Leader yes sets "1"; the no button below is the default and is checked before its
        // listener is attached.
        RadioButton radioButtonYesCharge = (RadioButton) mIlPutPersonInfoLeadingOfficialYesOrNo.findViewById(R.id.rb_fragment_put_info_select_first_select);
        radioButtonYesCharge.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isLeader = "1";
            }
        });
        RadioButton radioButtonNoCharge = (RadioButton) mIlPutPersonInfoLeadingOfficialYesOrNo.findViewById(R.id.rb_fragment_put_info_select_second_select);
        radioButtonNoCharge.setChecked(true);
        radioButtonNoCharge.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isLeader = "0";
            }
        });


        // Labels are set in code because all four rows share one include layout with generic
        // buttons.
        radioButtonDesignate.setText("劳务人员");
        radioButtonYesCharge.setText("是");
        radioButtonYesSanJiJiaoYu.setText("是");
        radioButtonYesHaveMinGongBaoXian.setText("是");
        radioButtonAppoint.setText("岗位人员");
        radioButtonNoCharge.setText("否");
        radioButtonNoSanJiJiaoYu.setText("否");
        radioButton_no_HaveMinGongBaoXian.setText("否");

        // Example: picking the third item sets personUnit to "2". For post staff the chosen post
        // is cleared and the job list is reloaded for the new unit, since post ids depend on it.
        etFragmentPutWorkPersonInfoPhoneFive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                personUnit = position + "";
                if ("2".equals(userType)){
                    mEtFragmentPutPersonInfoJob.setText(null);
                    mEtFragmentPutPersonInfoJob.setHint("请选择岗位");
                    requestJobList();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Clears the chosen job and both job lists before posting type=personUnit, so a stale id can
     * never pair with a name from a new list.
     */
    public void requestJobList() {
        showDialog();
        jobId = "";
        jobName = "";
        jobTypeList.clear();
        jobTypeId.clear();
        Map<String, String> parames = new HashMap<>();
        parames.put("type", personUnit);
        httpUtils.requestByPost(AppUrlUtils.JOB_LIST, parames, webSID);
    }

    /**
     * Created while the activity is built, so messages are handled on that thread's looper;
     * callbacks use it to reach the UI.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs for every message, including -3 from getInfo, which has no case of its own.
            closeDialog();
            switch (message.what) {
                case -2:
                    closeDialog();
                    // Message -2 comes from loginError and hands over to the re-login flow.
                    MoreLoginUtils.moreLogin(PutPersonInfoActivity.this);
                    break;
                case 1:
                    // Message 1 makes the upload button usable again after a request finishes or
                    // fails.
                    tv_make_sure_upload.setEnabled(true);
                    break;
                case 10:
                    Toast.makeText(PutPersonInfoActivity.this,"上传成功",Toast.LENGTH_SHORT).show();
                    // On success a flag is saved, then LabourServiceNameBankActivity is opened
                    // with the server's data string, the constant 1 and the person's name, and
                    // this screen closes.
                    sharedPreferenceUtils.saveBoolean("传递参数",true);
                    openActivity(LabourServiceNameBankActivity.class, Pair.create("announcement_detail",data),
                            Pair.create("major_hazard_source_to_check_rectification_sheet_detail_entity",1),
                            Pair.create("get_my_attendance",result.getData().getName()));
                    finish();
                    break;
                case 11:
                    Toast.makeText(PutPersonInfoActivity.this,msg,Toast.LENGTH_SHORT).show();
                    break;
                case 12:
                    Toast.makeText(PutPersonInfoActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    //    点击事件
    @OnClick({R.id.tv_make_sure_upload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_make_sure_upload:
                // Repeated taps in quick succession are ignored.
                if (Tools.isFastDoubleClick()) {
                    return;
                }

                // Empty group, job or phone fields are rejected first; then only the phone length
                // is checked, so a 10-character entry fails while any 11 characters pass.
                if (mEtFragmentPutPersonInfoGroup.getText().toString().equals("") || mEtFragmentPutPersonInfoJob.getText().toString().equals("") || editText.getText().toString().equals("")) {
                    Toast.makeText(PutPersonInfoActivity.this, "您的信息没有填写完成", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(editText.getText().toString()) || editText.getText().toString().length()!=11){
                Toast.makeText(PutPersonInfoActivity.this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog();
                   // Disabled until handler gets message 1, so a second upload cannot start while
                   // one is pending.
                   tv_make_sure_upload.setEnabled(false);
                    httpUtils.requestDataByPostInfo(new MainUrl().upDevType(), upData(), webSID);
                }
                break;
        }
    }


    //    注册数据
    private Map<String, String> upData() {
        String sex ;

        // "男" maps to "1"; any other value, including an empty one, maps to "2".
        sex = result.getData().getSex().equals("男") ? "1" : "2";
        teamName = mEtFragmentPutPersonInfoGroup.getText().toString();
        // Example: "1990年1月2日" becomes "1990-1-2"; no zero padding is added.
        String birthday = result.getData().getBirthday().replace("年", "-").replace("月", "-").replace("日", "");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("name", result.getData().getName());//名字
        paramMap.put("nation", result.getData().getPeople());//民族
        paramMap.put("gender", sex);//性别
        paramMap.put("idissue", result.getData().getIssue_authority());//发证机关
        // Example: "2010.01.01-2030.01.01" becomes "20100101-20300101".
        paramMap.put("idperiod", result.getData().getValidity().replaceAll("\\.", ""));//有效期限
        paramMap.put("idphoto", result.getData().getImage());//身份证图片
        paramMap.put("photo", BitmapUtils.convertIconToString(BitmapFactory.decodeFile(path)));//第三张图片
        paramMap.put("teamName",teamName);//班组名字
        paramMap.put("insurance",insurance);//民工保险
        paramMap.put("address",result.getData().getAddress());//地址
        paramMap.put("birthday",birthday);//出生日期
        paramMap.put("idno",result.getData().getId_number());//编号
        // workId is sent only when a work type was chosen, while jobId and jobName are always
        // sent, possibly empty.
        if (!(workId == null) && !(workId.equals(""))) {
            paramMap.put("workId", workId);
        }

        paramMap.put("phone", editText.getText().toString());//电话号码
        paramMap.put("workName", workName);//注册工种名称
        // type is always empty and RegType always "3" for this registration path.
        paramMap.put("type", "");   //注册类型的type字段  为空
        paramMap.put("isLeader", isLeader); //是否是负责人
        paramMap.put("threeEdu", threeEdu); //三级教育
        paramMap.put("RegType", "3"); //注册方式
        paramMap.put("dev_mac", devNumber);
        paramMap.put("inf_photo", "");
        paramMap.put("jobName", jobName);
        paramMap.put("jobId", jobId);
        paramMap.put("usertype", userType);
        paramMap.put("personUnit", personUnit);
        return paramMap;
    }

    /**
     * HttpUtils reports each reply through one of these callbacks; they write the shared fields
     * and signal handler for UI work.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String responseinfo) {

            // object stays null on a parse failure, so nothing is added below.
            Object object = null;
            try {
                JSONObject jsonObject = new JSONObject(responseinfo);
                 object = jsonObject.get("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only a reply whose data is a JSON array is read as the team list.
            if (object instanceof JSONArray){
                ClassJob classJob = new Gson().fromJson(responseinfo, new TypeToken<ClassJob>() {
                }.getType());
                dataBeans = classJob.getData();
                for (ClassJob.DataBean dataBean : dataBeans) {
                    groupList.add(dataBean.getTeamName());
                }
            }
        }

        @Override
        public void datainfo(String responseinfo) {
            // Only entries whose workType is 0 are kept as work types, with names and ids added at
            // the same position.
            JobTypeAndPersonType personType = JSON.parseObject(responseinfo, new com.alibaba.fastjson.TypeReference<JobTypeAndPersonType>() {
            });
            if (personType != null && personType.getCode().equals("200")) {
                for (JobTypeAndPersonType.DataBean jobType : personType.getData()) {
                    if (jobType.getWorkType() == 0) {
                        workTypeList.add(jobType.getName());
                        workTypeIdList.add(jobType.getId());
                    }
                }
                // Message 1 re-enables the upload button. Message 10 reads data, which is assigned
                // before that message is sent.
                handler.sendEmptyMessage(1);
            } else {
                // The failure branch sends no message to handler, so the progress dialog is not
                // closed by this reply.
                runOnUiThread(()->Toast.makeText(PutPersonInfoActivity.this, "获取工种列表失败", Toast.LENGTH_SHORT).show());
            }

        }

        @Override
        public void data(String responseinfo) {

            try {
                JSONObject jsonObject = new JSONObject(responseinfo);
                // A code of "0" yields the device MAC; any other code shows the server message via
                // message 12 and closes the screen.
                if (jsonObject.getString("code").equals("0")) {
                        dev dev = new Gson().fromJson(responseinfo, new TypeToken<dev>() {
                        }.getType());
                        devNumber = dev.getData().getDev_mac();
                } else {
                    String message = jsonObject.getString("message");
                    errorMessage = new String(message.getBytes(), StandardCharsets.UTF_8);
                    handler.sendEmptyMessage(12);
                    finish();
                }
            } catch (JsonSyntaxException ignored) {
                // A Gson parse failure sends the device request again.
                httpUtils.requestInfoByGet(new MainUrl().getDevType(), null, webSID);

            }catch (JSONException e){

            }
        }

        @Override
        public void info(String responseinfo) {
            // Sent first, so the upload button is enabled again whatever the outcome.
            handler.sendEmptyMessage(1);
            try {
                JSONObject jsonObject = new JSONObject(responseinfo);
                code = jsonObject.getString("errcode");
                msg = jsonObject.getString("errmsg");
                // errcode "0" stores the server's data before message 10; any other code toasts
                // errmsg through message 11.
                if (code.equals("0")) {
                    data = jsonObject.getString("data");
                    handler.sendEmptyMessage(10);
                } else {
                    handler.sendEmptyMessage(11);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON causes the form to be rebuilt with upData and
                // posted again through requestDataByPost.
                httpUtils.requestDataByPost(new MainUrl().upDevType(), upData(), webSID);

            }
        }

        @Override
        public void getInfo(String responseinfo) {
            // Both lists are cleared first so a reply that is not "200", or has no data, leaves
            // them empty.
            jobTypeList.clear();
            jobTypeId.clear();
            ResultCode<List<JobType>> listRes = JSON.parseObject(responseinfo, new com.alibaba.fastjson.TypeReference<ResultCode<List<JobType>>>() {});
            if (listRes != null && "200".equals(listRes.getCode())) {
                    if (listRes.getData() != null&& listRes.getData().size() > 0) {
                        for (JobType jobType : listRes.getData()) {
                            jobTypeList.add(jobType.getName());
                            jobTypeId.add(jobType.getId());
                        }
                    }
            }
            // Message -3 only closes the progress dialog.
            handler.sendEmptyMessage(-3);
        }

        @Override
        public void loginError() {
            // Forwarded as -2 so the re-login runs on handler's thread.
            handler.sendEmptyMessage(-2);
        }

        @Override
        public void error() {
            // A failed request re-enables upload and closes the dialog, so the user can retry.
            handler.sendEmptyMessage(1);
            runOnUiThread(() -> closeDialog());
        }
    };
}
