/*
 * Shows a month calendar with a one-row weather panel for the picked day, and loads each month's
 * weather list from the server. onViewCreated wires the views, starts the calendar on today and
 * calls getdata for the current month. The arrow buttons page the calendar behind a loading
 * dialog, and the calendar's pager callback calls getdata for the new month. Picking a day calls
 * getdatatwo, which only filters the cached list. Both methods share list, the last month fetched,
 * and listc, a scratch list of matches. Both feed the adapter the same way: the first matching
 * entry, or else the month's first entry as a no-data row.
 */
package com.example.Assistant.modules.Application.appModule.weather.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Adpater.FragcalendAdapter;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.Calendlist;
import com.example.Assistant.modules.Application.appModule.weather.Model.Weather_Http;
import com.example.Assistant.modules.Application.util.CalendarUtil;
import com.example.Assistant.modules.Application.util.CalendarView;
import com.example.Assistant.modules.Application.util.DateBean;
import com.example.Assistant.modules.Application.util.listener.OnPagerChangeListener;
import com.example.Assistant.modules.Application.util.listener.OnSingleChooseListener;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 日历
 */

public class calendFragment extends Fragment implements View.OnClickListener {

    RecyclerView recyclerView;
    FragcalendAdapter fragcalendAdapter;
    RelativeLayout lastMonth,nextMonths;
    LinearLayoutManager linearLayoutManager;
    /**
     * Entries from the last successful month fetch, replaced only when the server answers with
     * code "0" and read by getdatatwo without a new request; it starts empty in onViewCreated, so
     * a day picked before the first answer shows nothing.
     */
    List<Calendlist> list;
    /**
     * Scratch list of entries matching one date, cleared at the start of each filter pass so
     * results of two passes never mix.
     */
    List<Calendlist> listc = new ArrayList<>();
    /** 显示当前日期 */
    private TextView title;
    /** 显示选择日期 */
    private TextView chooseDate;
    /** 自定义日历控件 */
    private CalendarView calendarView;
    /** 当前日期 */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private OKhttpManager oKhttpManager;

    /** 加载控件 */
    public ZLoadingDialog dialogs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_calend, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView= (RecyclerView) view.findViewById(R.id.fragment_calend_recy);
        lastMonth = (RelativeLayout) view.findViewById(R.id.lastMonth);
        nextMonths = (RelativeLayout) view.findViewById(R.id.nextMonths);
        list = new ArrayList<>();
        nextMonths.setOnClickListener(this);
        lastMonth.setOnClickListener(this);
        dialogs = new ZLoadingDialog(getContext());
        title = (TextView) view.findViewById(R.id.title);
        chooseDate = (TextView) view.findViewById(R.id.choose_date);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter must exist before getdata runs, because the response callback hands rows to
        // fragcalendAdapter.
        fragcalendAdapter = new FragcalendAdapter(getContext());
        recyclerView.setAdapter(fragcalendAdapter);


        HashMap<String, String> maps = new HashMap<>();
        maps.put("2017.10.30", "qaz");
        maps.put("2017.10.1", "wsx");
        maps.put("2017.11.12", "yhn");
        maps.put("2017.9.15", "edc");
        maps.put("2017.11.6", "rfv");
        maps.put("2017.11.11", "tgb");
        // Calendar strings use dots (year.month, year.month.day) while the server requests below
        // use dashes; both are built from cDate without zero padding.
        calendarView.setStartEndDate("2016.1", "2028.12")
                .setDisableStartEndDate("2016.10.10", "2028.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." +cDate[2])
                .init();

        // Loads the current month at once; the loading dialog is shown only for button paging, not
        // for this first request.
        getdata(cDate[0] + "-" + cDate[1]);


