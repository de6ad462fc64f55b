/*
 * Lists past particulate readings for one device and lets the user narrow them to a date range.
 * initView reads the imei argument, requests the full history through HttpUtils, and builds two
 * date-set listeners that onClick hands to a date picker. viewGetData parses a "200" reply with
 * Gson into the shared list field and posts what 0. The handler then builds a new adapter over
 * that list. Picking the end date triggers the range reload; picking the start date only updates
 * its label.
 */
package com.example.Assistant.raise.fragment;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.raise.entity.RaiseHistory;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.OnClick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticulateMatterHistoryFragment extends BaseFragment {
    private RecyclerView mRvRaiseHistoryList;
    private TextView startDate;
    private TextView dateClosed;
    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
    /**
     * Read once when the fragment is built, so the pickers open on that day even if the screen
     * stays open past midnight.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR); //获取当前年份
    /**
     * Calendar months run from zero, so this is the picker's own month index, not the shown month.
     */
    private Integer mMonth = c.get(Calendar.MONTH);//获取当前月份
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
    private PullToRefreshListView refresh_lv;
    private String imei;
    /**
     * Replaced by each successful reply and cleared before a range request. It is the list the
     * current adapter draws from.
     */
    private List<RaiseHistory.DataBean> list;


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case  0:
                    // Builds a new adapter on every reply instead of updating the old one, so the
                    // view always matches the latest list.
                    BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<RaiseHistory.DataBean>(list,R.layout.item_raise_history) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, RaiseHistory.DataBean item, int position) {
                            holder.text(R.id.tv_item_raise_history_number,item.getPmbig()+"");
                            // The %d format needs an integer controlled value; any other type
                            // would throw at bind time.
                            holder.text(R.id.tv_item_raise_history_number_of_national_control_value,String.format("国控值：%d",item.getControlledValue()));
                            // An overs value of "0" is shown as normal in blue; any other value is
                            // shown as over the limit in red.
                            if (item.getOvers().equals("0")){
                                holder.text(R.id.tv_item_raise_history_state,setTextSize(String.format("状态：%s","正常"),getResources().getColor(R.color.color_name_238AF9)));
                            }else{
                                holder.text(R.id.tv_item_raise_history_state,setTextSize(String.format("状态：%s","超标"),getResources().getColor(R.color.color_name_D21B12)));
                            }
                                    holder.text(R.id.tv_item_raise_history_state_of_date,item.getTimeDate());
                        }
                    };
                    mRvRaiseHistoryList.setAdapter(baseRecyclerAdapter);
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            return false;
        }
    });
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String json) {
            Log.e(ParticulateMatterHistoryFragment.class.getSimpleName() + ".getData:", "" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Replies with another code are dropped silently, so the list on screen stays as
                // it was.
                if (jsonObject.getString("code").equals("200")){
                    RaiseHistory raiseHistory = new Gson().fromJson(json,new TypeToken<RaiseHistory>(){}.getType());
                    list=raiseHistory.getData();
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

    @Override
    protected int setLayout() {
        return R.layout.fragment_particulate_matter_history;
    }

    @Override
    protected void initView(View view) {
        imei = getArguments().getString("raise_excessive_treatment_and_particulate_concentration_detail_imei");
        mRvRaiseHistoryList = (RecyclerView) view.findViewById(R.id.rv_raise_history_list);
        startDate = (TextView) view.findViewById(R.id.activity_power_history_start_data);
        dateClosed = (TextView) view.findViewById(R.id.activity_power_history_date_closed);
        mRvRaiseHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        HttpUtils httpUtils = new HttpUtils(getContext(),viewGetData);
        // Loads the whole history for the imei. A picked date range reloads it below.
        httpUtils.requestByGet(AppUrlUtils.RAISE_DETAIL_HISTORY,"imei="+imei,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        startDataSetListener = (DatePicker view1, int year, int monthOfYear, int dayOfMonth) -> {
            // Adds one because picker months start at zero. The parts are not zero-padded, which
            // the yyyy-MM-dd parser below still accepts.
            startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

        };

        // Only this listener reloads the list. It sets the end label first, then compares it with
        // whatever the start label holds.
        dateClosedSetListener=(DatePicker view1, int year, int monthOfYear,
                               int dayOfMonth) -> {
            dateClosed.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            Date date2 = null;
            Date date = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // If the start label does not parse as a date, date stays null and no request is
                // made; only the end label changes.
                date = simpleDateFormat.parse(startDate.getText().toString());
                date2 = simpleDateFormat.parse(dateClosed.getText().toString());
            } catch (ParseException e) {
            }
            if (date != null) {
                // A negative day difference means the end is before the start. That range is
                // refused with a Toast and the list is kept; any other range reloads the history for it.
                if (TimeCalculation.differentDays(date, date2) < 0) {
                    Toast.makeText(getContext(), "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                }else{
                    // Empties the list before the new request so the ranged reply replaces it
                    // rather than adding to old rows.
                    if (list != null) {
                        list.clear();
                    }
                    httpUtils.requestByGet(AppUrlUtils.RAISE_DETAIL_HISTORY,"imei="+imei+"&start="+startDate.getText()+"&end="+dateClosed.getText(),sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
            }
        };

    }

    /**
     * Ends the pull-to-refresh animation after a 1000 ms delay.
     */
    protected void onPostExecute() {
        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();
            }
        }, 1000L);
    }

    public void timeControls(DatePickerDialog.OnDateSetListener onDateSetListener){
        // Opens on the stored start day. The max date is now, so future days cannot be chosen for
        // either end.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), 5, onDateSetListener, mYear, mMonth, mDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
    /**
     * Both date labels are bound to this handler; each opens the picker with its own listener.
     */
    @OnClick({R.id.activity_power_history_date_closed, R.id.activity_power_history_start_data})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_power_history_date_closed:
                timeControls(dateClosedSetListener);
                break;
            case R.id.activity_power_history_start_data:
                timeControls(startDataSetListener);
                break;

        }
    }
    /**
     * 文字高亮显示
     */
    private SpannableString setTextSize(String string, int color) {
        SpannableString ss = new SpannableString(string);
        ForegroundColorSpan colorValue = new ForegroundColorSpan(color);
        ss.setSpan(colorValue, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
