/*
 * Shows one person's file. Each onResume posts the id from the intent to the person-info endpoint;
 * the callback parses the person and a black-list array into fields and posts a message code, and
 * a Handler created on the activity's thread then fills the views or shows an error. All view work
 * therefore runs in showPerson on that thread. The function list opens other screens with the
 * person's data passed as extras.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.ApplicationBitmapAndNameHelper;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.ServicenameInforAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ZhgdDeviceBlacklist;
import com.example.Assistant.servicenamemanager.adapter.FaceCollectionAdapter;
import com.example.Assistant.servicenamemanager.entity.PersonInfo;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员档案：身份证信息、班组、工种 / 岗位、不良记录，以及银行卡、不良行为、合同、考勤记录的入口。
 * Intent extra "id" 为人员 id（花名册、考勤记录、上报状态、人脸识别等页面传入）。
 */
@ContentView(R.layout.activity_service_name_information)
public class ServiceNameInformationActivity extends BaseActivity {

    @ViewInject(R.id.iv_service_name_information_photo)
    private ImageView photo;
    @ViewInject(R.id.tv_service_name_information_name)
    private TextView name;
    @ViewInject(R.id.tv_service_name_information_sex)
    private TextView sex;
    @ViewInject(R.id.tv_service_name_information_idno)
    private TextView idno;
    @ViewInject(R.id.tv_service_name_information_team)
    private TextView team;
    @ViewInject(R.id.tv_service_name_information_work)
    private TextView work;
    @ViewInject(R.id.tv_service_name_information_phone)
    private TextView phone;
    @ViewInject(R.id.tv_service_name_information_entry)
    private TextView entry;
    @ViewInject(R.id.rv_service_name_information_function)
    private RecyclerView functions;
    @ViewInject(R.id.rv_service_name_information_black)
    private RecyclerView blackRecords;

    /**
     * Null until the first successful reply; showPerson dereferences it, so only message 0, sent
     * after it is set, may lead to showPerson.
     */
    private PersonInfo.DataBean person;
    private List<ZhgdDeviceBlacklist> blackList = new ArrayList<>();

    /**
     * Message codes: 0 shows the person, 1 toasts the server msg carried in obj, -1 runs the
     * re-login flow, and any other code, such as -2 from error(), shows a network-error toast; the
     * dialog is closed first in every case.
     */
    private final Handler handler = new Handler(msg -> {
        closeDialog();
        switch (msg.what) {
            case 0:
                showPerson();
                break;
            case 1:
                Toast.makeText(ServiceNameInformationActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case -1:
                MoreLoginUtils.moreLogin(ServiceNameInformationActivity.this);
                break;
            default:
                Toast.makeText(ServiceNameInformationActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    });

    private final ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String s) {
            JSONObject jsonObject = JSONObject.parseObject(s);
            // Needs both a 200 code and a non-null data object; a 200 reply with no data is
            // handled like a failure and toasts the reply's msg.
            if ("200".equals(jsonObject.getString("code")) && jsonObject.getJSONObject("data") != null) {
                person = JSON.parseObject(jsonObject.getString("data"), PersonInfo.DataBean.class);
                String black = jsonObject.getJSONObject("data").getString("blackList");
                // blackList is read from the data object as a raw JSON string; when the key is
                // absent an empty list is used instead of null.
                blackList = black == null ? new ArrayList<>() : JSON.parseArray(black, ZhgdDeviceBlacklist.class);
                handler.sendEmptyMessage(0);
            } else {
                handler.sendMessage(Message.obtain(handler, 1, jsonObject.getString("msg")));
            }
        }

        @Override
        public void error() {
            // -2 has no case of its own and reaches the default branch, the network-error toast.
            handler.sendEmptyMessage(-2);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-1);
        }
    };

    @Override
    protected void initView() {
        actionBar.setTitle("人员档案");
        functions.setLayoutManager(new LinearLayoutManager(this));
        blackRecords.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从银行卡、不良行为等页面返回后重新读取
        showDialog();
        Map<String, String> map = new HashMap<>();
        // The id extra is read on every resume; if it is missing the map carries a null value for
        // "id".
        map.put("id", getIntent().getStringExtra("id"));
        new HttpUtils(this, viewGetData).requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_INFO, map, webSID);
    }

    private void showPerson() {
        Glide.with(this).load("http://" + person.getPhoto()).into(photo);
        name.setText(person.getName());
        // Gender 1 shows 男 and any other value 女; nation and birthday fall back to empty strings.
        sex.setText(String.format("%s  %s  %s", person.getGender() == 1 ? "男" : "女", nullToEmpty(person.getNation()), nullToEmpty(person.getBirthdayS())));
        idno.setText(String.format("身份证号：%s", nullToEmpty(person.getIdno())));
        // usertype 1 picks the team and work-type labels and the work name; any other usertype
        // shows department, post and the job name instead.
        team.setText(String.format("%s：%s", person.getUsertype() == 1 ? "班组" : "部门", nullToEmpty(person.getTeamName())));
        work.setText(String.format("%s：%s", person.getUsertype() == 1 ? "工种" : "岗位", nullToEmpty(person.getUsertype() == 1 ? person.getWorkName() : person.getJobName())));
        phone.setText(String.format("电话：%s", nullToEmpty(person.getPhone())));
        String state = "1".equals(person.getIsStop()) ? "（已退场）" : "";
        // entryTime is taken as milliseconds by new Date; 0 leaves the date blank, and the 已退场
        // mark is appended only when isStop is "1".
        entry.setText(String.format("入职时间：%s%s", person.getEntryTime() == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(person.getEntryTime())), state));

        ApplicationBitmapAndNameHelper helper = new ApplicationBitmapAndNameHelper();
        // A tap at position n opens screens.get(n), so this list must have at least as many
        // entries, in the same order, as the drawables and texts given to the adapter.
        List<Class<?>> screens = helper.getServiceActivityApplicationText();
        FaceCollectionAdapter adapter = new FaceCollectionAdapter(this, helper.getServiceNameApplicationDrawable(),
                helper.getServiceNameApplicationText(), helper.getServiceIntroductionApplicationText());
        // The same six extras go to every screen whichever entry is tapped, all taken from the
        // person of the latest reply.
        adapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View v, int position) {
                // 不在人员录入流程中（标志 0）：银行卡保存后返回，合同页不显示“跳过”；
                // 征信库读是否在黑名单，银行卡页读已存银行卡的 id 和 BankBean
                openActivity(screens.get(position), Pair.create("announcement_detail", person.getId()),
                        Pair.create("get_my_attendance", person.getName()),
                        Pair.create("major_hazard_source_to_check_rectification_sheet_detail_entity", 0),
                        Pair.create("raise_excessive_treatment_and_particulate_concentration_list3", person.getIsBlack()),
                        Pair.create("raise_excessive_treatment_and_particulate_concentration_list2", person.getBank() == null ? "" : person.getBank().getId()),
                        Pair.create("activity_for_result", person.getBank()));
            }
        });
        functions.setAdapter(adapter);

        ServicenameInforAdapter inforAdapter = new ServicenameInforAdapter(this);
        // Uses the list from the latest reply, which replaces the previous one on each resume.
        inforAdapter.setLists(blackList);
        blackRecords.setAdapter(inforAdapter);
    }

    /**
     * Keeps String.format from printing the word null for missing fields.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