        title.setText(cDate[0] + "年" + cDate[1] + "月");
        chooseDate.setText("当前选中的日期：" + cDate[0] + "年" + cDate[1] + "月" +cDate[2] +"日");
        // Each page change refetches that month; date holds the year at [0] and the month at [1],
        // so month 3 of year y is sent as y-3.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "年" + date[1] + "月");
                Log.e("aaaaaaaaaa","bbbbbbbbbbb");
                getdata(date[0] + "-" +  date[1]);
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only type 1 dates update the chosen-date text and the panel; for any other type
                // only the title follows the tapped date.
                if (date.getType() == 1) {

                    chooseDate.setText("当前选中的日期：" + date.getSolar()[0] + "年" + date.getSolar()[1] + "月" +date.getSolar()[2] +"日");
                    // The key is year-month-day without padding, so month 3 day 5 gives y-3-5, and
                    // it must equal getSdateTimesAndroid exactly to match.
                    getdatatwo(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                }

            }
        });

    }
    /**
     * Posts a form to getCalendarWeathers for the month in param (year-month), then rebuilds list
     * and shows one row from the answer. getArguments() must be non-null here; a missing id entry
     * or a null param is simply left out of the form.
     */
    public void getdata(String param){
        String id = (String) getArguments().get("id");
        oKhttpManager = OKhttpManager.getInstance(getContext());

        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(getContext());
        Map<String, String> map = new HashMap<>();
        // Session value from shared preferences, sent as an empty string when none is stored.
        map.put("WEBSID", (String) helper.get(SharedPreferencesName.WEBSID, ""));
        if (id != null) {
            map.put("id", id);
        }
        if (param != null) {
            map.put("selectDate", param);
        }


        final String url = Weather_Http.Url +
                "/getCalendarWeathers";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed on success and on failure alike, so the dialog shown in onClick closes
                // however the request ends.
                dialogs.dismiss();
                Log.e("tttttttttttt","jsonValue="+jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String code = jsonObject.getString("code");
                // Cleared before the code check, so a non-zero code leaves no match and falls to
                // the no-data branch, which still uses the previous list.
                listc.clear();

                if (code.equals("0")){

                    String data = jsonObject.getString("data");
                    JSONObject jsonObject1 = JSONObject.parseObject(data);
                    String calendarList = jsonObject1.getString("calendarList");
                    list=JSON.parseArray(calendarList, Calendlist.class);
                    //制定特定的日期
                    Log.e("aaaaaa","time="+cDate[0] + "-" + cDate[1] + "-" + cDate[2]+"-");
                    // Matches against today's date in cDate, not against param, so for any month
                    // other than the current one nothing matches and the fallback row is shown.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSdateTimesAndroid().equals(cDate[0] + "-" + cDate[1] + "-" + cDate[2])) {
                            listc.add(list.get(i));
                        }
                    }

                }

                // At most one row reaches setLists: when there are several matches, only the first
                // is copied into a new list.
                if (listc.size() != 0) {
                    List<Calendlist> listt = new ArrayList<Calendlist>();
                    if (listc.size() > 1) {
                        listt.add(listc.get(0));
                        fragcalendAdapter.setLists(listt);
                    } else {
                        fragcalendAdapter.setLists(listc);
                    }
                } else {
                    List<Calendlist> listt = new ArrayList<Calendlist>();
                    // With an empty list neither adapter method is called and the panel keeps its
                    // previous rows; only this branch calls notifyDataSetChanged here.
                    if (list.size() != 0) {
                        listt.add(list.get(0));
                        Log.e("yyyyyyyyy","listt=" + listt.size());
                        fragcalendAdapter.setNodata_lists(listt);
                        fragcalendAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail() {
                // Failure only closes the dialog, and list and the panel keep their previous
                // state.
                dialogs.dismiss();
            }
        });
    }

    /**
     * Filters the cached list for timeStr (year-month-day) without a request, then applies the
     * same one-row-or-fallback rule as getdata.
     */
    public void getdatatwo(String timeStr) {
        Log.e("yyyyyyyyy","yyyyyyyyyy");
        listc.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSdateTimesAndroid().equals(timeStr)) {
                listc.add(list.get(i));
            }
        }
        if (listc.size() != 0) {
            List<Calendlist> listt = new ArrayList<Calendlist>();
            if (listc.size() > 1) {
                listt.add(listc.get(0));
                fragcalendAdapter.setLists(listt);
            } else {
                fragcalendAdapter.setLists(listc);
            }
        } else {
            List<Calendlist> listt = new ArrayList<Calendlist>();
            if (list.size() != 0) {
                listt.add(list.get(0));
                Log.e("yyyyyyyyy","listt=" + listt.size());
                fragcalendAdapter.setNodata_lists(listt);
                fragcalendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both buttons show the same loading dialog before paging. It is dismissed only in getdata's
     * callbacks, so it stays up until a request for the new page ends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lastMonth:
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                calendarView.lastMonth();
                break;
            case R.id.nextMonths:
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();

                calendarView.nextMonth();
                break;
        }
    }
}
