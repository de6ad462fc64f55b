/*
 * Shows one attendance rule passed in through the intent. The user can change its name, days,
 * place, radius, start and end times, departments and texts, and the result is posted to the save
 * endpoint. Each editing action either opens a small dialog that writes straight into a label, or
 * starts another screen whose reply reaches onActivityResult and updates a field and its label.
 * getDataMap later reads those labels and fields, so the labels double as the form's state.
 * Network replies pass through viewGetData, which sends a code to the handler, and the handler
 * updates the views.
 */
package com.example.Assistant.attendance;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.AttendanceRule;
import com.example.Assistant.attendance.entity.DepartmentList;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.personcollection.GroupFragmentListAdapter;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_work_shift)
public class AttendanceRuleDetailActivity extends BaseActivity {

    @ViewInject(R.id.work_set_shift_attendance_btn)
    private RelativeLayout mWorkSetShiftAttendanceRl;

    @ViewInject(R.id.work_set_shift_range_work_name)
    private TextView mWorkSetShiftRangeWorkName;
    @ViewInject(R.id.work_set_shift_range_work_date)
    private TextView mWorkSetShiftRangeWorkDate;
    @ViewInject(R.id.work_set_shift_range_location)
    private TextView mWorkSetShiftRangeLocation;
    @ViewInject(R.id.work_set_shift_range_btn)
    private RelativeLayout mWorkSetShiftRangeBtn;
    @ViewInject(R.id.work_set_shift_range_tv)
    private TextView mWorkSetShiftRangeTv;
    @ViewInject(R.id.work_set_shift_topwork_rl)
    private RelativeLayout mWorkSetShiftTopWorkRl;
    @ViewInject(R.id.work_set_shift_topwork_tv)
    private TextView mWorkSetShiftTopWorkTv;
    @ViewInject(R.id.work_set_shift_downwork_rl)
    private RelativeLayout mWorkSetShiftDownWorkRl;
    @ViewInject(R.id.work_set_shift_downwork_tv)
    private TextView mWorkSetShiftDownWorkTv;
    @ViewInject(R.id.work_set_first_time_rl)
    private RelativeLayout mWorkSetShiftTimeRl;
    @ViewInject(R.id.work_set_first_rule_rl)
    private RelativeLayout mWorkSetShiftRuleRl;
    @ViewInject(R.id.work_set_first_time_tv)
    private TextView mWorkSetShiftFirstTime_Tv;
    @ViewInject(R.id.work_set_shift_name_rl)
    private RelativeLayout mWorkSetShiftNameRl;

    @ViewInject(R.id.work_set_shift_date_rl)
    private RelativeLayout mWorkSetShiftDateRl;

    /**
     * Created in initView with viewGetData as its callback, so the reply to every request lands in
     * info or loginError.
     */
    private HttpUtils httpUtils;

    /**
     * Starts as the rule's team. The department screen's reply replaces it, and getDataMap
     * overwrites it with "All" when the label reads 全部部门.
     */
    private String departmentId;//团队ID
    private String departmentName;//团队Name
    /**
     * A comma list of day indexes; getDataMap refuses to build the save data while it is empty.
     */
    private String workDate;

    /**
     * These three start from the rule and are replaced together by the location screen's reply.
     * The save sends these fields, not the location label.
     */
    private String lat;//纬度
    private String lon;//经度
    private String location;//详细位置

    /**
     * Both start from the rule and change only through the introduction screen's reply (result
     * code 4). They are put into the save map as they are, even when null.
     */
    private String disciplinaryDefinition;//制度
    private String loosePolicy;//政策

    private String websid;
    /**
     * Built by info from the department list and read by the handler on message 1, which info
     * sends only after building it.
     */
    private StringBuilder stringBuilder;

    /**
     * Read from the "is_default" extra, which defaults to false. It also decides whether info
     * treats a 200 reply as the department list or as the save result.
     */
    private boolean isDefault;//判断是否是默认规则，默认规则不能编辑
    /**
     * The rule from the intent. onActivityResult updates its team name and work date, so the next
     * launch of the department or date screen starts from the last choice.
     */
    private AttendanceRule.DataBean ruleDetail;//规则的Bean类

