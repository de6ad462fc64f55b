/*
 * Shows one day's outbreak check list in three tabs with counts, plus a side drawer of filter
 * conditions. initView picks the query day from the intent or from today, then posts it to the
 * time-list endpoint through HttpUtils. The viewGetData callback parses the reply into
 * timeListCount and signals handler, which rebuilds the three tab fragments and their titles.
 * Picking a new date or confirming the drawer filters sends the same request again, so every pager
 * refresh goes through handler message 0. The static time and the fields list, isContact and
 * filterQuery carry the state these paths share.
 */
package com.example.Assistant.outbreakassistant;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.RecyclerViewClickAdapter;
import com.example.Assistant.outbreakassistant.entity.TimeListCount;
import com.example.Assistant.outbreakassistant.fragment.OutbreakAssistantFragment;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.ShapeUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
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

@ContentView(value = R.layout.activity_outbreak_assistant)
public class OutbreakAssistantActivity extends BaseActivity {

    @ViewInject(R.id.tl_outbreak_assistant_list_titles)
    private TabLayout tlOutbreakAssistantListTitles;
    @ViewInject(R.id.vp_outbreak_assistant_list)
    private ViewPager vpOutbreakAssistantList;
    @ViewInject(R.id.outbreak_assistant_drawer)
    private DrawerLayout outbreakAssistantDrawer;
    @ViewInject(R.id.rv_outbreak_assistant_screen)
    private RecyclerView rvOutbreakAssistantScreen;
    /**
     * Tab labels in pager order; handler pairs index 0, 1 and 2 with the sum, normal and exception
     * counts from timeListCount.
     */
    private String[] titles = {"全部", "正常", "异常"};
    /**
     * Symptom labels currently ticked in the drawer, in tick order; created in initView before the
     * drawer adapter is set.
     */
    private List<String> list;
    /**
     * Tab titles with counts, rebuilt on each reply; its size is also the adapter's page count.
     */
    private List<String> tags = new ArrayList<>();
    private List<Fragment> outbreakAssistantFragments = new ArrayList<>();
    private HttpUtils httpUtils;
    @ViewInject(R.id.tv_outbreak_assistant_sure)
    private TextView tvOutbreakAssistantSure;
    @ViewInject(R.id.tv_outbreak_assistant_cancel)
    private TextView tvOutbreakAssistantCancel;
    /**
     * Scratch buffer for the comma-joined symptom list; filled and emptied within a single confirm
     * click.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Holds "是" once the first drawer row is tapped, otherwise null or empty; only that row
     * changes it.
     */
    private String isContact;
    /**
     * Query day kept in a static field; it is sent as queryTime and handed to the search screen.
     */
    public static String time;
    /**
     * Query string given to each tab fragment as its "flag" argument; rebuilt from time and
     * filterQuery on each reply.
     */
    public static String listQuery;
    public String filterQuery;

