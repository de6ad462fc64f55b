/*
 * Lists recorded video segments for one camera over a chosen date range and opens playback for a
 * tapped segment. initView seeds the range from three days ago to today and requests the list at
 * once. The two date text views act as pickers, and choosing the end date sends a new request. The
 * HTTP callback parses the reply into videPlayback and signals the handler, which builds the
 * adapter or shows a toast. startTime and endTime are shared by the pickers and requestDataByPost.
 */
package com.example.Assistant.videosurveillance;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 录像回放列表
 */
@ContentView(R.layout.detection_activity_main)
public class VideoPlaybackListActivity extends BaseActivity {

    /**
     * Shows the range's start date and opens the start-date picker when tapped.
     */
    @ViewInject(R.id.btnCheckUpdate)
    private TextView btnCheckUpdate;
    /**
     * Shows the end date; its picker is refused while no start date is shown.
     */
    @ViewInject(R.id.tvUpgradeInfo)
    private TextView tvUpgradeInfo;

    @ViewInject(R.id.rv_play_back_list)
    private RecyclerView rvPlayBackList;
    private HttpUtils httpUtils;
    /**
     * Both range ends are sent as yyyy-MM-ddT00:00:00.000 strings, i.e. midnight of the chosen
     * day.
     */
    private String endTime;
    private String startTime;
    private VidePlayback videPlayback;

