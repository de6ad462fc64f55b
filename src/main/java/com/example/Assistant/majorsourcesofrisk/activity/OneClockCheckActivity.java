/*
 * Lets the user set a timed-check schedule: a dialog picks daily, weekly or monthly, and for
 * weekly or monthly a second screen, SelectTimeActivity, returns the chosen days through
 * onActivityResult. The fields frequency and timeNumber carry the choice between these steps.
 * Picking a different frequency clears timeNumber, so days chosen for one frequency are not sent
 * with another. Saving sends both fields as one GET parameter, together with the stored session
 * value. The reply arrives in viewGetData and is passed through handler as a message code, so the
 * toast or the re-login runs from the handler's callback.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.personcollection.GroupFragmentListAdapter;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定时检查界面
 */
@ContentView(R.layout.activity_one_clock_check)
public class OneClockCheckActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tv_actionbar_name;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView iv_actionbar_name_function;
    @ViewInject(R.id.tv_actionbar_function)
    private TextView tv_actionbar_function;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView iv_actionbar_function;
    //一周
    @ViewInject(R.id.tv_one_clock_check_week_time)
    private TextView tv_one_clock_check_week_time;
    //一个月
    @ViewInject(R.id.tv_one_clock_check_month_time)
    private TextView tv_one_clock_check_month_time;
    /**
     * Dialog labels; their order must match the position checks in setDialog, where 0, 1 and 2 map
     * to 每日, 每周 and 每月.
     */
    private List<String> time;
    private AlertDialog frequencyDialog;
    /**
     * Null until a choice is made in the dialog; the month row opens the day picker only once this
     * holds 每周 or 每月.
     */
    private String frequency;
    /**
     * Comma-separated day numbers from SelectTimeActivity, such as "1,3"; saving is skipped while
     * this is null, except that a daily schedule fills in "0".
     */
    private String timeNumber;
    private HttpUtils httpUtils;
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window winow = getWindow();
            winow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            winow.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tv_actionbar_name.setText("定时检查");
        iv_actionbar_name_function.setVisibility(View.GONE);
        tv_actionbar_function.setVisibility(View.VISIBLE);
        iv_actionbar_function.setVisibility(View.GONE);
        tv_actionbar_function.setText("保存");
        tv_one_clock_check_week_time.setVisibility(View.GONE);
        tv_one_clock_check_month_time.setVisibility(View.GONE);
        time = new ArrayList<>();
        time.add("日");
        time.add("周");
        time.add("月");
        // Replies to requests made through httpUtils are delivered to viewGetData.
        httpUtils = new HttpUtils(this, viewGetData);
    }
    //异步获取数据 从服务器
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only a code of "200" raises a message, and any other code is ignored without
                // notice; a reply without a "code" key throws a JSONException that is only
                // printed.
                if (jsonObject.getString("code").equals("200")) {
                    //没有错误
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //登录错误
        @Override
        public void loginError() {
            // Message -2 makes the callback run the re-login flow.
            handler.sendEmptyMessage(-2);
        }
    };
    //创建handler的匿名内部类
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //登录错误
                case -2:
                    MoreLoginUtils.moreLogin(OneClockCheckActivity.this);
                    break;
                case 0:
                    Toast.makeText(OneClockCheckActivity.this, "修改时间成功", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    };
    //handler 对象
    private Handler handler = new Handler(callback);
    @OnClick({R.id.iv_actionbar_back, R.id.rl_one_clock_check_week,
            R.id.rl_one_clock_check_month, R.id.tv_actionbar_function
            , R.id.tv_actionbar_instruction})
    private void click(View v) {
        switch (v.getId()) {
            //点击返回
            case R.id.tv_actionbar_instruction:
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.rl_one_clock_check_week:
                setDialog(time, tv_one_clock_check_week_time);
                break;
            case R.id.rl_one_clock_check_month:
                // Nothing happens for a daily schedule or before any frequency is picked; request
                // code 1 is the code the picker's result comes back under.
                if (frequency != null && !frequency.equals("每日")) {
                    Intent intent = new Intent(this, SelectTimeActivity.class);
                    intent.putExtra("major_hazard_source_to_set_time", frequency);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_actionbar_function:
                // A daily schedule needs no day list, so it is saved as 每日-0.
                if ("每日".equals(frequency) && timeNumber == null) {
                    timeNumber = "0";
                }
                if (timeNumber != null) {
                    Log.e(OneClockCheckActivity.class.getSimpleName()+".click:", frequency+"-"+timeNumber);
                    // The parameter joins both fields with a dash; for example, 每周 with days 1 and
                    // 3 gives timingCheck=每周-1,3.
                    httpUtils.requestByGet(AppUrlUtils.DANGEROUS_TYPE_UPDATE_TIME, "timingCheck=" + frequency + "-"+timeNumber,
                            sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
                break;

        }
    }

    //创建dialog
    private void setDialog(List<String> data, TextView view) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupFragmentListAdapter groupFragmentListAdapter = new GroupFragmentListAdapter(data, this);
        recyclerView.setAdapter(groupFragmentListAdapter);
        //显示对话框
        builder.setCancelable(false);
        frequencyDialog = builder.show();


        groupFragmentListAdapter.setOnClick(new GroupFragmentListAdapter.onClick() {
            @Override
            public void click(View v, int position) {
                String previous = frequency;
                if (position == 0) {
                    frequency = "每日";
                } else if (position == 1) {
                    frequency = "每周";
                } else if (position == 2) {
                    frequency = "每月";
                }
                // Choosing the same frequency again keeps the days already picked; choosing a new
                // one drops them.
                if (previous == null || !previous.equals(frequency)) {
                    timeNumber = null;
                }
                view.setVisibility(View.VISIBLE);
                view.setText(data.get(position));
                // frequencyDialog always holds the dialog shown last, so this closes the one that
                // was tapped.
                frequencyDialog.cancel();
            }
        });
    }

    private void setVisibleOrGone(View... views) {
        for (int i = 0; i < views.length; i++) {
            if (i == 0) {
                views[i].setVisibility(View.VISIBLE);
            }
            views[i].setVisibility(View.GONE);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sets result code 0 with an intent. Leaving it by back or the title bar sets
        // no intent, so data is null and timeNumber is kept. Saving with no day ticked puts a null
        // extra, which clears timeNumber.
        if (resultCode == 0 && data != null) {
            timeNumber = data.getStringExtra("major_hazard_source_to_set_time_result");
        }
    }
}