    /**
     * Receives HttpUtils results for every time-list request; both outcomes post to handler
     * instead of touching views directly.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            // The parsed reply replaces timeListCount before the message is sent, so handler reads
            // the counts from this reply.
            timeListCount = new Gson().fromJson(info, new TypeToken<TimeListCount>() {
            }.getType());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            // Message -2 makes handler run MoreLoginUtils.moreLogin.
            handler.sendEmptyMessage(-2);
        }
    };


    @Override
    protected void initView() {
        /*
        framework里面的控件初始化以及设置
         */
        time = getIntent().getStringExtra("serializable_intent_object_message_detail");
        // With no day from the caller, falls back to today from the device calendar;
        // Calendar.MONTH starts at 0, hence the +1.
        if (time == null || time.equals("")) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            time = String.format("%d-%s-%s", year, (month + 1 <= 10) ? "0" + month : month, (day < 10) ? "0" + day : day);
        }
        // The menu button opens the filter drawer from the end edge; onBackPressed and the cancel
        // button close it.
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outbreakAssistantDrawer.openDrawer(Gravity.END);
            }
        });
        actionBar.setTitleIntroductionOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with only a context, the dialog opens on the current date rather than on
                // time.
                DatePickerDialog datePickerDialog = new DatePickerDialog(OutbreakAssistantActivity.this);
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // A new day drops the previous filters: filterQuery is emptied, so the
                        // next reply builds listQuery from queryTime alone, while list and
                        // isContact keep their ticks.
                        listQuery = "";
                        filterQuery = "";
                        setRecycle();
                        // DatePicker months are zero-based; month 0 with day 7 produces a string
                        // ending in -01-07, each part padded to two digits.
                        time = String.format("%d-%s-%s", year, (month + 1 < 10) ? "0" + (month + 1) : (month + 1), (dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                        actionBar.setTitle(time);
                        Map<String, String> map = new HashMap<>();
                        map.put("queryTime", time);
                        // Posts the new day with the session id read from shared preferences; the
                        // reply arrives in viewGetData and rebuilds the tabs.
                        httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST,
                                map,
                                SharedPreferenceUtils.getSharedUtils(OutbreakAssistantActivity.this).readString(SharedPreferencesName.WEBSID));
                    }
                });
                datePickerDialog.show();
            }
        });
        actionBar.setTitle(time);
        new ShapeUtils().setShapeBackground(tvOutbreakAssistantCancel, getColor(R.color.color_name_E6EFFF));
        new ShapeUtils().setShapeBackground(tvOutbreakAssistantSure, getColor(R.color.color_name_2997FA));
        // httpUtils must exist before the request below and before any date pick or confirm click,
        // since both reuse it.
        httpUtils = new HttpUtils(this, viewGetData);
        Map<String, String> map = new HashMap<>();
        map.put("queryTime", time);
        httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST,
                map,
                SharedPreferenceUtils.getSharedUtils(OutbreakAssistantActivity.this).readString(SharedPreferencesName.WEBSID));
        // list is created before setRecycle and before any drawer tap can add to it.
        list = new ArrayList<>();
        setRecycle();
    }

    private TimeListCount timeListCount;
    /**
     * Created during field set-up, so it is bound to the looper of the main thread that creates
     * the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(OutbreakAssistantActivity.this);
                    break;
                case 0:
                    // Each reply discards the previous fragments and titles and builds three fresh
                    // ones.
                    outbreakAssistantFragments.clear();
                    tags.clear();
                    // filterQuery holds the filters from the last confirm. For example, contact plus
                    // fever and cough gives "&&isContact=是&&physicalCondition=发烧,咳嗽" after the
                    // queryTime part.
                    if (filterQuery != null && !filterQuery.equals("")) {
                        listQuery = "queryTime=" + time;
                        listQuery = listQuery + filterQuery;
                    }else {
                        // With no filters the query is just queryTime= followed by the day.
                        listQuery =  "queryTime=" +time;
                    }
                    // Each title is a label followed by its count, so a sum of 12 shows the first
                    // label with (12).
                    tags.add(String.format("%s(%s)", titles[0], timeListCount.getData().getSumNum()));
                    tags.add(String.format("%s(%s)", titles[1], timeListCount.getData().getNormalNum()));
                    tags.add(String.format("%s(%s)", titles[2], timeListCount.getData().getExceptionNum()));
                    Log.e(OutbreakAssistantActivity.class.getSimpleName() + ".handleMessage:", time + "");
                    // All three fragments get the same listQuery; only the type 1, 2 or 3 differs,
                    // in the same order as titles.
                    OutbreakAssistantFragment outbreakAssistantFragment1 = new OutbreakAssistantFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("major_hazard_source_to_check_analyse_fragment_type", 1);
                    bundle.putString("flag", listQuery);
                    outbreakAssistantFragment1.setArguments(bundle);
                    OutbreakAssistantFragment outbreakAssistantFragment2 = new OutbreakAssistantFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("major_hazard_source_to_check_analyse_fragment_type", 2);
                    bundle1.putString("flag", listQuery);
                    outbreakAssistantFragment2.setArguments(bundle1);
                    OutbreakAssistantFragment outbreakAssistantFragment3 = new OutbreakAssistantFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("major_hazard_source_to_check_analyse_fragment_type", 3);
                    bundle2.putString("flag", listQuery);
                    outbreakAssistantFragment3.setArguments(bundle2);
                    outbreakAssistantFragments.add(outbreakAssistantFragment1);
                    outbreakAssistantFragments.add(outbreakAssistantFragment2);
                    outbreakAssistantFragments.add(outbreakAssistantFragment3);
                    // A new adapter on each reply makes the pager drop its old pages; getCount
                    // follows tags, which holds three entries here.
                    vpOutbreakAssistantList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            return tags.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return outbreakAssistantFragments.get(position);
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return tags.get(position);
                        }
                    });
                    // Links the tab strip to the pager so the tabs take their text from
                    // getPageTitle.
                    tlOutbreakAssistantListTitles.setupWithViewPager(vpOutbreakAssistantList);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; in a plain Handler
            // that method does nothing.
            return false;
        }
    });

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen once it is shut.
        if (outbreakAssistantDrawer.isDrawerOpen(Gravity.END)) {
            outbreakAssistantDrawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the drawer's cancel and confirm buttons and the search icon, bound through the
     * OnClick annotation.
     */
    @OnClick({R.id.tv_outbreak_assistant_cancel, R.id.tv_outbreak_assistant_sure, R.id.iv_outbreak_assistant_list_search})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_outbreak_assistant_cancel:
                outbreakAssistantDrawer.closeDrawer(Gravity.END);
                break;
            // Confirm sends the chosen filters with the day; the reply goes through handler
            // message 0, which appends filterQuery to listQuery.
            case R.id.tv_outbreak_assistant_sure:
                Map<String, String> map = new HashMap<>();
                map.put("queryTime", time);
                if (list.size() > 0) {
                    // Joins the ticked symptoms with commas and none after the last, so a list of
                    // 发烧 and 咳嗽 gives "发烧,咳嗽".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            stringBuffer.append(list.get(i));
                            break;
                        }
                        stringBuffer.append(list.get(i) + ",");
                    }
                    stringBuffer.toString().substring(stringBuffer.length() - 2, stringBuffer.length());
                    map.put("physicalCondition", stringBuffer.toString());
                }
                // isContact is added to the request only when it holds a non-empty value.
                if (isContact!=null&&!isContact.equals("")) {
                    map.put("isContact", isContact);
                }
                // filterQuery has to be built here, before stringBuffer is emptied below; each
                // part is added only when present, so no filters give an empty string.
                filterQuery = (isContact!=null&&!isContact.equals("")? "&&isContact=" + isContact : "")+(stringBuffer.length() <= 0 ? "" : "&&physicalCondition=" + stringBuffer.toString());
                Log.e(OutbreakAssistantActivity.class.getSimpleName() + ".click:", map + "");
                Log.e(OutbreakAssistantActivity.class.getSimpleName() + ".click:", listQuery + "");
                httpUtils.requestDataByPost(AppUrlUtils.OUTBREAK_ASSISTANT_TIME_LIST, map
                        , SharedPreferenceUtils.getSharedUtils(OutbreakAssistantActivity.this).readString(SharedPreferencesName.WEBSID));
                outbreakAssistantDrawer.closeDrawer(Gravity.END);
                // Emptying the buffer keeps the next confirm from appending onto this one.
                stringBuffer.delete(0,stringBuffer.length());
                break;
            case R.id.iv_outbreak_assistant_list_search:
                // The search screen receives the current day under its own extra key.
                Intent intent = new Intent(OutbreakAssistantActivity.this, OutbreakAssistantSearchActivity.class);
                intent.putExtra("serializable_intent_object_message", time);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns a new list on each call; row order matters because setRecycle treats position 0 as
     * the contact question and the rest as symptoms.
     */
    private List<String> screenCondition() {
        List<String> screenCondition = new ArrayList<>();
        screenCondition.add("是否直接接触过疫区人员");
        screenCondition.add("发烧");
        screenCondition.add("咳嗽");
        screenCondition.add("恶心呕吐");
        screenCondition.add("嗓子痛");
        screenCondition.add("胸痛");
        screenCondition.add("呼吸困难");
        screenCondition.add("腹泻");
        screenCondition.add("其他");
        return screenCondition;
    }

    /**
     * Selection state lives in list and isContact, not in the adapter, so rebuilding the adapter
     * keeps them.
     */
    private void setRecycle() {
        // A new adapter is built on each call from a fresh label list.
        OutbreakAssitantAdapter outbreakAssitantAdapter = new OutbreakAssitantAdapter(screenCondition(), this);
        outbreakAssitantAdapter.setRecyclerViewClick(new RecyclerViewClickAdapter() {
            @Override
            public void onClick(View v, int position) {
                super.onClick(v, position);
                // Label of the tapped row, looked up in a newly built list with the same order as
                // the adapter's.
                String s = screenCondition().get(position);
                // The first row toggles isContact between "是" and empty.
                if (position == 0) {
                    // "否" counts as unset here too, so the next tap sets "是".
                    if (isContact==null||isContact.equals("")||isContact.equals("否")){
                        isContact = "是";
                    }else {
                        isContact = "";
                    }
                    return;
                }
                Log.e(OutbreakAssistantActivity.class.getSimpleName() + ".onItemClick:", "i am here" + stringBuffer.toString().contains(screenCondition().get(position)));
                // Other rows toggle their label in list, so a second tap removes it.
                if (list.contains(s)) {
                    list.remove(s);
                } else {
                    list.add(s);
                }
            }
        });
        rvOutbreakAssistantScreen.setLayoutManager(new LinearLayoutManager(this));
        rvOutbreakAssistantScreen.setAdapter(outbreakAssitantAdapter);
    }
}
