/*
 * Lists the historical dust readings of one device, by default and then for a date range the user
 * picks. Each request goes through HttpUtils with the stored session id, and replies come back
 * through viewGetData. A reply with code "200" replaces list, and a message to handler then
 * rebuilds the RecyclerView adapter over it. A login error is routed through the same handler to
 * MoreLoginUtils. Choosing a start date only records it; choosing an end date checks the range
 * and, if it is valid, sends the filtered request.
 */
package com.example.Assistant.raise.activity;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.raise.entity.RaiseHistory;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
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

/**
 * Describe ： 历史日志
 */

@ContentView(R.layout.activity_particulate_matter_history)
public class ParticulateMatterHistoryActivity extends BaseActivity {

    @ViewInject(R.id.activity_power_history_start_data)
    private TextView startDate;
    @ViewInject(R.id.activity_power_history_date_closed)
    private TextView dateClosed;
    @ViewInject(R.id.rv_raise_history_list)
    private RecyclerView mRvRaiseHistoryList;


    private String imei;
    private PullToRefreshListView refresh_lv;
    private Calendar c = Calendar.getInstance();
    /**
     * Replaced by each successful reply; the adapter built in handler binds to whichever list
     * object is current when message 0 arrives.
     */
    private List<RaiseHistory.DataBean> list;

    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
    /**
     * Read once when the activity is constructed, so both date pickers always open on that day,
     * not on the last date chosen.
     */
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);


    @Override
    protected void initView() {

        mRvRaiseHistoryList.setLayoutManager (new LinearLayoutManager (ParticulateMatterHistoryActivity.this));

        imei = getIntent().getStringExtra("raise_excessive_treatment_and_particulate_concentration_history");

        // First load sends only the imei; a missing extra is concatenated as the text "null".
        new HttpUtils (ParticulateMatterHistoryActivity.this, viewGetData).requestByGet (AppUrlUtils.RAISE_DETAIL_HISTORY,
                "imei=" + imei, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

        // Only fills the start field; no request is sent until an end date is chosen.
        startDataSetListener = (view, y, m, d) -> {
            // DatePicker months are zero-based, so a picked month value of 2 is shown as 3; the
            // "yyyy-MM-dd" pattern below still parses these unpadded numbers.
            startDate.setText (y + "-" + (m + 1) + "-" + d);
        };
        dateClosedSetListener = (view, y, m, d) -> {
            dateClosed.setText(y + "-" + (m + 1) + "-" + d);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            Date date1 = null;
            try {
                // Start is parsed first. If it has not been picked yet and cannot be parsed, the
                // exception skips the end parse too and both dates stay null.
                date = sdf.parse(startDate.getText().toString());
                date1 = sdf.parse(dateClosed.getText().toString());
            } catch (ParseException e) {
                // 开始日期未选择时保持为 null
            }
            // Without a parsed start date the chosen end date is only displayed; no request is
            // made.
            if (date != null) {
                int number = TimeCalculation.differentDays(date, date1);
                // A negative result from TimeCalculation.differentDays rejects the range with a
                // toast and leaves the list as it is.
                if (number < 0) {
                    Toast.makeText(this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    // Empties the list currently bound to the adapter before the filtered request
                    // replaces it.
                    if (list != null) {
                        list.clear();
                    }
                    new HttpUtils (ParticulateMatterHistoryActivity.this, viewGetData).requestByGet (AppUrlUtils.RAISE_DETAIL_HISTORY,
                            "imei=" + imei + "&start=" + startDate.getText () + "&end=" + dateClosed.getText (), sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
            }

        };
    }

    /**
     * Created during field initialisation, so it is bound to the Looper of the thread that builds
     * the activity, and the view work below runs there.
     */
    private Handler handler = new Handler (new Handler.Callback () {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // A new adapter is built for each reply rather than refreshing the old one.
                    BaseRecyclerAdapter<RaiseHistory.DataBean> baseRecyclerAdapter = new BaseRecyclerAdapter<RaiseHistory.DataBean> (list, R.layout.item_raise_history) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, RaiseHistory.DataBean model, int position) {
                            holder.text (R.id.tv_item_raise_history_number,""+model.getPmbig ());
                            // %d requires getControlledValue to return an integer type; any other
                            // type makes String.format throw.
                            holder.text (R.id.tv_item_raise_history_number_of_national_control_value,String.format ("国控值：%d",model.getControlledValue ()));
                            // Only "0" counts as normal (blue text); any other overs value is
                            // shown as exceeded (red text).
                            if (model.getOvers ().equals ("0")){
                                holder.text (R.id.tv_item_raise_history_state,setTextSize(String.format ("状态：%s","正常") , getColor (R.color.color_name_238AF9)));
                            }else {
                                holder.text (R.id.tv_item_raise_history_state, setTextSize(String.format ("状态：%s","超标") , getColor (R.color.color_name_D21B12)));
                            }
                            holder.text (R.id.tv_item_raise_history_state_of_date,model.getTimeDate ());
                        }
                    };
                    mRvRaiseHistoryList.setAdapter (baseRecyclerAdapter);
                    break;
                case -2:
                    MoreLoginUtils.moreLogin (ParticulateMatterHistoryActivity.this);
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });
    private ViewGetData viewGetData = new ViewGetData () {
        @Override
        public void getData(String json) {
            Log.e (ParticulateMatterHistoryActivity.class.getSimpleName () + ".getData:", "" + json);
            try {
                JSONObject jsonObject = new JSONObject (json);
                // Replies with any other code are logged and otherwise ignored; the whole JSON is
                // then parsed again by Gson into RaiseHistory.
                if (jsonObject.getString ("code").equals ("200")) {
                    RaiseHistory phl = new Gson ().fromJson (json, new TypeToken<RaiseHistory> () {
                    }.getType ());
                    list = phl.getData ();
                    handler.sendEmptyMessage (0);
                }
            } catch (JSONException e) {
                e.printStackTrace ();
            }
        }

        @Override
        public void loginError() {
            // Sent through the handler, so the re-login handling runs on the handler's thread,
            // like the list update.
            handler.sendEmptyMessage (-2);
        }
    };

    protected void onPostExecute() {
        refresh_lv.postDelayed (new Runnable () {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete ();
            }
        }, 1000);
    }

    public void timeControls(DatePickerDialog.OnDateSetListener dateSetListener) {
        DatePickerDialog datePickerDialog = new DatePickerDialog (this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, dateSetListener, mYear, mMonth, mDay);
        // Caps selection at the current moment so no future date can be chosen.
        datePickerDialog.getDatePicker ().setMaxDate (System.currentTimeMillis ());
        datePickerDialog.show ();

    }

    @OnClick({R.id.activity_power_history_start_data, R.id.activity_power_history_date_closed})
    public void onClick(View view) {
        switch (view.getId ()) {
            case R.id.activity_power_history_start_data:
                timeControls (startDataSetListener);
                break;
            case R.id.activity_power_history_date_closed:
                timeControls (dateClosedSetListener);
                break;
        }
    }
    private SpannableString setTextSize(String text, int color) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan sizeSpan = new ForegroundColorSpan(color);
        // Despite its name, this colours the whole text rather than resizing it.
        spannableString.setSpan(sizeSpan,0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
