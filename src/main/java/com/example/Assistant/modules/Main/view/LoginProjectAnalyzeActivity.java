/*
 * Fetches an analysis summary from a server and shows it in three AttendanceView gauges, a ring
 * pie chart with three count labels, and a column chart. onCreate inflates the layout and calls
 * initview, which shows a loading dialog, looks up the views, sets up the column chart and then
 * calls getdata. getdata posts an empty form through OKhttpManager. On a response the callback
 * dismisses the dialog; only when the body is JSON with code "200" does it parse the data field as
 * LoginAnalyze and pass the values to setpiechartdata and Tools.setChartViewData. On failure the
 * callback only dismisses the dialog and logs.
 */
package com.example.Assistant.modules.Main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.MeasurColumnChartView;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.Tools;
import com.example.Assistant.modules.Main.util.AttendanceView;
import com.example.Assistant.modules.Main.util.LoginAnalyze;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

//项目分析
public class LoginProjectAnalyzeActivity extends AppCompatActivity {
    /**
     * View fields are filled in initview and read later in the request callback and in
     * setpiechartdata.
     */
    MeasurColumnChartView chart;
    private PieChartData mPieChartData;
    PieChartView mPieChartView;
    AttendanceView attendanceView1,attendanceView2,attendanceView3;
    TextView zaijian_tv,jungong_tv,tinggong_tv;
    private OKhttpManager oKhttpManager;
    public ZLoadingDialog dialogs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_project_analyze);
        initview();
    }
    public void initview(){
        // The dialog is shown before the request starts and is dismissed in onResponse or onFail.
        dialogs = new ZLoadingDialog(LoginProjectAnalyzeActivity.this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16)// 设置字体大小 dp
                .setHintTextColor(Color.GRAY)// 设置字体颜色
                .setDurationTime(0.5)// 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // The views are looked up before getdata runs at the end of this method, so every view
        // field is set before the request is sent.
        mPieChartView= (PieChartView) this.findViewById(R.id.activity_login_project_analysis_pie_chatview3);
        zaijian_tv= (TextView) this.findViewById(R.id.activity_login_project_analysis_zaijian_number);
        jungong_tv= (TextView) this.findViewById(R.id.activity_login_project_analysis_jungong_number);
        tinggong_tv= (TextView) this.findViewById(R.id.activity_login_project_analysis_tinggong_number);
        attendanceView1= (AttendanceView) this.findViewById(R.id.activity_login_project_attendance_image_view);
        attendanceView2= (AttendanceView) this.findViewById(R.id.activity_login_project_attendance_image_view2);
        attendanceView3= (AttendanceView) this.findViewById(R.id.activity_login_project_attendance_image_view3);
        chart= (MeasurColumnChartView) this.findViewById(R.id.activity_login_project_chart);
        chart.setZoomEnabled(false);//禁止缩放
        chart.setInteractive(false);// 设置是否可以与视口交互（滚动和缩放）
        chart.setValueSelectionEnabled(true);//突显不同颜色的bar
        //从接口获取数据
        getdata();
    }
    //从接口获取数据
    public void getdata(){
        //获取到OKhttpManager对象
        oKhttpManager = OKhttpManager.getInstance(LoginProjectAnalyzeActivity.this);
        //调用发送表单元素的方法
        final HashMap<String, String> map = new HashMap<>();
        // The map is empty, so the form carries no fields; exactly one of onResponse or onFail is
        // expected to handle the result.
        oKhttpManager.sendComplexForm("http://assistant.example/lwbuilding_cranet/l/mobileTower/getTowerAnalysis", map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                dialogs.dismiss();
                //进行相应后的操作
                Log.e(LoginProjectAnalyzeActivity.class.getSimpleName() + ".onResponse:",result+"");
                //通过fastjson解析服务器返回的数据
                if (OKhttpManager.isJson(result)) {
                    // A non-JSON body, or any code other than the string "200", leaves every view
                    // as the layout drew it; the dialog has already been dismissed by then.
                    com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        String data = jsonObject.getString("data");
                        // The data field is read back as a string and parsed a second time into
                        // the LoginAnalyze model.
                        LoginAnalyze dataObj = JSON.parseObject(data,LoginAnalyze.class);
                        Log.e(LoginProjectAnalyzeActivity.class.getSimpleName() + ".onResponse:", dataObj.toString()+"");
                        //给图示设置数据
                        attendanceView1.setAngle(dataObj.getOnline());
                        attendanceView2.setAngle(dataObj.getOffline());
                        attendanceView3.setAngle(dataObj.getWarn());
                        //给饼图设置数据
                        int[] values = new int[]{
                                dataObj.getSize(),dataObj.getCompletionSize(),dataObj.getShutdownSize()
                        };
                        // The order in values must match the colour order in setpiechartdata,
                        // because slice i takes colour i.
                        setpiechartdata(values);
                        // These labels show the same three counts as the pie slices; appending ""
                        // turns each int into text.
                        zaijian_tv.setText(dataObj.getSize() + "");
                        jungong_tv.setText(dataObj.getCompletionSize() + "");
                        tinggong_tv.setText(dataObj.getShutdownSize() + "");
                        ArrayList<String> titlelist = new ArrayList<>();
                        ArrayList<String> valueslist = new ArrayList<>();
                        // Index i pairs the dateTime of entry i with its wranNum, so the two lists
                        // always have equal length; an empty list passes two empty lists to the
                        // chart.
                        for (int i = 0; i <dataObj.getLTWList().size() ; i++) {
                            titlelist.add(dataObj.getLTWList().get(i).getDateTime());
                            valueslist.add(dataObj.getLTWList().get(i).getWranNum());
                        }
                        //设置柱形图数据
                        Tools.setChartViewData(chart,titlelist,valueslist,Color.parseColor("#137ad3"));
                    }
                }
            }
            @Override
            public void onFail() {
                //失败时的操作
                dialogs.dismiss();
                // On failure no view is updated, so the gauges and charts keep their layout
                // defaults.
                Log.e(LoginProjectAnalyzeActivity.class.getSimpleName() + ".onFail:","失败了");
            }
        });
    }
    /**
     * arr holds the under-construction, completed and shut-down counts in that order, and colour i
     * belongs to arr[i].
     */
    public void setpiechartdata(int[] arr){
        //设置饼图数据
        List<SliceValue> values = new ArrayList<>();
        // Only three colours exist, so arr may hold at most three entries; a fourth would make
        // colors.get throw IndexOutOfBoundsException.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(19, 122, 211));
        colors.add(Color.rgb(255, 209, 113));
        colors.add(Color.rgb(67, 70, 80));
        // The sum becomes the second centre line; for arr {5, 3, 2} the ring shows "总数据" above
        // "10".
        int sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += arr[i];
        }
        for (int i = 0; i < arr.length; i++) {
            //图表值，图表颜色
            values.add(new SliceValue(arr[i], colors.get(i)));
        }
        // A new PieChartData is built on every call and replaces whatever the view showed before.
        mPieChartData = new PieChartData(values);
        mPieChartData.setHasLabels(false);//不显示标签
        mPieChartData.setHasLabelsOnlyForSelected(false);//不用点击显示占的百分比
        mPieChartData.setHasLabelsOutside(false);//占的百分比是否显示在饼图外面
        mPieChartData.setHasCenterCircle(true);//是否是环形显示
        mPieChartData.setCenterCircleScale(0.60f);//设置环形的大小级别
        mPieChartData.setSlicesSpacing(1);//设置瓣与瓣间的间隙
        mPieChartData.setCenterText1("总数据");//环形中间的文字1
        mPieChartData.setCenterText2(sum + "");//环形中间的文字2
        mPieChartData.setCenterText1FontSize(17);//环形中间的文字字体
        mPieChartData.setCenterText2FontSize(17);//环形中间的文字字体
        mPieChartView.setPieChartData(mPieChartData);
        mPieChartView.setValueSelectionEnabled(true);//选择饼图某一块变大
        // The animation runs on the data set just above, so it must come after setPieChartData.
        mPieChartView.startDataAnimation();//设置动画
        mPieChartView.setCircleFillRatio(0.8f);//设置饼图大小
        mPieChartView.setViewportCalculationEnabled(true);
        mPieChartView.setChartRotationEnabled(false);//不可旋转
    }

}