    @Override
    protected void initView() {
        // The session id is read once and sent with each request.
        websid = sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID);
        httpUtils = new HttpUtils(this, viewGetData);
        // If any required value is empty, getDataMap returns null and only a toast is shown.
        // Otherwise the progress dialog stays up until the handler's next message closes it.
        actionBar.setMenuFunctionClick(v -> {
            if (getDataMap() == null) {
                Toast.makeText(AttendanceRuleDetailActivity.this, "对不起您的信息没填完", Toast.LENGTH_SHORT).show();
            } else {
                showDialog();
                httpUtils.requestDataByPost(AppUrlUtils.SAVE_ATTENDANCE_RULE, getDataMap(), websid);
            }
        });
        // The extra must be present, because everything below reads from it.
        ruleDetail = (AttendanceRule.DataBean) getIntent().getSerializableExtra("attendance_rule_detail");
        Log.e(AttendanceRuleDetailActivity.class.getSimpleName() + ".initView:", ruleDetail.toString() + "");
        lat = ruleDetail.getLatitude();
        lon = ruleDetail.getLongitude();
        location = ruleDetail.getLocation();
        departmentId = ruleDetail.getTeam();
        departmentName = ruleDetail.getTeamName();
        workDate = ruleDetail.getWorkDate();
        disciplinaryDefinition = ruleDetail.getDisciplinaryDefinition();
        loosePolicy = ruleDetail.getLoosePolicy();
        isDefault = getIntent().getBooleanExtra("is_default", false);
        mWorkSetShiftRangeWorkName.setText(ruleDetail.getName());
        mWorkSetShiftRangeLocation.setText(ruleDetail.getLocation());
        // The scope is shown with "m" appended, so 300 becomes "300m"; getDataMap strips the "m"
        // off again before sending.
        mWorkSetShiftRangeTv.setText(ruleDetail.getScope() + "m");
        mWorkSetShiftTopWorkTv.setText(ruleDetail.getWorkTime());
        mWorkSetShiftDownWorkTv.setText(ruleDetail.getClosingTime());
        // Starts as the team name. For a default rule, message 1 later replaces it with the list
        // of departments that have no rule.
        mWorkSetShiftFirstTime_Tv.setText(ruleDetail.getTeamName());