    /**
     * Message 0 carries a successful reply to display; message 1 stands for any other reply code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    closeDialog();
                    // Capturing the reply here keeps each click tied to the list it was built
                    // from, even if a later request replaces videPlayback.
                    final VidePlayback shown = videPlayback;
                    if(shown.getData().getList()!=null){
                        BaseRecyclerAdapter<VidePlayback.DataBean.ListBean> adapter = new BaseRecyclerAdapter<VidePlayback.DataBean.ListBean>(shown.getData().getList(),R.layout.item_video_paly_back_list) {
                            @Override
                            protected void onBindViewHolder(YoungSmartViewHolder holder, VidePlayback.DataBean.ListBean itemData, int position) {
                                holder.text(R.id.tv_excessive_treatment_object_name,"开始时间\n"+ getDateTime(itemData.getBeginTime()));
                                holder.text(R.id.tv_excessive_treatment_over_time,"结束时间\n"+getDateTime(itemData.getEndTime()));
                            }
                        };
                        rvPlayBackList.setAdapter(adapter);
                        adapter.setOnItemClickListener((adapterView, view, position, id) -> {
                            Log.e("getUrl","getUrl: "+shown.getData().getUrl());
                            // Passes the shared stream url together with this segment's size and
                            // bounds; TYPE 3 selects the playback fragment in the target Activity.
                            openActivity(VideoSurveillancePlaybackActivity.class,
                                    Pair.create("url",shown.getData().getUrl()),
                                    Pair.create("size",shown.getData().getList().get(position).getSize()),
                                    Pair.create("startTime",shown.getData().getList().get(position).getBeginTime()),
                                    Pair.create("endTime",shown.getData().getList().get(position).getEndTime()),
                                    Pair.create("TYPE",3));
                        });
                    }
                    break;
                case 1:
                    closeDialog();
                    Toast.makeText(VideoPlaybackListActivity.this,"没有可选时间列表",Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });
    @Override
    protected void initView() {
        httpUtils = new HttpUtils(this, viewGetData);
        rvPlayBackList.setLayoutManager(new LinearLayoutManager(this));
        // Example: opened on day 10, endTime is day 10 at midnight and startTime is day 7 at
        // midnight.
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        endTime = simpleDateFormat.format(instance.getTime())+"T00:00:00.000";
        tvUpgradeInfo.setText(simpleDateFormat.format(instance.getTime()));
        instance.add(Calendar.DATE,-3);
        startTime = simpleDateFormat.format(instance.getTime())+"T00:00:00.000";
        btnCheckUpdate.setText(simpleDateFormat.format(instance.getTime()));
        requestDataByPost();
    }
    @OnClick({R.id.btnCheckUpdate,R.id.tvUpgradeInfo})
    private void click(View view){
        switch (view.getId()){
            case R.id.btnCheckUpdate:
                // Picking a start date only stores startTime and clears the shown end date. The
                // user must then pick an end date, and that is what sends the request. The dialog
                // gets null and the current time as its bounds.
                DialogUtils.setDateThisProjectDialog(this, "请选择开始时间", (datePicker, year, month, dayOfMonth) -> {
                    String mon="";
                    String day="";
                    // DatePicker months are zero-based, so one is added before month and day are
                    // zero-padded to two digits.
                    if(month+1<10){
                        mon="0"+(month+1);
                    }else{
                        mon=(month+1)+"";
                    }
                    if(dayOfMonth<10){
                        day="0"+dayOfMonth;
                    }else{
                        day=dayOfMonth+"";
                    }
                    tvUpgradeInfo.setText(null);
                    btnCheckUpdate.setText(year+"-"+mon+"-"+day);
                    startTime = year+"-"+mon+"-"+day+"T00:00:00.000";
                }, null, System.currentTimeMillis());
                break;

            case R.id.tvUpgradeInfo:
                if(TextUtils.isEmpty(btnCheckUpdate.getText().toString())){
                    Toast.makeText(VideoPlaybackListActivity.this,"请选择开始日期",Toast.LENGTH_SHORT).show();
                    return;
                }
                // These locals shadow the fields and bound the end-date picker in epoch
                // milliseconds, from the start date to two days after it, read in GMT+8.
                long startTime = parseServerTime(btnCheckUpdate.getText().toString() + " 00:00:00", null).getTime();
                long endTime = parseServerTime(addDate(btnCheckUpdate.getText().toString()+" 00:00:00",2), null).getTime();
                // Caps the bound at now; e.g. a start date of yesterday allows picks up to now
                // rather than up to tomorrow.
                if(endTime>=System.currentTimeMillis()){
                    endTime = System.currentTimeMillis();
                }
                DialogUtils.setDateThisProjectDialog(this, "请选择开始时间", (datePicker, year, month, dayOfMonth) -> {
                    String mon="";
                    String day="";
                    if(month+1<10){
                        mon="0"+(month+1);
                    }else{
                        mon=(month+1)+"";
                    }
                    if(dayOfMonth<10){
                        day="0"+dayOfMonth;
                    }else{
                        day=dayOfMonth+"";
                    }

                    tvUpgradeInfo.setText(year+"-"+mon+"-"+day);
                    // this. is required because the local endTime above shadows the field.
                    this.endTime = year+"-"+mon+"-"+day+"T00:00:00.000";
                    requestDataByPost();
                }, startTime, endTime);
                break;
        }
    }

    /**
     * Sends the camera code from the launching Intent with the current range; the reply arrives in
     * viewGetData.info.
     */
    public void requestDataByPost(){
        Map<String,String> params = new HashMap<String, String>();
        params.put("cameraIndexCode",getIntent().getStringExtra("cameraIndexCode"));
        params.put("beginTime",startTime);
        params.put("endTime",endTime);
        httpUtils.requestDataByPost(AppUrlUtils.GET_VIDEO_PLAYBACK,params,webSID);
    }

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String data) {
            Log.e(VideoPlaybackListActivity.class.getSimpleName()+".info:",""+data);
            // Handing off to the handler runs the adapter and toast work on the looper the
            // Activity was created on.
            videPlayback = new Gson().fromJson(data,VidePlayback.class);
            // A code of "0" counts as success; any other code shows the empty-list toast.
            if(videPlayback.getCode().equals("0")){
                handler.sendEmptyMessage(0);
            }else{
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void loginError() {

        }

        @Override
        public void error() {

        }
    };

    /**
     * 按 GMT+8:00 时区解析时间字符串，解析失败返回 null
     */
    private Date parseServerTime(String src, String format) {
        // A null or empty format falls back to yyyy-MM-dd HH:mm:ss, the form that click builds.
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINESE);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date result = null;
        try {
            result = simpleDateFormat.parse(src);
        } catch (Exception ignore) {
        }
        return result;
    }
    /**
     * Shifts a yyyy-MM-dd HH:mm:ss string by whole days in the default time zone and returns it in
     * the same form. Calendar rolls the month, so day 30 of a 30-day month plus 2 gives day 2 of
     * the next month. Unparsable input yields an empty string.
     */
    private String addDate(String date,int day){

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d = null;
        try {
            d = f.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(d==null)return "";
        Calendar gc = Calendar.getInstance();
        gc.setTime(d);
        gc.add(Calendar.DATE,day);

        return f.format(gc.getTime());
    }
    private String getDateTime(String datetime){
        // Puts date and time on separate lines and drops a +08:00 suffix; e.g.
        // yyyy-MM-ddTHH:mm:ss+08:00 becomes yyyy-MM-dd, a newline, then HH:mm:ss.
        datetime = datetime.replace("T","\n");
        datetime = datetime.replace("+08:00","");
        return datetime;
    }
}
