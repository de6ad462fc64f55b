/*
 * Shows a paged list of slag truck pass records from the server, with a filter drawer (time preset
 * or custom date range, in or out direction, record status) and a plate number search. Every query
 * is a POST to the same history URL carrying pageNum, pageSize and only the filters that are set.
 * Filter choices live in the string fields flag, type, isRecord, beginDate, endDate and carNumber,
 * where an empty value means the field is not sent. Each response goes through viewGetData, is
 * parsed by Gson into slagTruckHistory and handled by handler message 0. That handler either
 * appends a page to the current adapter or builds a new one, and tapping a row opens
 * PictureShowActivity with every loaded picture.
 */
package com.example.Assistant.slagtruck;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.Assistant.PictureShowActivity;
import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.ShapeUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//渣土车的历史记录
@ContentView(R.layout.activity_slag_truck_history)
public class SlagTruckHistoryActivity extends BaseActivity {
    @ViewInject(R.id.outbreak_assistant_drawer)
    private DrawerLayout outbreakAssistantDrawer;//抽屉
    @ViewInject(R.id.rv_slag_truck_history)
    private RecyclerView vpOutbreakAssistantList;//主list
    @ViewInject(R.id.tv_outbreak_assistant_cancel)
    private TextView tvOutbreakAssistantCancel;//查询取消
    @ViewInject(R.id.tv_outbreak_assistant_sure)
    private TextView tvOutbreakAssistantSure;//查询确定
    @ViewInject(R.id.srl_slag_struck_refresh)
    private SwipeRefreshLayout srlSlagStruckRefresh;//刷新
    @ViewInject(R.id.tv_slag_truck_history_today)
    private TextView tvSlagTruckHistoryToday;//今日
    @ViewInject(R.id.tv_slag_truck_history_month)
    private TextView tvSlagTruckHistoryMonth;//本月
    @ViewInject(R.id.tv_slag_truck_history_week)
    private TextView tvSlagTruckHistoryWeek;//本周
    @ViewInject(R.id.ll_slag_truck_history_start_end_time)
    private LinearLayout llSlagTruckHistoryStartEndTime;//起始结束布局
    @ViewInject(R.id.tv_slag_truck_history_custom)
    private TextView tvSlagTruckHistoryCustom;//自定义
    @ViewInject(R.id.tv_slag_truck_history_start_time)
    private TextView tvSlagTruckHistoryStartTime;//开始时间
    @ViewInject(R.id.tv_slag_truck_history_end_time)
    private TextView tvSlagTruckHistoryEndTime;//结束时间
    @ViewInject(R.id.tv_slag_truck_history_count)
    private TextView tvSlagTruckHistoryCount;//共几条记录
    @ViewInject(R.id.tv_slag_truck_search)
    private TextView tvSlagTruckSearch;//根据车牌号搜索
    @ViewInject(R.id.tv_slag_truck_history_status_all)
    private TextView tvSlagTruckHistoryStatusAll;//状态全部
    @ViewInject(R.id.tv_slag_truck_history_status_out)
    private TextView tvSlagTruckHistoryStatusOut;//驶出
    @ViewInject(R.id.tv_slag_truck_status_in)
    private TextView tvSlagTruckStatusIn;//驶入
    @ViewInject(R.id.tv_slag_truck_history_type_all)
    private TextView tvSlagTruckHistoryTypeAll;//备案类型全部
    @ViewInject(R.id.tv_slag_truck_history_type_cord)
    private TextView tvSlagTruckHistoryTypeCord;//已备案
    @ViewInject(R.id.tv_slag_truck_history_type_uncord)
    private TextView tvSlagTruckHistoryTypeUncord;//未备案
    /**
     * First line of each row's status text when isRecord is "1"; IS_UNRECORD is used for any other
     * value.
     */
    private static final String IS_RECORD = "车辆已备案";
    private static final String IS_UNRECORD = "车辆未备案";
    private UpdateDataBaseAdapter updateDataBaseAdapter;//数据适配器
    private ShapeUtils shapeUtils;//设置背景颜色工具
    /**
     * Last parsed response. info() writes it before posting message 0, and the handler reads it,
     * so each message shows the newest page.
     */
    private SlagTruckHistory slagTruckHistory;//实体类
    /**
     * Reset to 1 by refresh, plate search and the drawer's confirm button, and pre-incremented by
     * each load-more request.
     */
    private int pageNum = 1;//页数
    /**
     * Time preset sent as "flag": "0" today, "1" this week, "2" this month, and empty for none
     * (custom range or reset).
     */
    private String flag = "";
    /**
     * Direction sent as "type": "1" driving in, "2" driving out, empty for all.
     */
    private String type = "";
    /**
     * Record status sent as "isRecord": "1" recorded, "0" not recorded, empty for all.
     */
    private String isRecord = "";
    /**
     * Copied from the start picker's text when a search or confirm runs, so it can hold the
     * placeholder "开始时间", which the request builders skip.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Plate number typed in the search dialog, also shown on the search label.
     */
    private String carNumber = "";
    private HttpUtils httpUtils;//请求网络方法

