/*
 * Shows a dashboard of weighing data for one unit, fetched over HTTP and drawn as totals, a week
 * line chart and a record list. onCreate binds the views, draws a chart of zeros, shows a loading
 * dialog and calls initData, which fills the unit list (listtwo), the week entries (list), today's
 * figures and the latest record. Picking a unit in the bottom dialog or tapping the left tab calls
 * initDatatwo, and the right tab calls NocompleteData. Each of these replaces list and date and
 * redraws the chart. Tapping a chart point shows that point's entry, read from list at the same
 * index. The fields intentID (chosen unit) and flag_complete (current tab) are shared by all these
 * paths.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.MaterielHomePbAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.MaterielHomeRecyPbAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.MaterielHome_TodayData;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Test.MaterieReportformDetailsActivitytwo;
import com.example.Assistant.modules.Application.appModule.materiel.Util.Chart;
import com.example.Assistant.modules.Application.appModule.materiel.Util.Number.RiseNumberTextView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * One onClick handles all eight views registered at the end of initview, choosing the action by
 * view id.
 */
public class MaterielHomePageActivity extends AppCompatActivity implements View.OnClickListener {

    CommonTitle title;
    TextView title_xiala ;
    LinearLayout zuijinjilu_ll;
    RelativeLayout back_rl,gongyingshang_rl,week_more_rl,todayweek_left_rl,todayweek_right_rl,zuijin_more_rl;
    TextView clock_top_tv,clock_bottom_tv,carnumber_tv,homepage_maozhong_tv,homepage_pizhong_tv,homepage_jingzhong_tv,homepage_gongyingshang_tv;

    RiseNumberTextView jingbangzhong_tv;
    TextView jingbanghong,jingbangzhong_time_tv;
    RiseNumberTextView zongcheci_tv,zongmaozhong_tv,zongpizhong_tv,zongfangliang_tv,zongjingzhong_tv;
    RiseNumberTextView suttleweight_tv,grossweight_tv,skinweight_tv,squarequantity_tv,carcount_tv;

    RecyclerView mRvList;
    MaterielHomePbAdapter materielHomePbAdapter;
    MaterielHomeRecyPbAdapter materielHomeRecyPbAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * list holds the week entries from whichever request succeeded last. Chart point i is drawn
     * from list.get(i), and ValueTouchListener relies on that match. listtwo holds the unit list
     * and is filled only by initData.
     */
    private List<MaterielHome_TodayData> list,listtwo;
    private ArrayList<Chart> mList = new ArrayList<>();
    private List<com.example.Assistant.modules.Application.appModule.materiel.Util.LineChartView.ItemBean> mItems;
    private int[] shadeColors;

    /**
     * Count re-login retries: getdatasize for initData and getdatasize2 for NocompleteData. A
     * retry runs only while the incremented counter is below 5, so a request is retried at most
     * four times.
     */
    int getdatasize,getdatasize2;

    /**
     * Label strings read by initAxisXLables, one per x index from 0 to 6.
     */
    String[] dateX = {"6-04", "6-05", "6-06", "6-07", "6-08", "6-09", "6-10"};
    /**
     * Y values of the chart. The seven zeros make the chart drawn in onCreate show seven points at
     * 0 until a response replaces them with one value per week entry.
     */
    Integer[] date = {0, 0, 0, 0, 0, 0, 0};//数据

    /**
     * flag_complete is null until a tab is tapped, then holds "complete" or "Nocomplete". intentID
     * stays null until a unit is picked in the dialog. While it is null, every request and every
     * started activity uses the first entry of listtwo instead.
     */
    String flag_complete,intentID;

    private LineChartView chartTop;
    private OKhttpManager oKhttpManager;

    /**
     * Bound to the main looper, so the failure toast posted from a re-login callback is shown on
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shown in initview and again before each request. Every onResponse and onFail dismisses it
     * first.
     */
    public ZLoadingDialog dialogs;

