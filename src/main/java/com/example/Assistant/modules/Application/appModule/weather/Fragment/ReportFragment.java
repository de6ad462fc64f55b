/*
 * Shows a monthly weather report as a list of daily rows plus a pie chart of weather-type shares,
 * both loaded from the getStatementWeathers endpoint. onViewCreated binds the views, titles the
 * page with the current year and month, and calls getdata for the first load. The left and right
 * arrows shift year and mMonths, show the loading dialog and call getdatatwo with a "year-month-"
 * selector. Both loaders replace the shared list field and pass it to FragReportAdapter.
 * ModifyData sends a new day or night label for one row and patches that row locally;
 * showSingleChoiceDialog stores the chosen index in flag before calling it.
 */
package com.example.Assistant.modules.Application.appModule.weather.Fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.example.Assistant.modules.Application.appModule.weather.Adpater.FragReportAdapter;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.ReportPiechart;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.Reportlist;
import com.example.Assistant.modules.Application.appModule.weather.Model.Weather_Http;
import com.example.Assistant.modules.Application.appModule.weather.Util.PieGraph;
import com.example.Assistant.modules.Application.util.CalendarUtil;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the two month arrows itself; onClick routes them by view id.
 */
public class ReportFragment extends Fragment implements View.OnClickListener {
    TextView fragment_report_title;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    /**
     * Rows from the last response, indexed by adapter position. ModifyData reads weathersId from
     * it, so positions here must line up with the adapter's rows.
     */
    List<Reportlist> list;
    FragReportAdapter fragReportAdapter;
    PieGraph pieGraph;
    RelativeLayout recy_nodata_rl;
    /**
     * Reassigned from OKhttpManager.getInstance at the start of every request method, so it is
     * never read before a request sets it.
     */
    private OKhttpManager oKhttpManager;
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * Read once when the fragment is constructed; year, mMonths and the first title all come from
     * this one snapshot.
     */
    Calendar c = Calendar.getInstance();
    RelativeLayout lastMonth;
    RelativeLayout nextMonths;
    int leftnumber = 1;
    int rightnumber = 1;
    int year = c.get(Calendar.YEAR);
    /**
     * Calendar.MONTH counts from 0, so the +1 makes this 1..12; for example, March gives 2 and
     * becomes 3. onClick wraps it to keep that range.
     */
    int mMonths = c.get(Calendar.MONTH) + 1;
    /**
     * 等待Dialog
     */
    public ZLoadingDialog dialogs;
    /**
     * Index picked in the choice dialog, later used to index weatherArr in ModifyData. As a field
     * it keeps its last value, starting at 0, so confirming without a new pick reuses it.
     */
    int flag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created once per view; onClick configures and shows it, and both getdatatwo callbacks
        // dismiss it.
        dialogs = new ZLoadingDialog(getContext());

        recy_nodata_rl = view.findViewById(R.id.fragment_report_recy_nodata_rl);
        pieGraph = view.findViewById(R.id.fragment_report_pie_graph);
        recyclerView = view.findViewById(R.id.fragment_report_recy);
        fragment_report_title = view.findViewById(R.id.fragment_report_title);

        // Starts empty so the size checks in the error branches work before any response has
        // arrived.
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter has no rows until a response calls setLists.
        fragReportAdapter = new FragReportAdapter(getContext());

        recyclerView.setAdapter(fragReportAdapter);
        lastMonth = view.findViewById(R.id.fragment_report_left_rl);
        nextMonths = view.findViewById(R.id.fragment_report_right_rl);
        lastMonth.setOnClickListener(this);
        nextMonths.setOnClickListener(this);

        // Matches the initial year and mMonths values, so the arrows step from the month shown
        // here.
        fragment_report_title.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");