        // workDate must be empty or a comma list of integers, or Integer.valueOf throws. Each
        // value is shown plus one, so "0,1,4" is displayed as "星期(1,2,5)".
        showWorkDate(ruleDetail.getWorkDate());
        // For a default rule, this asks for all departments, marks every row except the rules row
        // as not clickable, and hides the save button. The rules row stays usable so the texts can
        // still be read; that screen receives is_default and disables its editors.
        if (isDefault) {
            httpUtils.requestDataByPost(AppUrlUtils.GET_ALL_DEPARTMENT, null, websid);
            mWorkSetShiftNameRl.setClickable(false);
            mWorkSetShiftDateRl.setClickable(false);
            mWorkSetShiftAttendanceRl.setClickable(false);
            mWorkSetShiftRangeBtn.setClickable(false);
            mWorkSetShiftTopWorkRl.setClickable(false);
            mWorkSetShiftDownWorkRl.setClickable(false);
            mWorkSetShiftTimeRl.setClickable(false);
            actionBar.setMenuFunctionVisible(false);
        }
    }

    private void showWorkDate(String days) {
        if (TextUtils.isEmpty(days)) {
            // no day left: the label shows its hint again instead of the old days
            mWorkSetShiftRangeWorkDate.setText("");
            return;
        }
        StringBuilder dates = new StringBuilder();
        String[] day = days.split(",");
        for (String s : day) {
            int d = Integer.valueOf(s) + 1;
            dates.append(d + ",");
        }
        // Drops the trailing comma, so "3,4," becomes "3,4".
        dates.deleteCharAt(dates.length() - 1);
        mWorkSetShiftRangeWorkDate.setText("星期(" + dates.toString() + ")");
    }

    /**
     * Every message closes the progress dialog. The codes are -2 for a login error, -1 for a
     * failed request, 1 when the department names are ready, and 0 when the save succeeded.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            closeDialog();
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(AttendanceRuleDetailActivity.this);
                    break;
                case -1:
                    Toast.makeText(AttendanceRuleDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    mWorkSetShiftFirstTime_Tv.setText(stringBuilder.toString());
                    break;
                case 0:
                    Toast.makeText(AttendanceRuleDetailActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    // Hands result code 3 back to the caller, then closes this screen.
                    setResult(3);
                    finish();
                    break;
            }
            // Returning false passes the message on to Handler.handleMessage as well, which this
            // plain Handler does not override.
            return false;
        }
    });

    //网络连接结果
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The code arrives as a string and is parsed to an int. Malformed JSON goes to the
                // catch, which sends -1.
                int code = Integer.parseInt(jsonObject.getString("code"));
                // Code 200 sends its result message. Any other code sends -1.
                if (code == 200) {
                    // In default mode the save button is hidden, so the only request sent is the
                    // department list. Otherwise the only request is the save.
                    if (isDefault) {
                        Log.e(AttendanceRuleDetailActivity.class.getSimpleName() + ".bindData:", "" + data);
                        Gson gson = new Gson();
                        DepartmentList departmentList = gson.fromJson(data, new TypeToken<DepartmentList>() {
                        }.getType());
                        stringBuilder = new StringBuilder();
                        // Collects the names of departments whose rules value is the empty string.
                        // For example, A (rules ""), B (rules "r1") and C (rules "") give "A,C,",
                        // which is then trimmed to "A,C".
                        for (DepartmentList.DataBean db : departmentList.getData()) {
                            if (db.getRules().equals("")) {
                                stringBuilder.append(db.getName() + ",");
                            }
                        }
                        // With no match the builder stays empty, and this guard avoids calling
                        // deleteCharAt(-1).
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        Log.e(AttendanceRuleDetailActivity.class.getSimpleName() + ".bindData:", "data = " + data);
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    handler.sendEmptyMessage(-1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    @OnClick({R.id.work_set_shift_name_rl, R.id.work_set_shift_date_rl, R.id.work_set_first_rule_rl,
            R.id.work_set_shift_attendance_btn, R.id.work_set_shift_range_btn,
            R.id.work_set_shift_topwork_rl, R.id.work_set_shift_downwork_rl,
            R.id.work_set_first_time_rl})
    private void click(View v) {
        Intent intent;
        final Calendar ca = Calendar.getInstance();
        int currentHour = ca.get(Calendar.HOUR_OF_DAY);//获取小时
        int currentMinute = ca.get(Calendar.MINUTE);//获取分钟
        // Inflated on every click, but only the department and range dialogs use it as their
        // content.
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        switch (v.getId()) {
            // Opens the texts screen with the rule's own times and texts under request code 4. Its
            // reply is handled by case 4 of onActivityResult.
            case R.id.work_set_first_rule_rl:
                intent = new Intent(AttendanceRuleDetailActivity.this, AttendanceRuleIntroductionActivity.class);
                intent.putExtra("up_time", ruleDetail.getWorkTime());
                intent.putExtra("down_time", ruleDetail.getClosingTime());
                intent.putExtra("is_default", isDefault);
                intent.putExtra("attendance_rule_disciplinary_definition", ruleDetail.getDisciplinaryDefinition());
                intent.putExtra("attendance_rule_loose_policy", ruleDetail.getLoosePolicy());
                startActivityForResult(intent, 4);
                break;
            // The first choice writes 全部部门 into the label, which getDataMap turns into team "All".
            // The second opens the department selection with the current team name, and its reply
            // arrives as result code 1.
            case R.id.work_set_first_time_rl:
                final List<String> list1 = new ArrayList<>();
                list1.add("全部部门");
                list1.add("修改适用部门");
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setView(recyclerView);//设置弹出界面
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                GroupFragmentListAdapter listAdapter1 = new GroupFragmentListAdapter(list1, this);
                recyclerView.setAdapter(listAdapter1);
                android.support.v7.app.AlertDialog dialog1 = builder1.show();
                listAdapter1.setOnClick(new GroupFragmentListAdapter.onClick() {
                    @Override
                    public void click(View view, int pos) {
                        dialog1.cancel();
                        if (pos == 0) {
                            mWorkSetShiftFirstTime_Tv.setText(list1.get(pos));
                        } else {
                            Intent selectIntent = new Intent(AttendanceRuleDetailActivity.this, DepartmentSelectActivity.class);
                            selectIntent.putExtra("department_select", ruleDetail.getTeamName());
                            startActivityForResult(selectIntent, 1);
                        }
                    }
                });
                break;
            // "Done" copies the typed text into the name label even when it is empty, and an empty
            // name then makes getDataMap return null. "Cancel" only closes the dialog.
            case R.id.work_set_shift_name_rl:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_class_group_manage, null);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setView(view);
                TextView tv = (TextView) view.findViewById(R.id.tv_dialog_class_group_manage);
                final EditText et_name = (EditText) view.findViewById(R.id.et_dialog_class_group_manage);
                TextView doneButton = (TextView) view.findViewById(R.id.tv_dialog_class_group_manage_sure);
                TextView cancelButton = (TextView) view.findViewById(R.id.tv_dialog_class_group_manage_cancel);
                tv.setText("修改考勤名称");
                et_name.setHint("请输入考勤名称");
                doneButton.setText(R.string.mis_action_done);
                cancelButton.setText(R.string.cancel);
                AlertDialog dialog3 = builder3.show();
                doneButton.setOnClickListener(v1 -> {
                    mWorkSetShiftRangeWorkName.setText(et_name.getText().toString());
                    dialog3.dismiss();
                });
                cancelButton.setOnClickListener(v1 -> dialog3.dismiss());
                break;
            // The date screen starts from ruleDetail's work date, which case 2 keeps up to date.
            case R.id.work_set_shift_date_rl:
                intent = new Intent(AttendanceRuleDetailActivity.this, WorkAttendanceShiftDateActivity.class);
                intent.putExtra("workDate", ruleDetail.getWorkDate());
                startActivityForResult(intent, 2);
                break;
            // The location screen receives the rule's coordinates as they came in the intent; its
            // reply arrives as result code 0.
            case R.id.work_set_shift_attendance_btn:
                intent = new Intent(this, AttendanceRuleLocationDetailActivity.class);
                intent.putExtra("latitude", ruleDetail.getLatitude());
                intent.putExtra("longitude", ruleDetail.getLongitude());
                intent.putExtra("location", ruleDetail.getLocation());
                startActivityForResult(intent, 0);
                break;
            // Offers radius choices from 100m to 1000m. The chosen text goes into the label, and
            // getDataMap sends only the number.
            case R.id.work_set_shift_range_btn:
                final List<String> list3 = new ArrayList<>();
                list3.add("100m");
                list3.add("200m");
                list3.add("300m");
                list3.add("400m");
                list3.add("500m");
                list3.add("600m");
                list3.add("700m");
                list3.add("800m");
                list3.add("900m");
                list3.add("1000m");
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setView(recyclerView);//设置弹出界面
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                GroupFragmentListAdapter listAdapter3 = new GroupFragmentListAdapter(list3, this);
                recyclerView.setAdapter(listAdapter3);
                android.support.v7.app.AlertDialog dialog4 = builder4.show();
                listAdapter3.setOnClick(new GroupFragmentListAdapter.onClick() {
                    @Override
                    public void click(View view1, int pos) {
                        mWorkSetShiftRangeTv.setText(list3.get(pos));
                        dialog4.cancel();
                    }
                });

                break;
            case R.id.work_set_shift_topwork_rl:
                // A 24-hour picker that opens at the current time. hourOfDay / 10 > 0 holds only
                // for 10 and above, so smaller values get a leading zero: 7:05 becomes "07:05" and
                // 14:30 stays "14:30".
                new TimePickerDialog(this, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String h = hourOfDay / 10 > 0 ? hourOfDay + "" : 0 + "" + hourOfDay;
                        String min = minute / 10 > 0 ? minute + "" : 0 + "" + minute;
                        mWorkSetShiftTopWorkTv.setText(h + ":" + min);
                    }
                }, currentHour, currentMinute, true).show();

                break;
            case R.id.work_set_shift_downwork_rl:
                // The same padding applies to the closing time, so 9:00 becomes "09:00".
                new TimePickerDialog(this, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String h = hourOfDay / 10 > 0 ? hourOfDay + "" : 0 + "" + hourOfDay;
                        String min = minute / 10 > 0 ? minute + "" : 0 + "" + minute;
                        mWorkSetShiftDownWorkTv.setText(h + ":" + min);
                    }
                }, currentHour, currentMinute, true).show();
                break;
        }
    }

    //完成按钮后的操作
    private Map<String, String> getDataMap() {
        // Seven values are required: start time, end time, radius, days, location, department
        // label and name. Returning null for any missing one makes the save button show a toast
        // instead of sending.
        if (TextUtils.isEmpty(mWorkSetShiftTopWorkTv.getText().toString())) {
            return null;
        }
        if (TextUtils.isEmpty(mWorkSetShiftDownWorkTv.getText().toString())) {
            return null;
        }
        if (TextUtils.isEmpty(mWorkSetShiftRangeTv.getText().toString())) {
            return null;
        }
        if (TextUtils.isEmpty(workDate)) {
            return null;
        }
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        if (TextUtils.isEmpty(mWorkSetShiftFirstTime_Tv.getText().toString())) {
            return null;
        }
        if (TextUtils.isEmpty(mWorkSetShiftRangeWorkName.getText().toString())) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("workTime", mWorkSetShiftTopWorkTv.getText().toString());
        map.put("closingTime", mWorkSetShiftDownWorkTv.getText().toString());
        map.put("workDate", workDate);
        // "300m" becomes "300".
        map.put("scope", mWorkSetShiftRangeTv.getText().toString().replace("m", ""));
        map.put("location", location);
        map.put("longitude", lon);
        map.put("latitude", lat);
        // A fixed value sent with every save, whatever the form holds.
        map.put("lastClockTime", "06:30");
        // Assigning "All" changes the departmentId field itself, so the value stays after this
        // call returns.
        if (mWorkSetShiftFirstTime_Tv.getText().toString().equals("全部部门")) {
            departmentId = "All";
        }
        map.put("team", departmentId);
        map.put("disciplinaryDefinition", disciplinaryDefinition);
        map.put("loosePolicy", loosePolicy);
        // The id always comes from the rule passed in, never from the form.
        map.put("id", ruleDetail.getId());
        map.put("name", mWorkSetShiftRangeWorkName.getText().toString());
        Log.e(AttendanceRuleDetailActivity.class.getSimpleName() + ".getDataMap:", "" + map);
        return map;
    }

    //子布局返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply with no data intent is ignored. The switch checks the result code, not the
        // request code, and each child screen answers with its own code: 0 for location, 1 for
        // department, 2 for days and 4 for texts.
        if (data != null) {
            switch (resultCode) {
                case 0:
                    lat = data.getStringExtra("save_latitude");
                    lon = data.getStringExtra("save_longitude");
                    location = data.getStringExtra("save_location");
                    mWorkSetShiftRangeLocation.setText(location);
                    break;
                case 1:
                    departmentId = data.getStringExtra("save_department_id");
                    departmentName = data.getStringExtra("save_department_name");
                    mWorkSetShiftFirstTime_Tv.setText(departmentName);
                    // Also stored on ruleDetail, so the next department selection opens with this
                    // name.
                    ruleDetail.setTeamName(departmentName);
                    break;
                case 2:
                    workDate = data.getStringExtra("save_work_date");
                    // Also stored on ruleDetail so the next date screen starts from it.
                    // showWorkDate then redraws the label and clears it when the value is empty.
                    ruleDetail.setWorkDate(workDate);
                    showWorkDate(workDate);
                    break;
                case 4:
                    // The introduction screen hands the two texts back as two extras.
                    disciplinaryDefinition = data.getStringExtra("save_disciplinary_definition");
                    loosePolicy = data.getStringExtra("save_loose_policy");
                    break;
            }

        }
    }
}
