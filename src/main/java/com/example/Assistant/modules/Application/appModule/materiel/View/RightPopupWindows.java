/*
 * Slides in a filter panel from the right, three quarters of the screen wide, with a start and end
 * date plus six text fields for sending unit, receiving unit, car number, material name, standard
 * and type. Init inflates the layout, defaults the range to the past month and builds the two date
 * listeners. Tapping a date opens a picker capped at today, reset clears every field, and the
 * confirm button calls getdata and closes the panel. getdata posts the fields with the session id,
 * an optional id and a status derived from flag to getScreenMatter. It writes the returned list
 * and totals into the static views of PoundFragment when flag is true or PoundTwoFragment when
 * false, while setWindowAlpa animates the host window's dimming.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.PoundRecordlistAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.PoundRecord;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Pound.PoundFragment;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Pound.PoundTwoFragment;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xclcharts.common.DensityUtil;

public class RightPopupWindows extends PopupWindow implements View.OnClickListener {
    EditText fahuodanwei_edt, chepai_edt, guige_edt, guobangleixing_edt, huowumingcheng_edt, shouhuodanwei_edt;
    Button chongzhi_btn, queding_btn;
    private View mMenuView;
    /**
     * Always the Activity passed to the constructor, which is why setWindowAlpa can cast it back.
     */
    private Context context;
    private TextView start_date, closed_date;//开始日期与结束日期
    /**
     * Shared calendar; Init moves it back one month for the default start date, after the fields
     * below have been read from it.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * These three are read from c while it still holds today, so every picker opens on today's
     * date even after c is moved back a month.
     */
    private int mYear = c.get(Calendar.YEAR); // 获取当前年份
    private Integer mMonth = c.get(Calendar.MONTH);// 获取当前月份
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
    /**
     * Built in Init; timeControls is handed one or the other depending on which date field was
     * tapped.
     */
    private DatePickerDialog.OnDateSetListener startDataSetListener, dateClosedSetListener;//监听器
    List<PoundRecord> list;
    PoundRecordlistAdapter poundRecordlistAdapter;
    private OKhttpManager oKhttpManager;
    SharedPreferencesHelper preferences;
    String id;
    /**
     * true sends status "0" and fills PoundFragment; false sends status "1" and fills
     * PoundTwoFragment.
     */
    Boolean flag;

    public RightPopupWindows(Activity activity, String id, Boolean flag) {
        super(activity);
        this.context = activity;
        this.id = id;
        this.flag = flag;
        // Init runs in the constructor so the views, listeners and size exist before the caller
        // shows the popup.
        Init();
    }

    private void Init() {
        int width = DensityUtil.getScreenWidth(context);
        // Integer maths: a 1080-pixel-wide screen gives 3 * 1080 / 4 = 810 pixels.
        int widths = 3 * width / 4;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.rightpopuwindows, null);

        start_date = (TextView) mMenuView.findViewById(R.id.right_popuwindows_start_data);
        closed_date = (TextView) mMenuView.findViewById(R.id.right_popuwindows_date_closed);
        fahuodanwei_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_fahuodanwei_edt);
        shouhuodanwei_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_shouhuodanwei_edt);
        chepai_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_chepai_edt);
        huowumingcheng_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_huowumingcheng_edt);
        guige_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_guige_edt);
        guobangleixing_edt = (EditText) mMenuView.findViewById(R.id.right_popuwindows_guobangleixing_edt);
        chongzhi_btn = (Button) mMenuView.findViewById(R.id.right_popuwindows_chongzhi_btn);
        queding_btn = (Button) mMenuView.findViewById(R.id.right_popuwindows_queding_btn);

        start_date.setOnClickListener(this);
        closed_date.setOnClickListener(this);
        fahuodanwei_edt.setOnClickListener(this);
        shouhuodanwei_edt.setOnClickListener(this);
        chepai_edt.setOnClickListener(this);
        guige_edt.setOnClickListener(this);
        guobangleixing_edt.setOnClickListener(this);
        chongzhi_btn.setOnClickListener(this);
        queding_btn.setOnClickListener(this);

        // Calendar months run 0 to 11, hence the +1; day and month are not zero-padded, so month 3
        // day 5 shows as year-3-5.
        closed_date.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);//结束时间
        // Calendar carries the change across the year boundary: month 0 becomes month 11 of the
        // previous year, shown as 12.
        c.add(Calendar.MONTH, -1); //月份减1
        int months = c.get(Calendar.MONTH) + 1;
        start_date.setText(c.get(Calendar.YEAR) + "-" + (months) + "-" + c.get(Calendar.DAY_OF_MONTH));////开始时间
        setContentView(mMenuView);
        // 设置弹窗进出动画
        this.setAnimationStyle(R.style.AnimationRightFade);
        // 设置软键盘不会挡在popupwindow下方
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popupwindow大小
        this.setWidth(widths);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A literal starting with 0 is octal in Java, but all zeros is still 0, a fully
        // transparent color, so the popup itself draws no background.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
        // 点击弹窗内容上方区域时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout within the root view; a touch released above it counts as
                // a tap outside the panel content.
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        // Brings the host window back from dimmed to full opacity as the panel
                        // closes.
                        setWindowAlpa(false);
                    }
                }
                // Returning true consumes every touch on the root view, not only the ones that
                // close the panel.
                return true;
            }
        });
        //开始
        startDataSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                start_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);//这样外面就可以显示选择的时间了
            }
        };
        //结束
        dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The pattern also parses the unpadded text, so year-3-5 reads the same as
                // year-03-05.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                Date date2 = null;
                try {
                    date1 = format.parse(start_date.getText().toString());
                    date2 = format.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } catch (ParseException e) {
                    if (context != null) {
                        Toast.makeText(context, " 时间格式不正确", Toast.LENGTH_LONG).show();
                    }
                }
                //用于比较时间是否可以选中
                if (start_date.getText().toString().equals("") && start_date.getText().toString().length() <= 0) {
                    closed_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                } else {
                    // When TimeCalculation.differentDays gives zero or less for start then end,
                    // the end date is refused and cleared; otherwise it is shown in the same
                    // unpadded form.
                    if (TimeCalculation.differentDays(date1, date2) <= 0) {
                        if (context != null) {
                            Toast.makeText(context, "结束日期不能小于开始日期", Toast.LENGTH_LONG).show();
                            closed_date.setText("");
                        }
                    } else {
                        closed_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }
            }
        };
    }

    //弹出日期时间选择器
    public void timeControls(DatePickerDialog.OnDateSetListener listener) {//弹出时间选择框
        //弹出日期选择器对话框
        DatePickerDialog dialog = new DatePickerDialog(context, 5, listener, mYear, mMonth, mDay);
        //不能选择今天之后的日期
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * 弹窗显示或消失时，设置背景透明度变化
     *
     * @param show true 时变暗，false 时恢复
     */
    public void setWindowAlpa(boolean show) {
        // ValueAnimator needs API 11, so older devices skip the dimming altogether.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        final Activity activity = (Activity) context;
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams wl = window.getAttributes();
        // FLAG_DIM_BEHIND is set on both paths; the visible change comes from animating the window
        // alpha below.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator;
        if (show) {
            // Example: show true fades the window alpha from 1.0 down to 0.5 over 400 ms; false
            // runs from 0.5 back to 1.0.
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the new alpha into the shared LayoutParams and reapplies them
                // to the window.
                wl.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(wl);
            }
        });
        valueAnimator.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_popuwindows_start_data://起始日期
                timeControls(startDataSetListener);
                break;
            case R.id.right_popuwindows_date_closed://结束日期
                timeControls(dateClosedSetListener);
                break;
            // Reset clears the date range as well, so a search right after it sends empty
            // startTimes and endTimes.
            case R.id.right_popuwindows_chongzhi_btn://重置
                start_date.setText("");
                closed_date.setText("");
                fahuodanwei_edt.setText("");
                shouhuodanwei_edt.setText("");
                chepai_edt.setText("");
                huowumingcheng_edt.setText("");
                guige_edt.setText("");
                guobangleixing_edt.setText("");
                break;
            case R.id.right_popuwindows_queding_btn://搜索
                // getdata only starts an asynchronous request; the panel is dismissed straight
                // away and the results reach the fragment later.
                getdata();
                dismiss();
                break;
        }

    }

    //网络请求====