    @Override
    protected void initView() {
        vpOutbreakAssistantList.setLayoutManager(new LinearLayoutManager(this));//设置列表样式
        // The first load sends only page 1 with 10 rows and no filters. The session id read from
        // shared preferences goes with every request.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pageNum", pageNum + "");
        hashMap.put("pageSize", "10");
        // viewGetData is a field initializer, so it already exists when the HTTP helper is built
        // here.
        httpUtils = new HttpUtils(this, viewGetData);
        httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_HISTORY, hashMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        // shapeUtils must exist before setViewField runs on the next lines, because setViewField
        // colours views through it.
        shapeUtils = new ShapeUtils();
        shapeUtils.setShapeBackground(tvOutbreakAssistantSure, getColor(R.color.color_name_2997FA));
        //重置各筛选项的背景
        setViewField(tvOutbreakAssistantCancel, false,
                tvSlagTruckHistoryToday, tvSlagTruckHistoryWeek, tvSlagTruckHistoryMonth, tvSlagTruckHistoryCustom,
                tvSlagTruckHistoryStartTime, tvSlagTruckHistoryEndTime, tvSlagTruckHistoryStatusAll,
                tvSlagTruckHistoryStatusOut, tvSlagTruckStatusIn, tvSlagTruckHistoryTypeAll,
                tvSlagTruckHistoryTypeCord, tvSlagTruckHistoryTypeUncord);
        // The reset call above passes isTime false and so does not hide the date row, so it is
        // hidden here.
        llSlagTruckHistoryStartEndTime.setVisibility(View.GONE);//默认设置开始结束时间不显示
        //下拉刷新数据
        srlSlagStruckRefresh.setOnRefreshListener(() -> {
                    // The spinner stops at once. The fresh list arrives later through the handler.
                    srlSlagStruckRefresh.setRefreshing(false);
                    // Clearing every filter makes this request match the unfiltered first load.
                    carNumber = "";
                    pageNum = 1;
                    flag = "";
                    type = "";
                    isRecord = "";
                    beginDate = "";
                    endDate = "";
                    tvSlagTruckSearch.setText("搜索");
                    // With isTime true, the date row is hidden and the picker labels go back to
                    // their placeholders. Cancel gets the selected colour and every filter chip
                    // gets the unselected one.
                    setViewField(tvOutbreakAssistantCancel, true,
                            tvSlagTruckHistoryToday, tvSlagTruckHistoryWeek, tvSlagTruckHistoryMonth, tvSlagTruckHistoryCustom,
                            tvSlagTruckHistoryStartTime, tvSlagTruckHistoryEndTime, tvSlagTruckHistoryStatusAll,
                            tvSlagTruckHistoryStatusOut, tvSlagTruckStatusIn, tvSlagTruckHistoryTypeAll,
                            tvSlagTruckHistoryTypeCord, tvSlagTruckHistoryTypeUncord);
                    Map<String, String> hashMap1 = new HashMap<>();
                    hashMap1.put("pageNum", pageNum + "");
                    hashMap1.put("pageSize", "10");
                    // No LOADING state is set, so the handler replaces the adapter instead of
                    // appending.
                    httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_HISTORY, hashMap1, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
        );
        //加载更多
        vpOutbreakAssistantList.addOnScrollListener(new LoadMoreLisenterner() {
            @Override
            public void onLoadMore() {
                // Setting LOADING before the request is what tells the handler to append the
                // returned page instead of building a new adapter.
                updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING);//1: 正在加载更多
                Map<String, String> hashMap12 = new HashMap<>();
                // Pre-increment: after the first page pageNum becomes 2, and 2 is both stored and
                // sent.
                hashMap12.put("pageNum", ++pageNum + "");
                hashMap12.put("pageSize", "10");
                if (!flag.equals(""))
                    hashMap12.put("flag", flag);
                if (!type.equals(""))
                    hashMap12.put("type", type);
                if (!isRecord.equals(""))
                    hashMap12.put("isRecord", isRecord);
                // beginDate can still hold the picker placeholder copied in by a search, so that
                // text is not sent.
                if (!TextUtils.isEmpty(beginDate) && !beginDate.equals("开始时间"))
                    hashMap12.put("beginDate", beginDate);
                if (!TextUtils.isEmpty(endDate) && !endDate.equals("结束时间"))
                    hashMap12.put("endDate", endDate);
                if (!TextUtils.isEmpty(carNumber))
                    hashMap12.put("carNumber", carNumber);
                httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_HISTORY, hashMap12, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            }
        });
    }

