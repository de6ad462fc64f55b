/*
 * Shows one tab of reports (all, normal or abnormal), chosen by an int argument read in initView.
 * On every onResume it copies OutbreakAssistantActivity.listQuery, turns its key=value pairs into
 * a map, and posts the map with the session value to the endpoint for that tab. viewGetData parses
 * the TimeListEntity reply and messages the handler. The handler builds an adapter over the
 * result, binds the rows with coloured spans, and opens the detail screen on a tap. onResume
 * relies on listType and on the list view that initView sets up.
 */
package com.example.Assistant.outbreakassistant.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.DynamicTimeFormat;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.outbreakassistant.OutbreakAssistantActivity;
import com.example.Assistant.outbreakassistant.OutbreakAssistantListDetailActivity;
import com.example.Assistant.outbreakassistant.entity.TimeListEntity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:疫情填报
 */
public class OutbreakAssistantFragment extends BaseFragment {

    private RecyclerView rvOutbreakAssistantTimeList;
    //判断传递过来的是哪一种列表（1：全部，2：正常，3：异常）
    private int listType;
    /**
     * Replaced with a new instance on every onResume.
     */
    private HttpUtils httpUtils;
    private List<TimeListEntity.DataBean> timeListEntityDatas;
    /**
     * Holds a copy of OutbreakAssistantActivity.listQuery taken in onResume, and is cleared once a
     * result has been shown.
     */
    private String listQuery;
    /**
     * HttpUtils callback: the raw reply is logged, parsed and handed to the handler as message 0.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String s) {
            Log.e(OutbreakAssistantFragment.class.getSimpleName() + ".getData:", s + "");
            TimeListEntity timeListEntity = new Gson().fromJson(s, new TypeToken<TimeListEntity>() {
            }.getType());
            // getData is the list itself. Item clicks index into the list the adapter was built
            // with, not into this field.
            timeListEntityDatas = timeListEntity.getData();
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            Message message = new Message();
            // what -2 makes the handler call MoreLoginUtils.moreLogin with the fragment's context.
            message.what = -2;
            handler.sendMessage(message);
        }
    };
    /**
     * Has no Looper argument, so it runs on the looper of the thread that creates the fragment;
     * all view changes go through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final List<TimeListEntity.DataBean> shownList = timeListEntityDatas;
                    // A fresh adapter is built for each reply, so each click listener reads the
                    // list captured just above.
                    BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<TimeListEntity.DataBean>(shownList, R.layout.item_outbreak_assistant_time_list) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TimeListEntity.DataBean object, int position) {
                            holder.text(R.id.tv_outbreak_assistant_time_list_name, object.getName());
                            // getReportTime is wrapped in a Date, so it is taken as epoch
                            // milliseconds.
                            holder.text(R.id.tv_outbreak_assistant_time_list_time, String.format("申报时间:%s", new DynamicTimeFormat().format(new Date(object.getReportTime()))));
                            // Both answers share one two-line string, and setTextColorAndSizeTime1
                            // locates them by its first and last colons.
                            holder.text(R.id.tv_outbreak_assistant_time_list_physiclal_status, setTextColorAndSizeTime1(String.format("是否有重点疫情地区接触史:%s\n身体健康状态:%s", object.getIsContact(), object.getPhysicalCondition())));

                            // Readings of 37.3 or higher are coloured orange and lower ones green;
                            // "37.3" itself counts as high. A temperature that does not parse as a
                            // float makes this bind throw.
                            if (Float.parseFloat(object.getTemperature()) >= 37.3f) {
                                holder.text(R.id.tv_outbreak_assistant_time_list_temperature, setTextColorAndSize(String.format("体温:%s℃", object.getTemperature())));
                            } else {
                                holder.text(R.id.tv_outbreak_assistant_time_list_temperature, setTextColorAndSizeTime(String.format("体温:%s℃", object.getTemperature())));
                            }
                        }
                    };
                    rvOutbreakAssistantTimeList.setAdapter(baseRecyclerAdapter);
                    baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), OutbreakAssistantListDetailActivity.class);
                            // position indexes shownList, so a click resolves against the rows
                            // this adapter shows.
                            intent.putExtra("id", shownList.get(position).getBaseId());
                            // Along with the base id, the detail screen receives
                            // OutbreakAssistantActivity.time under its own extra key.
                            intent.putExtra("integer_intent_object_announcement_detail", OutbreakAssistantActivity.time);
                            startActivity(intent);
                        }
                    });
                    // Cleared after display. onResume takes a fresh copy from
                    // OutbreakAssistantActivity.listQuery before the next request.
                    listQuery = "";
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            // Returning false also lets Handler.handleMessage run, which does nothing for a plain
            // Handler.
            return false;
        }
    });

    @Override
    protected int setLayout() {
        return R.layout.fragment_outbreak_assistant_time_list;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    protected void initView(View view) {
        //实例化rvOutbreakAssistantTimeList
        rvOutbreakAssistantTimeList = view.findViewById(R.id.rv_outbreak_assistant_time_list);
        //设置RecyclerView列表的及对齐方式
        rvOutbreakAssistantTimeList.setLayoutManager(new LinearLayoutManager(getContext()));

        //接收传递过来的列表类别
        listType = getArguments().getInt("major_hazard_source_to_check_analyse_fragment_type");
    }

    /**
     * The query is sent on every resume, so the list reloads with whatever listQuery holds at that
     * moment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // OutbreakAssistantActivity.listQuery must be non-null and shaped "key=value&&key=value".
        listQuery = OutbreakAssistantActivity.listQuery;
        Log.e(OutbreakAssistantFragment.class.getSimpleName() + ".initView:", listQuery + "");
        // Pairs are split on "&&" and each pair on "="; only pieces that split into exactly two
        // parts are kept. For "name=abc&&status=" the map gets only name=abc, because
        // "status=".split("=") drops the trailing empty string and yields one element. "a=b=c"
        // yields three parts and is dropped as well. A later duplicate key overwrites an earlier
        // one.
        String[] queryPairs = listQuery.split("&&");
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < queryPairs.length; i++) {
            String[] keyAndValue = queryPairs[i].split("=");
            if (keyAndValue.length == 2) {
                map.put(keyAndValue[0], keyAndValue[1]);
            }
        }
        Log.e(OutbreakAssistantFragment.class.getSimpleName() + ".initView:", map + "");

        //实例化httpUtils
        httpUtils = new HttpUtils(getContext(), viewGetData);

        //根据不同类别传递过去的值实现数据分类
        if (listType == 1) {
            //全部
            httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST_ALL, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (listType == 2) {
            //正常
            httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST_NORMAL,map,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (listType == 3) {
            //异常
            httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST_EXCEPTION,map,
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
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
        // Only the one character after the first colon is tested. "否" is coloured green and
        // anything else orange, including the newline that follows when the contact answer is
        // empty.
        if (special.substring(special.indexOf(":") + 1, special.indexOf(":") + 2).equals("否")) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_4FCE78));//先创建一个要显示的颜色对象

            //要显示 的字,从第几个字到第几个字要显示颜色
            mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":") + 1, special.indexOf(":") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象

            //要显示 的字,从第几个字到第几个字要显示颜色
            mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":") + 1, special.indexOf(":") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The whole text after the last colon must equal "正常" to be green; anything else,
        // including an empty state, is orange.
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

    /**
     * 设置字体颜色
     */
    private SpannableString setTextColorAndSize1(String special) {

        // Colours both answers orange without checking their content: the one character after the
        // first colon, and everything after the last colon.
        SpannableString mSpannableString = new SpannableString(special);  //要显示的字符串
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象
        //要显示 的字,从第几个字到第几个字要显示颜色
        mSpannableString.setSpan(foregroundColorSpan, special.indexOf(":") + 1, special.indexOf(":") + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // A second span object is needed because setting the same span instance again on this text
        // would move it rather than add a second range.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_name_F9B951));//先创建一个要显示的颜色对象
        //要显示 的字,从第几个字到第几个字要显示颜色
        //special.length()表示要显示的字符串的末尾
        mSpannableString.setSpan(foregroundColorSpan1, special.lastIndexOf(":") + 1, special.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return mSpannableString;
    }

}