//    参数：
//    status：状态；startTimes：开始时间；endTimes：结束时间；sendUnit：发货单位；takeUnit：收货单位；carNumber：车牌号；name：材料；standard：规格；type：过磅类型；
    public void getdata() {
        // A new adapter for each search, so each result replaces the previous list in the
        // RecyclerView rather than adding to it.
        poundRecordlistAdapter = new PoundRecordlistAdapter(context);
        oKhttpManager = OKhttpManager.getInstance(context);
        preferences = SharedPreferencesHelper.getInstance(context);
        Map<String, String> map = new HashMap<>();
        // These locals only feed the log line; the map below reads the same fields again.
        String startTimes = start_date.getText().toString();
        String endTimes = closed_date.getText().toString();
        String sendUnit = fahuodanwei_edt.getText().toString();
        String takeUnit = shouhuodanwei_edt.getText().toString();
        String carNumber = chepai_edt.getText().toString();
        String name = huowumingcheng_edt.getText().toString();
        String standard = guige_edt.getText().toString();
        String type = guobangleixing_edt.getText().toString();

        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        // id is sent only when the constructor received one.
        if (id != null) {
            map.put("id", id);
        }
        // flag false maps to status "1" and true to "0".
        if (!flag) {
            map.put("status", "1");
        } else {
            map.put("status", "0");
        }
        map.put("startTimes", start_date.getText().toString());
        map.put("endTimes", closed_date.getText().toString());
        map.put("sendUnit", fahuodanwei_edt.getText().toString());
        map.put("takeUnit", shouhuodanwei_edt.getText().toString());
        map.put("carNumber", chepai_edt.getText().toString());
        map.put("name", huowumingcheng_edt.getText().toString());
        map.put("standard", guige_edt.getText().toString());
        map.put("type", guobangleixing_edt.getText().toString());
        Log.e("tttttttttttt", "startTimes=" + startTimes + "endTimes=" + endTimes + "sendUnit=" + sendUnit + "takeUnit=" + takeUnit + "carNumber=" + carNumber
                + "name=" + name + "standard=" + standard + "type=" + type + "id=" + id);
        String url = Materiel_Http.Url + "getScreenMatter";//=======筛选======
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttttttt", "jsonValue=" + jsonValue);
                JSONObject jsonObject1 = JSONObject.parseObject(jsonValue);
                // A null parse result or a missing "data" key ends the callback silently, leaving
                // the fragment as it was.
                if (jsonObject1 == null || jsonObject1.getString("data") == null) {
                    return;
                }
                String jsonValues = jsonObject1.getString("data");
                // "data" holds an object with a "list" array of records and a "totalMatter" object
                // for the totals.
                String valuse = JSONObject.parseObject(jsonValues).getString("list");
                list = JSON.parseArray(valuse, PoundRecord.class);

                PoundRecord sum = JSON.parseObject(JSONObject.parseObject(jsonValues).getString("totalMatter"), PoundRecord.class);

                // The same adapter and totals go to whichever fragment flag selects, through its
                // static RecyclerView getter and static text views.
                if (flag) {
                    poundRecordlistAdapter.setLists(list);
                    PoundFragment.getmRecycler().setAdapter(poundRecordlistAdapter);
                    // Without totalMatter the count, net weight and money views keep their
                    // previous values.
                    if (sum != null) {
                        PoundFragment.checi_tv.setText("" + sum.getCarCount());
                        PoundFragment.jingzhong_tv.setText("" + sum.getSuttleWeight());
                        PoundFragment.jine_tv.setText("" + sum.getMoney());
                    }
                } else {
                    poundRecordlistAdapter.setLists(list);
                    PoundTwoFragment.getmRecycler().setAdapter(poundRecordlistAdapter);
                    if (sum != null) {
                        PoundTwoFragment.checi_tv.setText("" + sum.getCarCount());
                        PoundTwoFragment.jingzhong_tv.setText("" + sum.getSuttleWeight());
                        PoundTwoFragment.jine_tv.setText("" + sum.getMoney());
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}
