/*
 * Fetches the hazard-source check logs and shows them as a tappable list. initView sets up the
 * screen, builds an HttpUtils bound to the viewGetData callback, and requests page 1 of up to 100
 * entries using the stored WEBSID. On a "200" response, the callback parses the JSON with Gson,
 * replaces checkLogList and posts message 0. The handler then builds and attaches the adapter on
 * the handler's thread; a login error posts -2 instead. Tapping a row opens
 * CheckRecordDetailActivity with that entry's id. The list is requested again when a started
 * activity returns result code 0.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.entity.CheckLogs;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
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

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_chech_log)
public class CheckLogActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.rv_check_logs_list)
    private RecyclerView rvCheckLogsList;

    /**
     * Never changed in place: each successful response replaces this reference, and the next
     * adapter is built from the new list.
     */
    private List<CheckLogs.DataBean.ListBean> checkLogList = new ArrayList<>();
    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity, the
     * main thread. View updates requested from the network callback happen here. Returning false
     * lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by viewGetData.loginError().
                case -2:
                    MoreLoginUtils.moreLogin(CheckLogActivity.this);
                    break;
                case 0:
                    // A new adapter is built for every successful response, so a reload replaces
                    // the whole adapter rather than updating the old one.
                    BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<CheckLogs.DataBean.ListBean>(checkLogList, R.layout.item_dangerous_check_logs) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, CheckLogs.DataBean.ListBean listBean, int position) {
                            holder.text(R.id.tv_dangerous_check_logs_name, listBean.getDangerName());
                            // Only the exact string "0" counts as normal (blue, "正常"); any other
                            // value is shown as abnormal (red, "异常"). Both branches set the colour
                            // because row views are recycled and would otherwise keep the previous
                            // row's colour.
                            if (listBean.getStatus().equals("0")) {
                                ((GradientDrawable) holder.backgroudResource(R.id.tv_dangerous_check_logs_status).getBackground()).setColor(getColor(R.color.color_name_238AF9));
                                holder.text(R.id.tv_dangerous_check_logs_status, "正常");
                            } else {
                                ((GradientDrawable) holder.backgroudResource(R.id.tv_dangerous_check_logs_status).getBackground()).setColor(getColor(R.color.color_name_D21B12));
                                holder.text(R.id.tv_dangerous_check_logs_status, "异常");
                            }
                            // The pattern "yyyy-MM-dd" keeps only the day, so any time of day in
                            // createTime is dropped.
                            holder.text(R.id.tv_dangerous_check_logs_time_and_plan_time, String.format("计划时间:%s     实际时间:%s", new SimpleDateFormat("yyyy-MM-dd").format(new Date(listBean.getCreateTime())), new SimpleDateFormat("yyyy-MM-dd").format(new Date(listBean.getCreateTime()))));
                        }
                    };
                    // The RecyclerView receives this wrapper, not baseRecyclerAdapter itself; the
                    // wrapper is also kept in the updateDataBaseAdapter field.
                    updateDataBaseAdapter = new UpdateDataBaseAdapter(baseRecyclerAdapter);
                    rvCheckLogsList.setAdapter(updateDataBaseAdapter);
                    baseRecyclerAdapter.setOnItemClickListener((adapterView, view, i, l) -> {
                        Intent intent = new Intent(CheckLogActivity.this, CheckRecordDetailActivity.class);
                        // The key and a String value must match CheckRecordDetailActivity's
                        // getStringExtra call. The list is read at click time, and position i
                        // indexes the list the adapter was built from.
                        intent.putExtra("major_hazard_source_to_check_detail_entity", checkLogList.get(i).getId());
                        startActivity(intent);
                    });
                    break;
            }
            return false;
        }
    });


    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("检查日志");
        ivActionbarNameFunction.setVisibility(View.GONE);
        rvCheckLogsList.setLayoutManager(new LinearLayoutManager(CheckLogActivity.this));
        // httpUtils must be created here before onActivityResult can reuse it for a reload.
        httpUtils = new HttpUtils(this, viewGetData);
        // Only the first page of at most 100 entries is requested; no further pages are fetched.
        httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_CHECK_LOG_LIST, "pageNum=1&&pageSize=100", sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    private HttpUtils httpUtils;

    /**
     * Back and instruction both close the screen. The function icon opens
     * AddDangerousSourceActivity with request code 1.
     */
    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_instruction, R.id.iv_actionbar_function})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.iv_actionbar_function:
                openActivityForResult(AddDangerousSourceActivity.class, 1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any started activity that returns code 0 triggers a
        // reload.
        if (resultCode == 0) {
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_CHECK_LOG_LIST, "pageNum=1&&pageSize=100", sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }
    }

    private UpdateDataBaseAdapter updateDataBaseAdapter;

    /**
     * No views are touched here. Results are passed to handler by message. A response whose code
     * is not "200" is ignored, and malformed JSON only prints a stack trace.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void data(String data) {
            Log.e(CheckLogActivity.class.getSimpleName() + ".data:", data + "");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("200")) {
                    CheckLogs checkLogs = new Gson().fromJson(data, new TypeToken<CheckLogs>() {
                    }.getType());
                    checkLogList = checkLogs.getData().getList();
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
    };
}
