/*
 * Searches the reports by name and shows the matches. A tap on the search text view posts the
 * typed name and a query time taken from the launching intent. HttpUtils then calls back into
 * viewGetData, which parses the JSON into SearchEntity, stores its list and messages the handler.
 * The handler builds a fresh adapter over that list and binds each row's name, report time,
 * contact and health answers, and temperature with coloured spans. A tapped row opens the detail
 * screen with its base id. httpUtils is created in initView, so a click relies on initView having
 * run first.
 */
package com.example.Assistant.outbreakassistant;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.DynamicTimeFormat;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.outbreakassistant.entity.SearchEntity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述: 搜索界面
 */
@ContentView(R.layout.activity_outbreak_assistant_search)
public class OutbreakAssistantSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_outbreak_assistant_search_text)
    private EditText etOutbreakAssistantSearchText;
    @ViewInject(R.id.tv_outbreak_assistant_search_text)
    private TextView tvOutbreakAssistantSearchText;
    @ViewInject(R.id.rv_outbreak_assistant_search)
    private RecyclerView rvOutbreakAssistantSearch;

    /**
     * Created once in initView with viewGetData as its callback and reused for every search.
     */
    private HttpUtils httpUtils;
    private List<SearchEntity.DataBean.ListBean> searchEntityData;
    /**
     * Callback given to HttpUtils. It only parses and stores the reply, and leaves all view work
     * to the handler through messages.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String s) {
            SearchEntity searchEntity = new Gson().fromJson(s, new TypeToken<SearchEntity>() {
            }.getType());
            // Each search replaces the whole list. The adapter built for message 0 reads this
            // field, and item clicks index by position into the list that adapter read.
            searchEntityData = searchEntity.getData().getList();
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            // A login error is passed on as what -2, which the handler routes to
            // MoreLoginUtils.moreLogin.
            Message message = new Message();
            message.what = -2;
            handler.sendMessage(message);
        }
    };
    /**
     * Built with no Looper argument, so it delivers on the looper of the thread that creates the
     * activity; both callbacks reach the views only through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final List<SearchEntity.DataBean.ListBean> shownList = searchEntityData;
                    // A new adapter is built for every result instead of refreshing the old one,
                    // so each click listener stays tied to the list it was built with.
                    BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<SearchEntity.DataBean.ListBean>(shownList, R.layout.item_outbreak_assistant_time_list) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, SearchEntity.DataBean.ListBean object, int position) {
                            holder.text(R.id.tv_outbreak_assistant_time_list_name, object.getName());
                            // getReportTime is wrapped in a Date, so it is read as epoch
                            // milliseconds before DynamicTimeFormat renders it.
                            holder.text(R.id.tv_outbreak_assistant_time_list_time, String.format("申报时间:%s", new DynamicTimeFormat().format(new Date(object.getReportTime()))));
                            // Both answers go into one two-line string, and
                            // setTextColorAndSizeTime1 finds each answer by the colons in it.
                            holder.text(R.id.tv_outbreak_assistant_time_list_physiclal_status, setTextColorAndSizeTime1(String.format("是否有重点疫情地区接触史:%s\n身体健康状态:%s", object.getIsContact(), object.getPhysicalCondition())));

                            // The temperature string is parsed as a float: 37.3 or higher gets the
                            // orange span and anything lower the green one. For example "37.5"
                            // goes to setTextColorAndSize and "36.8" to setTextColorAndSizeTime. A
                            // value that is not a number makes parseFloat throw while the row is
                            // being bound.
                            if (Float.parseFloat(object.getTemperature()) >= 37.3f) {
                                holder.text(R.id.tv_outbreak_assistant_time_list_temperature, setTextColorAndSize(String.format("体温:%s℃", object.getTemperature())));
                            } else {
                                holder.text(R.id.tv_outbreak_assistant_time_list_temperature, setTextColorAndSizeTime(String.format("体温:%s℃", object.getTemperature())));
                            }

                        }
                    };
                    rvOutbreakAssistantSearch.setAdapter(baseRecyclerAdapter);
                    baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(OutbreakAssistantSearchActivity.this, OutbreakAssistantListDetailActivity.class);
                            // position indexes shownList, the list this adapter was built with.
                            intent.putExtra("id", shownList.get(position).getBaseId());
                            startActivity(intent);
                        }
                    });
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(OutbreakAssistantSearchActivity.this);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    /**
     * Gives the list a vertical linear layout and creates httpUtils bound to viewGetData; later
     * clicks and replies depend on both.
     */
    @Override
    protected void initView() {
        //设置RecyclerView列表的及对齐方式
        rvOutbreakAssistantSearch.setLayoutManager(new LinearLayoutManager(this));
        //实例化httpUtils
        httpUtils = new HttpUtils(this, viewGetData);
    }

    @OnClick(R.id.tv_outbreak_assistant_search_text)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_outbreak_assistant_search_text:
                Map<String, String> map = new HashMap<>();
                // queryTime is whatever string extra the launching intent carried; if that extra
                // is missing, the value put here is null.
                map.put("queryTime", getIntent().getStringExtra("serializable_intent_object_message"));
                // The name sent is the box's text as typed, and an empty box still sends the name
                // key with an empty value.
                map.put("name", etOutbreakAssistantSearchText.getText().toString() == null||etOutbreakAssistantSearchText.getText().toString().equals("") ? "" : etOutbreakAssistantSearchText.getText().toString());
                // The value stored under WEBSID goes with the request, and the reply arrives in
                // viewGetData.
                httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_SEARCH,map,
                        sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                break;
        }
    }

    /**
     * 设置字体颜色
     */
    private SpannableString setTextColorAndSizeTime(String special) {
        SpannableString mSpannableString = new SpannableString(special);  //要显示的字符串
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_4FCE78));//先创建一个要显示的颜色对象
        //要显示 的字,从第几个字到第几个字要显示颜色
        //mSpannableString.length()表示要显示的字符串的末尾
        mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":"), mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

    /**
     * 设置字体颜色
     */
    private SpannableString setTextColorAndSize(String special) {
        SpannableString mSpannableString = new SpannableString(special);//要显示的字符串
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象
        //要显示 的字,从第几个字到第几个字要显示颜色
        //mSpannableString.length()表示要显示的字符串的末尾
        mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":"), mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

    /**
     * 设置字体颜色
     */
    private SpannableString setTextColorAndSizeTime1(String special) {
        SpannableString mSpannableString = new SpannableString(special);  //要显示的字符串
        // Tests only the single character right after the first colon: "否" gives green and
        // anything else orange. In "是否有重点疫情地区接触史:否\n身体健康状态:正常" the first colon is at index 12, so
        // index 13, "否", is tested and coloured. If the contact answer is empty, the tested
        // character is the newline, which then takes the orange colour.
        if (special.substring(special.indexOf(":") + 1, special.indexOf(":") + 2).equals("否")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_4FCE78));//先创建一个要显示的颜色对象
            //要显示 的字,从第几个字到第几个字要显示颜色
            mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":") + 1, special.indexOf(":") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象
            //要显示 的字,从第几个字到第几个字要显示颜色
            mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":") + 1, special.indexOf(":") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The text after the last colon is compared as a whole, so only an exact "正常" turns green.
        // Any other state, including an empty one, is coloured orange.
        if (special.substring(special.lastIndexOf(":") + 1, special.length()).equals("正常")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_4FCE78));//先创建一个要显示的颜色对象
            //要显示 的字,从第几个字到第几个字要显示颜色
            //special.length()表示要显示的字符串的末尾
            mSpannableString.setSpan(foregroundColorSpan, special.lastIndexOf(":") + 1, special.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象
            //要显示 的字,从第几个字到第几个字要显示颜色
            //special.length()表示要显示的字符串的末尾
            mSpannableString.setSpan(foregroundColorSpan, special.lastIndexOf(":") + 1, special.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return mSpannableString;
    }
}