    @OnClick({R.id.tv_slag_truck_history_today, R.id.tl_outbreak_assistant_list_titles, R.id.tv_outbreak_assistant_cancel
            , R.id.tv_outbreak_assistant_sure, R.id.tv_slag_truck_history_month, R.id.tv_slag_truck_history_week,
            R.id.tv_slag_truck_history_custom, R.id.tv_slag_truck_history_start_time, R.id.tv_slag_truck_history_end_time
            , R.id.tv_slag_truck_history_status_all, R.id.tv_slag_truck_history_status_out, R.id.tv_slag_truck_status_in
            , R.id.tv_slag_truck_history_type_all, R.id.tv_slag_truck_history_type_cord,
            R.id.tv_slag_truck_history_type_uncord, R.id.linkman_tv_search})
    private void click(View view) {
        // Only the search, confirm and refresh paths send requests. Chip taps only record the
        // choice and recolour the chips.
        switch (view.getId()) {
            //搜索
            case R.id.linkman_tv_search:
                // Builds the plate search dialog from a shared layout, with its title and buttons
                // relabelled for this screen.
                LayoutInflater inflater = LayoutInflater.from(this);
                View vs = inflater.inflate(R.layout.dialog_class_group_manage, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(vs);
                TextView tvDialogClassGroupManage = vs.findViewById(R.id.tv_dialog_class_group_manage);
                EditText editText = vs.findViewById(R.id.et_dialog_class_group_manage);
                // Prefills the box with the current plate so a search can be edited.
                editText.setText(carNumber);
                TextView tvDialogClassGroupManageSure = vs.findViewById(R.id.tv_dialog_class_group_manage_sure);
                TextView tvDialogClassGroupManageCancel = vs.findViewById(R.id.tv_dialog_class_group_manage_cancel);
                tvDialogClassGroupManage.setText("根据车牌号搜索");
                tvDialogClassGroupManageSure.setText(R.string.mis_action_done);
                tvDialogClassGroupManageCancel.setText(R.string.cancel);
                AlertDialog show = builder.show();
                // Confirming restarts at page 1 and sends the chip choices made in the drawer,
                // even if the drawer's own confirm was never pressed.
                tvDialogClassGroupManageSure.setOnClickListener(v -> {
                    show.dismiss();
                    Map<String, String> hashMap = new HashMap<>();
                    pageNum = 1;
                    hashMap.put("pageNum", pageNum + "");
                    hashMap.put("pageSize", "10");
                    if (!flag.equals(""))
                        hashMap.put("flag", flag);
                    if (!type.equals(""))
                        hashMap.put("type", type);
                    if (!isRecord.equals(""))
                        hashMap.put("isRecord", isRecord);
                    // The date fields are overwritten only when the picker text is non-empty, so
                    // otherwise they keep their earlier value.
                    if (!TextUtils.isEmpty(tvSlagTruckHistoryStartTime.getText().toString()))
                        beginDate = tvSlagTruckHistoryStartTime.getText().toString();
                    if (!TextUtils.isEmpty(tvSlagTruckHistoryEndTime.getText().toString()))
                        endDate = tvSlagTruckHistoryEndTime.getText().toString();
                    // A picker still showing its placeholder copies that text into beginDate or
                    // endDate, and it is left out of the request here.
                    if (!beginDate.equals("开始时间"))
                        hashMap.put("beginDate", beginDate);
                    if (!endDate.equals("结束时间"))
                        hashMap.put("endDate", endDate);
                    // An empty box clears the plate filter and puts the label back to "搜索".
                    carNumber = editText.getText().toString();
                    tvSlagTruckSearch.setText(TextUtils.isEmpty(carNumber) ? "搜索" : carNumber);
                    if (!TextUtils.isEmpty(carNumber))
                        hashMap.put("carNumber", carNumber);
                    // No LOADING state is set, so the handler shows this result as a new list.
                    httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_HISTORY, hashMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                });
                tvDialogClassGroupManageCancel.setOnClickListener(v -> show.dismiss());
                break;
            //查询抽屉
            case R.id.tl_outbreak_assistant_list_titles:
                // Opens the filter drawer from the end side. onBackPressed closes it again.
                outbreakAssistantDrawer.openDrawer(Gravity.END);
                break;
            //查询取消
            case R.id.tv_outbreak_assistant_cancel:
                outbreakAssistantDrawer.closeDrawer(Gravity.END);
                break;
            //查询确定
            case R.id.tv_outbreak_assistant_sure:
                // Builds the same request as the plate search, but takes carNumber from the stored
                // field instead of a dialog.
                outbreakAssistantDrawer.closeDrawer(Gravity.END);
                Map<String, String> hashMap0 = new HashMap<>();
                pageNum = 1;
                hashMap0.put("pageNum", pageNum + "");
                hashMap0.put("pageSize", "10");
                // For these non-null fields isEmpty gives the same result as the equals("") checks
                // used elsewhere.
                if (!TextUtils.isEmpty(flag))
                    hashMap0.put("flag", flag);
                if (!TextUtils.isEmpty(type))
                    hashMap0.put("type", type);
                if (!TextUtils.isEmpty(isRecord))
                    hashMap0.put("isRecord", isRecord);
                if (!TextUtils.isEmpty(tvSlagTruckHistoryStartTime.getText().toString()))
                    beginDate = tvSlagTruckHistoryStartTime.getText().toString();
                if (!TextUtils.isEmpty(tvSlagTruckHistoryEndTime.getText().toString()))
                    endDate = tvSlagTruckHistoryEndTime.getText().toString();
                if (!beginDate.equals("开始时间"))
                    hashMap0.put("beginDate", beginDate);
                if (!endDate.equals("结束时间"))
                    hashMap0.put("endDate", endDate);
                if (!TextUtils.isEmpty(carNumber))
                    hashMap0.put("carNumber", carNumber);
                httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_HISTORY, hashMap0, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                break;
            //时间选择今日
            case R.id.tv_slag_truck_history_today:
                // isTime true hides the date row and restores its placeholders, so an earlier
                // custom range is not sent with the preset.
                flag = "0";
                setViewField(tvSlagTruckHistoryToday, true, tvSlagTruckHistoryMonth, tvSlagTruckHistoryWeek, tvSlagTruckHistoryCustom);
                break;
            //时间选择本月
            case R.id.tv_slag_truck_history_month:
                flag = "2";
                setViewField(tvSlagTruckHistoryMonth, true, tvSlagTruckHistoryToday, tvSlagTruckHistoryWeek, tvSlagTruckHistoryCustom);
                break;
            //时间选择本周
            case R.id.tv_slag_truck_history_week:
                flag = "1";
                setViewField(tvSlagTruckHistoryWeek, true, tvSlagTruckHistoryMonth, tvSlagTruckHistoryToday, tvSlagTruckHistoryCustom);
                break;
            //自定义时间
            case R.id.tv_slag_truck_history_custom:
                // Shows the start and end pickers. flag is cleared, so no preset chosen earlier
                // is sent along with the dates.
                flag = "";
                // isTime false leaves the picker labels alone, so dates picked earlier stay
                // visible and will be sent.
                llSlagTruckHistoryStartEndTime.setVisibility(View.VISIBLE);
                setViewField(tvSlagTruckHistoryCustom, false, tvSlagTruckHistoryToday, tvSlagTruckHistoryWeek, tvSlagTruckHistoryMonth);
                break;
            //开始时间
            case R.id.tv_slag_truck_history_start_time:
                // The chosen date is written only into the label. It reaches beginDate when a
                // search or confirm runs.
                setTime(tvSlagTruckHistoryStartTime);
                break;
            //结束时间
            case R.id.tv_slag_truck_history_end_time:
                setTime(tvSlagTruckHistoryEndTime);
                break;
            //状态全部
            case R.id.tv_slag_truck_history_status_all:
                // The status and record chips pass isTime false, so they leave the date row as it
                // is.
                type = "";
                setViewField(tvSlagTruckHistoryStatusAll, false,
                        tvSlagTruckHistoryStatusOut, tvSlagTruckStatusIn);
                break;
            //状态驶出
            case R.id.tv_slag_truck_history_status_out:
                type = "2";
                setViewField(tvSlagTruckHistoryStatusOut, false,
                        tvSlagTruckHistoryStatusAll, tvSlagTruckStatusIn);
                break;
            //状态驶入
            case R.id.tv_slag_truck_status_in:
                type = "1";
                setViewField(tvSlagTruckStatusIn, false,
                        tvSlagTruckHistoryStatusOut, tvSlagTruckHistoryStatusAll);
                break;
            //备案类型全部
            case R.id.tv_slag_truck_history_type_all:
                isRecord = "";
                setViewField(tvSlagTruckHistoryTypeAll, false,
                        tvSlagTruckHistoryTypeUncord, tvSlagTruckHistoryTypeCord);
                break;
            //备案类型已备案
            case R.id.tv_slag_truck_history_type_cord:
                isRecord = "1";
                setViewField(tvSlagTruckHistoryTypeCord, false,
                        tvSlagTruckHistoryTypeAll, tvSlagTruckHistoryTypeUncord);
                break;
            //备案类型未备案
            case R.id.tv_slag_truck_history_type_uncord:
                isRecord = "0";
                setViewField(tvSlagTruckHistoryTypeUncord, false,
                        tvSlagTruckHistoryTypeCord, tvSlagTruckHistoryTypeAll);
                break;
            default:
        }
    }

    /**
     * 返回按钮   如果开着抽屉就关闭抽屉
     */
    @Override
    public void onBackPressed() {
        if (outbreakAssistantDrawer.isDrawerOpen(Gravity.END))
            outbreakAssistantDrawer.closeDrawer(Gravity.END);
        else
            super.onBackPressed();
    }

    /**
     * 设置界面样式
     */
    private void setViewField(TextView click, boolean isTime, TextView... text) {
        // Resets the date row only when asked. The placeholder texts set here are the exact
        // strings the request builders skip.
        if (isTime) {//隐藏起止时间布局并重置文字
            llSlagTruckHistoryStartEndTime.setVisibility(View.GONE);
            tvSlagTruckHistoryEndTime.setText("结束时间");
            tvSlagTruckHistoryStartTime.setText("开始时间");
        }
        // Example: tapping "today" colours it E6EFFF and turns month, week and custom grey, so
        // each group shows one choice.
        shapeUtils.setShapeBackground(click, getColor(R.color.color_name_E6EFFF));//选中状态的背景颜色
        for (int i = 0; i < text.length; i++)
            shapeUtils.setShapeBackground(text[i], getColor(R.color.rgb_240_240_240));//非选中状态的背景颜色
    }

    /**
     * 日期选择器
     */
    private void setTime(TextView click) {
        // The dialog's chosen date only reaches the label passed in, through the listener below.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        // DatePicker months start at 0, hence the +1. Month index 2 and day 5 give "year-3-5",
        // with no zero padding.
        datePickerDialog.setOnDateSetListener((datePicker, year, month, dayOfMonth) -> click.setText(year + "-" + (month + 1) + "-" + dayOfMonth));
        datePickerDialog.show();
    }

    /**
     * 设置首行文字颜色
     */
    private SpannableString setTextSize(String details, int colorId) {
        // Colours the text up to the first newline. Callers pass "%s\n%s" strings. Without a
        // newline, indexOf gives -1 and setSpan would throw.
        SpannableString stringSpan = new SpannableString(details);
        stringSpan.setSpan(new ForegroundColorSpan(getColor(colorId)), 0, details.indexOf("\n"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return stringSpan;
    }

    /**
     * Network callback. Parsing happens here, and view work is passed on through the handler.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            slagTruckHistory = new Gson().fromJson(info, SlagTruckHistory.class);
            // The handler was built with the activity, so message 0 runs on that thread's looper,
            // where views may be touched.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            // On a login failure the work is handed to MoreLoginUtils with this activity.
            MoreLoginUtils.moreLogin(SlagTruckHistoryActivity.this);
        }
    };

    /**
     * Message 0 renders slagTruckHistory. Any other message code does nothing.
     */
    private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                // Shows the server's total across all pages, not the number of rows loaded.
                tvSlagTruckHistoryCount.setText(String.format("——共%s条记录——", slagTruckHistory.getData().getTotal()));
                BaseRecyclerAdapter baseRecyclerAdapter = null;
                // The toast appears on any response without a next page, including a first page
                // that fits in one screen.
                if (!slagTruckHistory.getData().isHasNextPage())
                    Toast.makeText(SlagTruckHistoryActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                // Append only while a load-more is pending. A first load, refresh, search or
                // confirm falls to the else branch and replaces the list.
                if (updateDataBaseAdapter != null && updateDataBaseAdapter.getLoadState() == updateDataBaseAdapter.LOADING) {
                    //加载更多时追加数据
                    updateDataBaseAdapter.loadMores(slagTruckHistory.getData().getList());
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                } else {
                    // A new inner adapter is made for each fresh query. The item click listener
                    // below is attached only here, and appended pages keep the same adapter and
                    // listener.
                    baseRecyclerAdapter = new BaseRecyclerAdapter<SlagTruckHistory.DataBean.ListBean>(slagTruckHistory.getData().getList(), R.layout.item_slag_truck_histroy_log) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, SlagTruckHistory.DataBean.ListBean model, int position) {
                            Glide.with(SlagTruckHistoryActivity.this)
                                    .load((model.getCarNumImg().startsWith("cdn") ? "http://" : AppUrlUtils.SLAG_TRUCK_TODAY_GET_IMG + "?url=") + (model.getCarNumImg().startsWith("cdn") ? model.getCarNumImg() : model.getCarNumImg() + "&&websid=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID)))
                                    .error(R.mipmap.slag_history_defaut).placeholder(R.mipmap.slag_history_defaut)
                                    .into(holder.glideImage(R.id.iv_item_slag_truck_history_log_car_img));
                            holder.text(R.id.tv_item_slag_truck_history_log_car_number, model.getCarNumber());
                            // Recorded rows get a D9000000 first line and others a BC1212 one.
                            // Each branch picks the matching status text inside the same format.
                            if (model.getIsRecord().equals("1"))
                                holder.text(R.id.tv_item_slag_truck_history_log_car_status, setTextSize(String.format("%s\n%s", (model.getIsRecord().equals("1") ? IS_RECORD : IS_UNRECORD), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getSnapDate()))), R.color.color_name_D9000000));
                            else
                                holder.text(R.id.tv_item_slag_truck_history_log_car_status, setTextSize(String.format("%s\n%s", (model.getIsRecord().equals("1") ? IS_RECORD : IS_UNRECORD), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(model.getSnapDate()))), R.color.color_name_BC1212));
                            holder.text(R.id.tv_item_slag_truck_history_log_car_number, model.getCarNumber());
                            // Direction "1" shows the drive-in icon, and any other value shows the
                            // drive-out icon.
                            holder.image(R.id.tv_item_slag_truck_history_log_car_type, model.getType().equals("1") ? R.mipmap.slag_truck_filter_in : R.mipmap.slag_truck_filter_out);
                        }
                    };
                    updateDataBaseAdapter = new UpdateDataBaseAdapter(baseRecyclerAdapter);
                    vpOutbreakAssistantList.setAdapter(updateDataBaseAdapter);
                }

                // Non-null only when a new adapter was built on this message.
                if (baseRecyclerAdapter != null) {

                    /**
                     * 列表点击事件
                     */
                    baseRecyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
                        // Both lists are rebuilt from every loaded row at click time, so position
                        // indexes the same row in the picture viewer, including rows appended
                        // later.
                        ArrayList<String> imageUrlList = new ArrayList<>();
                        ArrayList<String> string = new ArrayList<>();
                        for (SlagTruckHistory.DataBean.ListBean dataBean : updateDataBaseAdapter.getAllDataSlagTruckHistory()) {
                            imageUrlList.add((dataBean == null || dataBean.getCarNumImg() == null || !dataBean.getCarNumImg().startsWith("cdn") ? AppUrlUtils.SLAG_TRUCK_TODAY_GET_IMG
                                    + "?url=" + dataBean.getCarNumImg() + "&&websid=" + webSID : "http://" + dataBean.getCarNumImg()));
                            // Caption: plate and direction on one line, then record status, then
                            // snap time formatted from the millisecond value.
                            string.add(String.format("%s\t%s\n%s\n%s", dataBean.getCarNumber(), (dataBean.getType().equals("1") ? "驶进" : "驶出"), (dataBean.getIsRecord().equals("1") ? "车辆已备案" : "车辆未备案"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(dataBean.getSnapDate()))));
                        }
                        picViewer(position, imageUrlList, string);
                    });
                }
            }
            // Returning false means the message is not marked as handled by this callback.
            return false;
        }
    });

    /**
     * PictureShowActivity reads the URLs under "slagTruckUrl", the captions under "string" and the
     * starting item under "index". Both lists must have the same order.
     */
    public void picViewer(int position, ArrayList<String> urls, ArrayList<String> carInfo) {
        Intent intent = new Intent(this, PictureShowActivity.class);
        intent.putStringArrayListExtra("slagTruckUrl", urls);
        intent.putStringArrayListExtra("string", carInfo);
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