        // First load: no selectDate is sent.
        getdata();
    }

    /**
     * Loads the report without a month selector. It reads the "id" argument, so the fragment needs
     * an arguments Bundle. The response must carry "code", and when that is "0" it must also carry
     * "data" holding "statementList" and "dataCount".
     */
    public void getdata() {
        //装载用户信息
        String id = (String) getArguments().get("id");
        oKhttpManager = OKhttpManager.getInstance(getContext());
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(getContext());
        //设置传入的请求信息
        Map<String, String> values = new HashMap<String, String>();
        values.put("WEBSID", (String) spHelper.get(SharedPreferencesName.WEBSID, ""));
        // Leaves "id" out of the form when the argument is missing, rather than sending a null
        // value.
        if (id != null) {
            values.put("id", id);
        }
        Log.e("tttttttttttt", "id=" + id);
        String Url = Weather_Http.Url + "/getStatementWeathers";
        //调用okhttp请求网络
        oKhttpManager.sendComplexForm(Url, values, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttttttt", "jsonValue111=" + jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String codes = jsonObject.getString("code");
                if (codes.equals("0")) {
                    // "data" is read as a string and parsed again into its own object before its
                    // fields are taken.
                    JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                    String statementList = data.getString("statementList");
                    // Swaps in a new list object instead of filling the old one, then passes that
                    // new reference to the adapter.
                    list = JSON.parseArray(statementList,Reportlist.class);
                    String dataCount = data.getString("dataCount");
                    ReportPiechart reportPiechart = JSON.parseObject(dataCount, ReportPiechart.class);
                    fragReportAdapter.setLists(list);
                    // Shows either the placeholder or the RecyclerView, never both. An empty
                    // statementList shows the placeholder.
                    if (list.size() == 0) {
                        recy_nodata_rl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recy_nodata_rl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Builds one slice per weather type in a fixed order, each with its
                    // percentage, colour and a label with its day count. For example, 12 fine days
                    // gives "晴天  12天".
                    List<PieGraph.PieDataHolder> pieDataHolders = new ArrayList<>();
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getFinePercent(), Color.rgb(16, 142, 233), "晴天  " + reportPiechart.getFineDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getGalePercent(), Color.rgb(189, 210, 90), "大风天  " + reportPiechart.getGaleDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getSnowyPercent(), Color.rgb(67, 187, 210), "雪天  " + reportPiechart.getSnowyDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getRainPercent(), Color.rgb(245, 234, 105), "雨天  " + reportPiechart.getRainDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getCloudyPercent(), Color.rgb(241, 179, 78), "阴天  " + reportPiechart.getCloudyDay() + "天"));
                    pieGraph.setPieData(pieDataHolders);
                } else {
                    // A non-"0" code keeps whatever list already holds, which on the first load is
                    // the empty list, so the placeholder shows and the chart is left as it was.
                    if (list.size() == 0) {
                        recy_nodata_rl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recy_nodata_rl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // This path shows no loading dialog, so there is nothing to dismiss on failure.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Loads the report for the month given as "year-month-", with the month not zero-padded; month
     * 3 gives "…-3-". Unlike getdata, it always puts "id", even when the argument is null.
     */
    public void getdatatwo(String month) {
        //装载用户信息
        String id = (String) getArguments().get("id");
        oKhttpManager = OKhttpManager.getInstance(getContext());
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(getContext());
        //设置传入的请求信息
        Map<String, String> values = new HashMap<String, String>();
        values.put("WEBSID", (String) spHelper.get(SharedPreferencesName.WEBSID, ""));
        values.put("id", id);
        values.put("selectDate", month);
        String Url = Weather_Http.Url + "/getStatementWeathers";
        //调用okhttp请求网络
        oKhttpManager.sendComplexForm(Url, values, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissing first in both callbacks closes the dialog opened by onClick, whatever
                // the outcome.
                dialogs.dismiss();
                Log.e("tttttttttttt", "jsonValue222=" + jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String codes = jsonObject.getString("code");
                // Clearing before the branch means a non-"0" code leaves the list empty. That
                // shows the placeholder instead of the previous month's rows.
                list.clear();
                if (codes.equals("0")) {
                    JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                    String statementList = data.getString("statementList");
                    list = JSON.parseArray(statementList,Reportlist.class);
                    String dataCount = data.getString("dataCount");
                    ReportPiechart reportPiechart = JSON.parseObject(dataCount, ReportPiechart.class);
                    if (list.size() == 0) {
                        recy_nodata_rl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recy_nodata_rl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    // Here the visibility is set before the adapter gets the new list; getdata
                    // does the same two steps in the opposite order.
                    fragReportAdapter.setLists(list);

                    List<PieGraph.PieDataHolder> pieDataHolders = new ArrayList<>();
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getFinePercent(), Color.rgb(16, 142, 233), "晴天  " + reportPiechart.getFineDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getGalePercent(), Color.rgb(189, 210, 90), "大风天  " + reportPiechart.getGaleDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getSnowyPercent(), Color.rgb(67, 187, 210), "雪天  " + reportPiechart.getSnowyDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getRainPercent(), Color.rgb(245, 234, 105), "雨天  " + reportPiechart.getRainDay() + "天"));
                    pieDataHolders.add(new PieGraph.PieDataHolder(reportPiechart.getCloudyPercent(), Color.rgb(241, 179, 78), "阴天  " + reportPiechart.getCloudyDay() + "天"));
                    pieGraph.setPieData(pieDataHolders);
                } else {
                    if (list.size() == 0) {
                        recy_nodata_rl.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recy_nodata_rl.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    fragReportAdapter.setLists(list);
                    List<PieGraph.PieDataHolder> pieDataHolders = new ArrayList<>();
                    // With no data, the chart becomes one unlabeled full slice (value 100), so the
                    // previous month's proportions are not left on screen.
                    pieDataHolders.add(new PieGraph.PieDataHolder(100, Color.rgb(148, 198, 255), ""));
                    pieGraph.setPieData(pieDataHolders);
                }

            }

            @Override
            public void onFail() {
                dialogs.dismiss();
            }
        });
    }

    //付给服务器数据
    public void ModifyData(int id, int types, String dayOrNight) {
        // The order must match the items in showSingleChoiceDialog, because the index picked there
        // is used here directly.
        String[] weatherArr = {"大风", "晴天", "雪天", "阴天", "雨天"};
        oKhttpManager = OKhttpManager.getInstance(getContext());
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(getContext());
        //设置传入的请求信息
        Map<String, String> values = new HashMap<String, String>();
        values.put("WEBSID", (String) spHelper.get(SharedPreferencesName.WEBSID, ""));
        // With an empty list no "id" is sent. Otherwise id must be a valid position, or get
        // throws.
        if (list.size() > 0) {
            values.put("id", list.get(id).getWeathersId());
        }
        // Any value other than "day" or "night" sends neither field, only WEBSID and id.
        if (dayOrNight.equals("day")) {
            values.put("dayRegime", weatherArr[types]);
        } else if (dayOrNight.equals("night")) {
            values.put("nightRegime", weatherArr[types]);
        }
        String Url = Weather_Http.Url + "/updateRegime";
        //调用okhttp请求网络
        oKhttpManager.sendComplexForm(Url, values, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttttttt", "ModifyData=" + jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String codes = jsonObject.getString("code");
                // On success the row is patched in the adapter's own list and the whole list is
                // redrawn; nothing is fetched again. A non-"0" code changes nothing on screen.
                if (codes.equals("0")) {
                    if (dayOrNight != null) {
                        if (dayOrNight.equals("day")) {
                            fragReportAdapter.getLists().get(id).setDayRegime(weatherArr[types]);
                            fragReportAdapter.notifyDataSetChanged();
                        } else if (dayOrNight.equals("night")) {
                            fragReportAdapter.getLists().get(id).setNightRegime(weatherArr[types]);
                            fragReportAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Builds the weather picker for row id. The selection only updates flag, and the positive
     * button then passes flag to ModifyData.
     */
    private void showSingleChoiceDialog(int id, String dayOrNight) {
        final String[] items = {"大风", "晴天", "雪天", "阴天", "雨天"};
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(getContext());
        singleChoiceDialog.setIcon(R.drawable.ic_launcher);
        singleChoiceDialog.setTitle("请选择");
        // 第二个参数是默认选项，-1表示不预选
        singleChoiceDialog.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        flag = which;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Both branches make the same call. A dayOrNight other than "day" or
                        // "night" makes the confirm button do nothing.
                        if (dayOrNight.equals("day")) {
                            ModifyData(id, flag, dayOrNight);
                        } else if (dayOrNight.equals("night")) {
                            ModifyData(id, flag, dayOrNight);
                        }
                    }
                });
        singleChoiceDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        singleChoiceDialog.show();
    }

    /**
     * Moves the displayed month back or forward by one, updates the title and requests that month.
     * The loading dialog shown here is closed in getdatatwo's callbacks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_report_left_rl:
                // Stepping back from 1 gives 0, which wraps to 12 of the previous year.
                mMonths--;
                if (mMonths == 0) {
                    year--;
                    mMonths = 12;
                }
                fragment_report_title.setText(year + "年" + mMonths + "月");
                // The transparent background and 0.5 duration are set again on each click before
                // show, because the same dialog object is reused.
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16)
                        .setHintTextColor(Color.GRAY)
                        .setDurationTime(0.5)
                        .setDialogBackgroundColor(Color.parseColor("#00000000"))
                        .show();
                // The month is not zero-padded in the selector; after wrapping back it is "…-12-".
                getdatatwo(year+"-"+mMonths+"-");
                break;
            case R.id.fragment_report_right_rl:
                // Stepping forward from 12 gives 13, which wraps to 1 of the next year.
                mMonths++;
                if (mMonths == 13) {
                    year++;
                    mMonths = 1;
                }
                fragment_report_title.setText(year + "年" + mMonths + "月");
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16)
                        .setHintTextColor(Color.GRAY)
                        .setDurationTime(0.5)
                        .setDialogBackgroundColor(Color.parseColor("#00000000"))
                        .show();
                // The same selector format as the left arrow; after wrapping forward it is "…-1-".
                getdatatwo(year+"-"+mMonths+"-");
                break;

        }
    }
}