    /**
     * The same list object is given to WorkButtomDialog in initview and only filled later by
     * initDialog. Its positions match listtwo's positions, which the dialog's item click depends
     * on.
     */
    List<String> dialogList = new ArrayList<>();
    private WorkButtomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materiel_homepage);
        // initview must come first because initHelloLineChart draws into chartTop, which initview
        // looks up. The first chart uses the zero-filled date, and initData then fetches real
        // data.
        initview();
        initHelloLineChart();
        initData();
    }

    public void initview() {
        getdatasize = 0;
        // setStatusBarColor exists only from Lollipop, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.raise_bule));
        }

        chartTop = (LineChartView) findViewById(R.id.chart);
        // Registered once. Later redraws only replace the chart data, so this listener stays
        // active for every data set.
        chartTop.setOnValueTouchListener(new ValueTouchListener());

        // The loader is visible before the first request is sent. initData's callback dismisses it
        // on success and on failure.
        dialogs = new ZLoadingDialog(this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        // Created with dialogList still empty. Names appear once initDialog fills the list after
        // the first response.
        dialog = new WorkButtomDialog(MaterielHomePageActivity.this,dialogList,true,true);

        jingbangzhong_time_tv = (TextView) findViewById(R.id.materiel_homepage_jingbangzhong_time_tv);
        todayweek_left_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_todayweek_left_rl);
        todayweek_right_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_todayweek_right_rl);
        clock_top_tv = (TextView) findViewById(R.id.materiel_homepage_clock_top_tv);
        clock_bottom_tv = (TextView) findViewById(R.id.materiel_homepage_clock_bottom_tv);
        carnumber_tv = (TextView) findViewById(R.id.materiel_homepage_carnumber_tv);
        homepage_maozhong_tv = (TextView) findViewById(R.id.materiel_homepage_maozhong_tv);
        homepage_pizhong_tv = (TextView) findViewById(R.id.materiel_homepage_pizhong_tv);
        homepage_jingzhong_tv = (TextView) findViewById(R.id.materiel_homepage_jingzhong_tv);
        homepage_gongyingshang_tv = (TextView) findViewById(R.id.materiel_homepage_gongyingshang_tv);

        zuijinjilu_ll = (LinearLayout) findViewById(R.id.materiel_homepage_zuijinjilu_ll);
        title_xiala = (TextView) findViewById(R.id.materiel_homepage_title_xiala);
        back_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_title_back);
        gongyingshang_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_title_gongyingshang);

        jingbangzhong_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_jingbangzhong_tv);
        jingbanghong = (TextView) findViewById(R.id.materiel_homepage_jingbangzhong);

        zongcheci_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_zongchezhong_tv);
        zongmaozhong_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_zongmaozhong_tv);
        zongpizhong_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_zongpizhong_tv);
        zongfangliang_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_zongfangliang_tv);
        zongjingzhong_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_zongjingzhong_tv);

        suttleweight_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_today_suttleweight_tv);
        grossweight_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_today_grossweight_tv);
        skinweight_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_today_skinweight_tv);
        squarequantity_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_today_squarequantity_tv);
        carcount_tv = (RiseNumberTextView) findViewById(R.id.materiel_homepage_today_carcount_tv);

        list = new ArrayList<>();
        listtwo = new ArrayList<>();

        mRvList = (RecyclerView) findViewById(R.id.materiel_homepage_pb_list);
        week_more_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_week_more_rl);
        zuijin_more_rl = (RelativeLayout) findViewById(R.id.materiel_homepage_zuijin_more_rl);

        materielHomePbAdapter = new MaterielHomePbAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvList.setLayoutManager(linearLayoutManager);
        // This adapter is attached to mRvList only inside response and point-tap handlers. Until
        // then the list has a layout manager but no adapter.
        materielHomeRecyPbAdapter = new MaterielHomeRecyPbAdapter(this);

        zuijin_more_rl.setOnClickListener(this);
        week_more_rl.setOnClickListener(this);
        gongyingshang_rl.setOnClickListener(this);
        back_rl.setOnClickListener(this);
        title_xiala.setOnClickListener(this);
        zuijinjilu_ll.setOnClickListener(this);
        todayweek_right_rl.setOnClickListener(this);
        todayweek_left_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.materiel_homepage_title_back: //返回
                finish();
                break;
            case R.id.materiel_homepage_title_gongyingshang: //供应商统计
                Intent intent5 = new Intent(MaterielHomePageActivity.this,MaterielSupplierActivity.class);
                startActivity(intent5);
                break;
            case R.id.materiel_homepage_title_xiala: //下拉选择单位
                dialog.show();
                break;
            case R.id.materiel_homepage_todayweek_left_rl: //已完成数据切换按钮
                // Left tab: swap the two tab backgrounds, set the headline label, show the loader,
                // then load completed data for the current unit.
                todayweek_left_rl.setBackground(getResources().getDrawable(R.drawable.shape_raise_leftcircle_btn));
                todayweek_right_rl.setBackground(getResources().getDrawable(R.drawable.shape_raise_rightcicle2_btn));
                jingbanghong.setText("总净重：");
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                // Set on the click itself, so a point tap after this uses completed mode even
                // before the response arrives.
                flag_complete = "complete";
                // Unit choice: the picked intentID first, otherwise the first unit. With no units
                // no request is sent, so the loader is dismissed here or it would stay open.
                if(intentID!=null){
                    initDatatwo(intentID);
                }else {
                    if(listtwo!=null) {
                        if (listtwo.size() > 0) {
                            initDatatwo(listtwo.get(0).getOfficeId());
                        } else {
                            dialogs.dismiss();
                        }
                    }
                }
                break;
            case R.id.materiel_homepage_todayweek_right_rl: //未完成数据切换按钮
                // Right tab: mirrors the left tab but loads unfinished data through
                // NocompleteData, which chooses its own unit id.
                todayweek_left_rl.setBackground(getResources().getDrawable(R.drawable.shape_raise_leftcicle2_btn));
                todayweek_right_rl.setBackground(getResources().getDrawable(R.drawable.shape_raise_rightcicle_btn));
                jingbanghong.setText("总毛重：");

                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                NocompleteData();
                // Set in the same click handler that starts the request, so no point tap can run
                // between the two steps.
                flag_complete = "Nocomplete";
                break;
            case R.id.materiel_homepage_week_more_rl: //本周更多按钮
                // Week "more" page. The id extra is added only when units exist, taking intentID
                // first, otherwise the first unit. With no units the page opens without an id.
                Intent intent = new Intent(MaterielHomePageActivity.this,MaterieReportformDetailsActivitytwo.class);
                if(listtwo.size()>0){
                    if(intentID!=null) {
                        intent.putExtra("id", intentID);
                    }else {
                        intent.putExtra("id", listtwo.get(0).getOfficeId());
                    }
                }
                startActivity(intent);
                break;
            case R.id.materiel_homepage_zuijin_more_rl: //最近称重更多
                // Opens the same record page as the recent-record row below, with the same id
                // rule.
                Intent intent2 = new Intent(MaterielHomePageActivity.this, MaterielPoundRecordActivity.class);
                if(listtwo.size()>0){
                    if(intentID!=null) {
                        intent2.putExtra("id", intentID);
                    }else {
                        intent2.putExtra("id", listtwo.get(0).getOfficeId());
                    }
                }
                startActivity(intent2);
                break;
            case R.id.materiel_homepage_zuijinjilu_ll: //最近称重记录
                // Tapping the recent-record row leads to the same page as the "more" button above.
                Intent intent3 = new Intent(MaterielHomePageActivity.this,MaterielPoundRecordActivity.class);
                if(listtwo.size()>0){
                    if(intentID!=null){
                        intent3.putExtra("id",intentID);
                    }else {
                        intent3.putExtra("id",listtwo.get(0).getOfficeId());
                    }
                }
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    //初始化下拉列表dialog
    private void initDialog(){
        // Names are added in listtwo order, so a dialog position indexes the same unit in listtwo.
        for(int i=0;i<listtwo.size();i++){
            dialogList.add(listtwo.get(i).getOfficeName());
        }
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View v, int posion) {
                // Choosing a unit updates the title, shows the loader and reloads completed data
                // for that unit.
                title_xiala.setText(dialogList.get(posion));
                dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                initDatatwo(listtwo.get(posion).getOfficeId());
                // Stored after the request starts. This is harmless because initDatatwo already
                // received the id as an argument. Tabs and "more" pages read intentID afterward.
                intentID = listtwo.get(posion).getOfficeId();
                dialog.dismiss();
            }
        });
    }

    //请求数据
    private void initData(){
        // Sends only the session value WEBSID, read from preferences with "" as the default when
        // it is not stored.
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String,String> map = new HashMap<>();
        map.put("WEBSID",(String) helper.get(SharedPreferencesName.WEBSID,""));
        String url = Materiel_Http.Url+"firstMatterView";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String value) {
                // Dismissed before parsing, so the loader closes even when the code is not "0" or
                // the body is not JSON.
                dialogs.dismiss();
                // A body that is not JSON is treated as an expired session. AgainLogin runs, and
                // on success initData is retried, within the getdatasize limit.
                if (OKhttpManager.isJson(value)) {
                    JSONObject jsonObject = JSONObject.parseObject(value);
                    // Only code "0" updates the screen. Any other code leaves the previous values
                    // in place with the loader already closed.
                    if (jsonObject.getString("code").equals("0")) {
                        String data_ = jsonObject.getString("data");//总数据
                        // The data object is parsed separately for each key it holds: weekData,
                        // officeList, currentData and recentData.
                        String data_weekData = JSONObject.parseObject(data_).getString("weekData"); //7天数据
                        String data_officeList = JSONObject.parseObject(data_).getString("officeList"); //单位
                        list = JSON.parseArray(data_weekData,MaterielHome_TodayData.class);
                        listtwo = JSON.parseArray(data_officeList,MaterielHome_TodayData.class);
                        // A missing unit list becomes empty, so the size checks and the loop in
                        // initDialog still work.
                        if (listtwo == null) listtwo = new ArrayList<>();

                        if(listtwo!=null) {
                            if (listtwo.size() > 0) {
                                title_xiala.setText(listtwo.get(0).getOfficeName());
                            }
                        }
                        initDialog();

                        // One point per week entry, taken from getSuttleWeight. For example,
                        // entries weighing 10, 20 and 30 give date {10, 20, 30}, drawn as points
                        // (0,10), (1,20) and (2,30). If weekData is missing, date keeps its
                        // previous values.
                        List<Integer> date1 = new ArrayList<>();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                date1.add(list.get(i).getSuttleWeight());
                            }
                            date = date1.toArray(new Integer[date1.size()]);
                        }
                        // Redraws with the new date. initHelloLineChart rebuilds its point list,
                        // so old points do not pile up.
                        initHelloLineChart();

                        if (list != null) {
                            if (list.size() > 0) {
                                // By default the last week entry fills the record list and every
                                // total, in completed mode.
                                materielHomeRecyPbAdapter.setList(list.get(list.size() - 1).getDatas(),"complete");
                                mRvList.setAdapter(materielHomeRecyPbAdapter);

                                jingbangzhong_tv.withNumber(list.get(list.size() - 1).getSuttleWeight()).start();
                                jingbangzhong_time_tv.setText(list.get(list.size() - 1).getMonths());
                                zongjingzhong_tv.withNumber(list.get(list.size() - 1).getSuttleWeight()).start();

                                zongmaozhong_tv.withNumber(list.get(list.size() - 1).getGrossWeight()).start();
                                zongpizhong_tv.withNumber((float) list.get(list.size() - 1).getSkinWeight()).start();
                                zongfangliang_tv.withNumber(list.get(list.size() - 1).getSquareQuantity()).start();
                                zongcheci_tv.withNumber(list.get(list.size() - 1).getCarCount()).start();

                            }
                        }
                        //当天
                        MaterielHome_TodayData home_todayData = JSON.parseObject(JSONObject.parseObject(data_).getString("currentData"),MaterielHome_TodayData.class);
                        // Today's figures come from currentData and do not depend on the week
                        // list.
                        suttleweight_tv.withNumber(home_todayData.getSuttleWeight()).start();
                        grossweight_tv.withNumber(home_todayData.getGrossWeight()).start();
                        skinweight_tv.withNumber((float) home_todayData.getSkinWeight()).start();
                        squarequantity_tv.withNumber(home_todayData.getSquareQuantity()).start();
                        carcount_tv.withNumber(home_todayData.getCarCount()).start();
                        //最近称重记录
                        MaterielHome_TodayData home_todayData2 = JSON.parseObject(JSONObject.parseObject(data_).getString("recentData"),MaterielHome_TodayData.class);
                        // The latest weighing record comes from recentData. Numeric values are
                        // joined with "" because TextView.setText(int) would look up a string
                        // resource instead of printing the number.
                        clock_top_tv.setText(home_todayData2.getMonths());
                        clock_bottom_tv.setText(home_todayData2.getHours());
                        carnumber_tv.setText(home_todayData2.getCarNumber());
                        homepage_maozhong_tv.setText(home_todayData2.getGrossWeight()+"");
                        homepage_pizhong_tv.setText(home_todayData2.getSkinWeight()+"");
                        homepage_jingzhong_tv.setText(home_todayData2.getSuttleWeight()+"");
                        homepage_gongyingshang_tv.setText(home_todayData2.getSendUnit());
                    }
                }else {
                    // AgainLogin receives this activity and a callback. Success retries the whole
                    // request, and failure only shows a toast.
                    UserUtils.AgainLogin(MaterielHomePageActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // The counter grows with each successful re-login. The fifth one no
                            // longer calls initData.
                            getdatasize++;
                            if(getdatasize < 5){
                                initData();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Posted through the main-looper handler so the toast is created on
                            // the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MaterielHomePageActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // A transport failure only closes the loader, with no message, unlike
                // NocompleteData's onFail.
                dialogs.dismiss();
            }
        });
    }

    /**
     * Loads completed data for the given unit id. Unlike initData, it leaves listtwo and the
     * dialog alone, and it clears the chart and totals when no week data comes back.
     */
    private void initDatatwo(String id) {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) helper.get(SharedPreferencesName.WEBSID, ""));
        map.put("id", id);
        String url = Materiel_Http.Url + "totalMatterView";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String value) {
                dialogs.dismiss();
                // Here a non-JSON body only shows a re-login toast. No AgainLogin retry is
                // attempted.
                if (OKhttpManager.isJson(value)) {
                    Log.e("tttttttttttt", "jsonValue22222222=" + value);
                    JSONObject jsonObject = JSONObject.parseObject(value);
                    if (jsonObject.getString("code").equals("0")) {
                        String data_ = jsonObject.getString("data");//总数据
                        String data_weekData = JSONObject.parseObject(data_).getString("weekData"); //7天数据
                        list = JSON.parseArray(data_weekData, MaterielHome_TodayData.class);

                        List<Integer> date1 = new ArrayList<>();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                date1.add(list.get(i).getSuttleWeight());
                            }
                            date = date1.toArray(new Integer[date1.size()]);
                        } else {
                            // A missing week list gives an empty date, so the redrawn chart has no
                            // points.
                            date = new Integer[]{};
                        }
                        initHelloLineChart();

                        if (list != null && list.size() > 0) {
                            materielHomeRecyPbAdapter.setList(list.get(list.size() - 1).getDatas(), "complete");
                            mRvList.setAdapter(materielHomeRecyPbAdapter);

                            jingbangzhong_tv.withNumber(list.get(list.size() - 1).getSuttleWeight()).start();
                            jingbangzhong_time_tv.setText(list.get(list.size() - 1).getMonths());
                            zongjingzhong_tv.withNumber(list.get(list.size() - 1).getSuttleWeight()).start();

                            zongmaozhong_tv.withNumber(list.get(list.size() - 1).getGrossWeight()).start();
                            zongpizhong_tv.withNumber((float) list.get(list.size() - 1).getSkinWeight()).start();
                            zongfangliang_tv.withNumber(list.get(list.size() - 1).getSquareQuantity()).start();
                            zongcheci_tv.withNumber(list.get(list.size() - 1).getCarCount()).start();
                        } else {
                            // With no week entries, the record list is emptied and every total
                            // animates to 0, so no figures from the previous unit remain.
                            materielHomeRecyPbAdapter.setList(null, "complete");
                            mRvList.setAdapter(materielHomeRecyPbAdapter);

                            jingbangzhong_time_tv.setText("");
                            jingbangzhong_tv.withNumber(0).start();
                            zongjingzhong_tv.withNumber(0).start();
                            zongmaozhong_tv.withNumber(0).start();
                            zongpizhong_tv.withNumber(0).start();
                            zongfangliang_tv.withNumber(0).start();
                            zongcheci_tv.withNumber(0).start();
                        }

                        //当天
                        MaterielHome_TodayData home_todayData = JSON.parseObject(JSONObject.parseObject(data_).getString("currentData"), MaterielHome_TodayData.class);
                        // Today's block is refreshed from currentData even when the week list is
                        // empty.
                        suttleweight_tv.withNumber(home_todayData.getSuttleWeight()).start();
                        grossweight_tv.withNumber(home_todayData.getGrossWeight()).start();
                        skinweight_tv.withNumber((float) home_todayData.getSkinWeight()).start();
                        squarequantity_tv.withNumber(home_todayData.getSquareQuantity()).start();
                        carcount_tv.withNumber(home_todayData.getCarCount()).start();
                        //最近称重记录
                        MaterielHome_TodayData home_todayData2 = JSON.parseObject(JSONObject.parseObject(data_).getString("recentData"), MaterielHome_TodayData.class);
                        // Same recent-record mapping as in initData, with numbers turned into
                        // strings before setText.
                        clock_top_tv.setText(home_todayData2.getMonths());
                        clock_bottom_tv.setText(home_todayData2.getHours());
                        carnumber_tv.setText(home_todayData2.getCarNumber());
                        homepage_maozhong_tv.setText(home_todayData2.getGrossWeight() + "");
                        homepage_pizhong_tv.setText(home_todayData2.getSkinWeight() + "");
                        homepage_jingzhong_tv.setText(home_todayData2.getSuttleWeight() + "");
                        homepage_gongyingshang_tv.setText(home_todayData2.getSendUnit());
                    }
                } else {
                    Toast.makeText(MaterielHomePageActivity.this, "登录信息过期，请重新登录", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {
                dialogs.dismiss();
            }
        });
    }

    /**
     * Chart inputs. Both lists are replaced with new instances on every initHelloLineChart call.
     */
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();

    /**
     * Redraw order matters: new empty lists, then points from date, then the chart built from
     * those points.
     */
    public void initHelloLineChart() {
        // HelloChart的折线通过PointValue来绘制，所以需要将数据转换为PointValue数组
        mPointValues = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        initAxisPoints();
        initLineChart();//初始化
    }

    /**
     * Loads unfinished data for intentID, or for the first unit. With no units the id parameter is
     * left out of the request.
     */
    public void NocompleteData(){
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String,String> map = new HashMap<>();
        map.put("WEBSID",(String) helper.get(SharedPreferencesName.WEBSID,""));
        if(intentID!=null) {
            map.put("id", intentID);
        }else {
            if (listtwo != null) {
                if (listtwo.size() > 0) {
                    map.put("id", listtwo.get(0).getOfficeId());
                }
            }
        }
        String url = Materiel_Http.Url + "notFinishMatter";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String value) {
                // The loader closes first, whether or not the body can be parsed.
                dialogs.dismiss();
                if(OKhttpManager.isJson(value)) {
                    Log.e("tttttttttttt", "jsonValue1111111=" + value);
                    JSONObject jsonObject = JSONObject.parseObject(value);
                    if(jsonObject.getString("code").equals("0")) {
                        String data_ = jsonObject.getString("data");//总数据
                        String data_weekData = JSONObject.parseObject(data_).getString("weekData"); //7天数据
                        // Replaces list, so later point taps read unfinished entries. When
                        // weekData is missing, list becomes null and point taps are ignored.
                        list = JSON.parseArray(data_weekData, MaterielHome_TodayData.class);

                        List<Integer> date1 = new ArrayList<>();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // The chart plots getGrossWeight here instead of net weight. For
                                // example, entries with gross weights 50 and 70 give date {50,
                                // 70}.
                                date1.add(list.get(i).getGrossWeight());
                            }
                            date = date1.toArray(new Integer[date1.size()]);
                        }
                        initHelloLineChart();

                        if (list != null) {
                            if (list.size() > 0) {
                                materielHomeRecyPbAdapter.setList(list.get(list.size() - 1).getDatas(), "Nocomplete");
                                mRvList.setAdapter(materielHomeRecyPbAdapter);

                                // In this mode the headline shows gross weight, while
                                // zongjingzhong_tv still gets the suttle weight of the same entry.
                                jingbangzhong_tv.withNumber(list.get(list.size() - 1).getGrossWeight()).start();
                                jingbangzhong_time_tv.setText(list.get(list.size() - 1).getMonths());
                                zongjingzhong_tv.withNumber(list.get(list.size() - 1).getSuttleWeight()).start();

                                zongmaozhong_tv.withNumber(list.get(list.size() - 1).getGrossWeight()).start();
                                zongpizhong_tv.withNumber((float) list.get(list.size() - 1).getSkinWeight()).start();
                                zongfangliang_tv.withNumber(list.get(list.size() - 1).getSquareQuantity()).start();
                                zongcheci_tv.withNumber(list.get(list.size() - 1).getCarCount()).start();
                            }
                        }
                    }
                }else {
                    // An expired session triggers re-login and a retry of NocompleteData, counted
                    // by getdatasize2 and stopped at 5.
                    UserUtils.AgainLogin(MaterielHomePageActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            getdatasize2++;
                            if(getdatasize2 < 5){
                                NocompleteData();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MaterielHomePageActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                dialogs.dismiss();
                // Unlike initData and initDatatwo, a transport failure here also shows a toast.
                Toast.makeText(MaterielHomePageActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends one labelled axis value per dateX entry at x positions 0, 1, 2 and so on.
     */
    private void initAxisXLables() {
        for (int i = 0; i < dateX.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(dateX[i]));
        }
    }

    /**
     * Tick values read by initLineChart to build a list of y-axis values.
     */
    private float[] dataY = new float[]{0, 400, 800, 1200, 1600, 2000, 2400};
    //数据
    private void initAxisPoints() {
        // The x value is the array index and the y value is date[i]. The index is what
        // ValueTouchListener later uses to find the matching entry in list.
        for (int i = 0; i < date.length; i++) {
            mPointValues.add(new PointValue(i, date[i]));
        }
    }

    /**
     * Builds a single filled, straight-segment line with circle points from mPointValues, then
     * sets the axes and the horizontal-scroll viewport on chartTop.
     */
    private void initLineChart(){
        Line line = new Line(mPointValues).setColor(Color.rgb(255, 92, 65));  //折线的颜色
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE ， ValueShape.CIRCLE  ， ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        // Labels use two decimal places, so a point at 1200 reads "1200.00".
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点 如果为false 则没有原点只有点显示（每个数据点都是个大的圆点）
        line.setStrokeWidth(1);
        line.setPointRadius(3);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setValueLabelBackgroundColor(00);
        // With auto background on, each value label's background follows the line color instead of
        // the fixed color set above.
        data.setValueLabelBackgroundAuto(true);
        data.setValueLabelBackgroundEnabled(true);
        data.setValueLabelTextSize(6);
        data.setValueLabelsTextColor(Color.WHITE);
        data.setLines(lines);

        // 坐标轴
        Axis axisX = new Axis(); // X轴
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(Color.GRAY);  //设置字体颜色
        axisX.setTextSize(7);//设置字体大小
        axisX.setMaxLabelChars(0); //X轴标签最大字符数
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        axisX.setHasLines(false); //x 轴分割线

        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(8);//设置字体大小
        axisY.setHasLines(true); //y轴分割线

        axisY.setMaxLabelChars(6); //y轴数据长度

        // Y轴刻度值（未设置到坐标轴上）
        List<AxisValue> mAxisValues = new ArrayList<AxisValue>();
        for (int i = 0; i < dataY.length; i++) {
            mAxisValues.add(new AxisValue(dataY[i]));
        }
        data.setAxisYLeft(axisY);

        //设置行为属性，支持缩放、滑动以及平移（这里设置不缩放只实现图表折线左右滑动）
        chartTop.setInteractive(true);
        // With HORIZONTAL zoom and a maximum zoom of 1, the chart does not zoom. It only scrolls
        // sideways inside its container.
        chartTop.setZoomType(ZoomType.HORIZONTAL); //设置为水平拉伸
        chartTop.setMaxZoom(1f);//缩放比例
        chartTop.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chartTop.setLineChartData(data);
        chartTop.setVisibility(View.VISIBLE);
        // Copied from the maximum viewport, which is computed from the data just set. The copy
        // therefore has to come after setLineChartData.
        Viewport v1 = new Viewport(chartTop.getMaximumViewport());

        v1.left = 0;
        // Shows x from 0 to 7. Seven points at x 0 to 6 fit in view. With 10 entries at x 0 to 9,
        // points 8 and 9 start off screen and are reached by scrolling. The top stays at the data
        // maximum.
        v1.right = 7;//X轴初始显示范围
        v1.bottom = 0;
        chartTop.setCurrentViewport(v1);// 初始属性
    }

    /**
     * Maps a tapped point back to its week entry. Points are drawn at x equal to the index in
     * list, so pointIndex indexes list directly.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // Ignores taps when list is null or when the index falls outside it. list can be
            // replaced while an older chart is still on screen.
            if(list==null||pointIndex<0||pointIndex>=list.size()) return;
            // Entries without records change nothing, so the totals keep showing the previously
            // selected entry.
            if(list.get(pointIndex).getDatas()!=null){
                if(list.get(pointIndex).getDatas().size()>0){
                    // The adapter gets the current mode, so its rows match the tab that produced
                    // list.
                    materielHomeRecyPbAdapter.setList(list.get(pointIndex).getDatas(),flag_complete);
                    mRvList.setAdapter(materielHomeRecyPbAdapter);

                    // A null flag, before any tab is tapped, falls to the else branch. The
                    // headline then shows net weight, as initData does.
                    if(flag_complete!=null&&flag_complete.equals("Nocomplete")) {
                        jingbangzhong_tv.withNumber(list.get(pointIndex).getGrossWeight()).start();
                        jingbangzhong_time_tv.setText(list.get(pointIndex).getMonths());
                    }else {
                        jingbangzhong_tv.withNumber(list.get(pointIndex).getSuttleWeight()).start();
                        jingbangzhong_time_tv.setText(list.get(pointIndex).getMonths());
                    }
                    // These totals are refreshed the same way in both modes and only depend on
                    // which entry was tapped.
                    zongjingzhong_tv.withNumber(list.get(pointIndex).getSuttleWeight()).start();

                    zongmaozhong_tv.withNumber(list.get(pointIndex).getGrossWeight()).start();
                    zongpizhong_tv.withNumber((float) list.get(pointIndex).getSkinWeight()).start();
                    zongfangliang_tv.withNumber(list.get(pointIndex).getSquareQuantity()).start();
                    zongcheci_tv.withNumber(list.get(pointIndex).getCarCount()).start();
                }
            }
        }
        /**
         * Deselecting does nothing, so the last tapped entry stays on screen.
         */
        @Override
        public void onValueDeselected() {
        }
    }
}
