/*
 * Shows a weekly view made of a line chart and two AttendanceView widgets inflated from a layout.
 * Once the host activity is created, init looks the widgets up from the inflated view, sets an
 * angle of 100 on each, and builds a list of ten IncomeBean points.
 */
package com.example.Assistant.modules.Application.appModule.CarManagement.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.LineChart.IncomeBean;
import com.example.Assistant.modules.Application.appModule.ServiceName.LineChart.MeLineChart;
import com.example.Assistant.modules.Application.util.AttendanceView;

import java.util.ArrayList;
import java.util.List;

public class CarziyouWeekFragment extends Fragment implements View.OnClickListener {

    MeLineChart meLineChart;

    AttendanceView attendanceView;
    AttendanceView attendanceView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed with attachToRoot false, so the fragment framework adds the
        // returned view itself; init later reads this view back through getView().
        return inflater.inflate(R.layout.fragment_car_week_ziytou,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The widgets are looked up here rather than in onCreate, because getView() only returns
        // the layout after onCreateView has run.
        init();
    }

    public void init(){
        meLineChart = (MeLineChart) getView().findViewById(R.id.fragment_car_week_ziyou_linechart);
        attendanceView = (AttendanceView) getView().findViewById(R.id.fragment_car_week_ziyou_attendanceview);
        attendanceView2 = (AttendanceView) getView().findViewById(R.id.fragment_car_week_ziyou_attendanceview2);

        // The first widget is set through setAngle and the second through setAngle2, both with
        // 100.
        attendanceView.setAngle(100);
        attendanceView2.setAngle2(100);



        List<IncomeBean> upRight = new ArrayList<>();
        // Each label is i followed by "0:00" and each value is i+10, so i=3 gives value 13 with
        // label "30:00".
        for (int i=0;i<10;i++){
            upRight.add(new IncomeBean(i+10,i+"0:00"));
        }
    }

    @Override
    public void onClick(View view) {

    }

}
