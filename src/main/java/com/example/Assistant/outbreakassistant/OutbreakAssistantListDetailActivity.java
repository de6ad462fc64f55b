/*
 * Shows one person's outbreak report record: name, phone, identity and office, the latest report
 * time, and a list of past reports. initView sends a POST with the record id, query time and
 * stored session id. The result comes back through viewGetData, which parses the JSON into
 * personInfoById and sends message 0 to the handler, which then fills the views. A login error
 * sends message -2 instead, and the handler passes the activity to MoreLoginUtils.moreLogin.
 */
package com.example.Assistant.outbreakassistant;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.DynamicTimeFormat;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.outbreakassistant.entity.PersonInfoById;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_outbreak_assistant_list_detail)
public class OutbreakAssistantListDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_outbreak_assistant__list_detail_time)
    private TextView mTvOutbreakAssistantListDetailTime;
    @ViewInject(R.id.tv_outbreak_assistant__list_detail_info)
    private TextView mTvOutbreakAssistantListDetailInfo;
    @ViewInject(R.id.rv_outbreak_assistant_report_history)
    private RecyclerView rvOutbreakAssistantReportHistory;
    /**
     * Only info() writes this field, and only the handler's case 0 reads it. info() assigns it
     * before sending the message, so the handler always reads a parsed value.
     */
    private PersonInfoById personInfoById;
    /**
     * Created without a Looper, so it binds to the looper of the thread that builds the activity.
     * View updates therefore run there, whatever thread HttpUtils uses to call back.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(OutbreakAssistantListDetailActivity.this);
                    break;
                case 0:
                    // The header time comes from the first condition entry and is set only when
                    // the list has entries. A reportTime of 0 shows an empty string after the
                    // label instead of formatted time 0.
                    if (personInfoById.getData().getConditionList() != null && !personInfoById.getData().getConditionList().isEmpty()) {
                        mTvOutbreakAssistantListDetailTime.setText(String.format("申报时间:%s", personInfoById.getData().getConditionList().get(0).getReportTime() == 0 ? "" : new com.example.Assistant.message.DynamicTimeFormat().format(personInfoById.getData().getConditionList().get(0).getReportTime())));
                    }
                    // Four lines, one per base-info field: name, phone, identity and office name.
                    mTvOutbreakAssistantListDetailInfo.setText(String.format("%s\n%s\n%s\n%s", personInfoById.getData().getBaseInfo().getName(), personInfoById.getData().getBaseInfo().getPhone(), personInfoById.getData().getBaseInfo().getIdentity(), personInfoById.getData().getBaseInfo().getOfficeName()));
                    // A null list leaves the RecyclerView without an adapter. An empty list gets
                    // an adapter with no rows.
                    if (personInfoById.getData().getConditionList() != null) {
                        BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<PersonInfoById.DataBean.ConditionListBean>(personInfoById.getData().getConditionList(), R.layout.item_outbreak_assistant_report_history) {
                            @Override
                            protected void onBindViewHolder(YoungSmartViewHolder holder, PersonInfoById.DataBean.ConditionListBean model, int position) {
                                // Formats the report time and shows only the second piece after
                                // splitting on spaces.
                                holder.text(R.id.tv_outbreak_assistant_report_history_time, new com.example.Assistant.message.DynamicTimeFormat().format(model.getReportTime()).split(" ")[1]);
                                // The second column stacks temperature, contact and condition on
                                // three lines, colored by setTextColorAndSizeTimes.
                                holder.text(R.id.tv_outbreak_assistant_report_history_number, setTextColorAndSizeTimes(model));
                            }
                        };
                        rvOutbreakAssistantReportHistory.setAdapter(baseRecyclerAdapter);
                    }
                    break;
            }
            return false;
        }
    });
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String result) {
            // The TypeToken makes Gson build a full PersonInfoById, including its nested DataBean
            // and condition list.
            personInfoById = new Gson().fromJson(result, new TypeToken<PersonInfoById>() {
            }.getType());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };


    @Override
    protected void initView() {
        // Set before the request, so the adapter attached later in the handler already has a
        // layout manager.
        rvOutbreakAssistantReportHistory.setLayoutManager(new LinearLayoutManager(this));
        Map<String, String> map = new HashMap<>();
        // The server receives the record id as baseId and the extra
        // "integer_intent_object_announcement_detail" as queryTime. Both are read as strings from
        // the launching intent.
        map.put("baseId", getIntent().getStringExtra("id"));
        map.put("queryTime", getIntent().getStringExtra("integer_intent_object_announcement_detail"));
        new HttpUtils(this, viewGetData).requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_PERSON_INFO, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * Styles a string by the positions of space runs. The 999999 color covers from the start up to
     * the first five-space run. A 12dp size covers from the first space to the end. The 4FCE78
     * color covers from the first eight-space run to the end. A second size span, 13dp, is then
     * added over the same range as the 12dp span.
     */
    private SpannableString setTextColorAndSizeTime(String time) {
        SpannableString spanString = new SpannableString(time);
        //设置字体颜色
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999)), 0, time.indexOf("     "), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 12)), time.indexOf(" "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_4FCE78)), time.indexOf("        "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 13)), time.indexOf(" "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    private SpannableString setTextColorAndSizeTimes(PersonInfoById.DataBean.ConditionListBean model) {
        // With temperature "37.5", contact "是" and condition "咳嗽", times is "37.5℃\n是\n咳嗽". The
        // first newline sits at index 5 and the last at index 7.
        String times = String.format("%s\n%s\n%s", model.getTemperature() + "℃", model.getIsContact(), model.getPhysicalCondition());
        SpannableString spanString = new SpannableString(times);
        // 37.5 is at least 37.3, so the D21B12 color covers indices 0 to 4, the number before ℃.
        if (Float.parseFloat(model.getTemperature()) >= 37.3000000f) {
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_D21B12)), 0, times.indexOf("℃"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Only the exact value "是" colors the span between the two newlines, which is the contact
        // line.
        if (model.getIsContact().equals("是")) {
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_D21B12)), times.indexOf("\n"), times.lastIndexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Any condition other than "正常" colors from the last newline to the end, which is the
        // condition line.
        if (!model.getPhysicalCondition().equals("正常")) {
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_D21B12)), times.lastIndexOf("\n"), times.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

    /**
     * Builds the same spans as setTextColorAndSizeTime, except that the text from the eight-space
     * run onward gets the F9B951 color instead of 4FCE78.
     */
    private SpannableString setTextColorAndSizeTime1(String time) {
        SpannableString spanString = new SpannableString(time);
        //设置字体颜色
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999)), 0, time.indexOf("     "), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 12)), time.indexOf(" "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951)), time.indexOf("        "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 13)), time.indexOf(" "), time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }
}
