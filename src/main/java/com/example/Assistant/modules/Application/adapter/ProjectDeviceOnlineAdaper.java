/*
 * Shows site device-online statistics as two pager pages built from the same layout, each holding
 * three online/total pairs. The constructor runs initView, so the count is two from the start.
 * setProjectStatistics rebuilds both pages. It then fills the first with the Wt, video and tower
 * figures and the second with the raise, elevator and slagcar figures. Because getItemPosition
 * reports every page as gone, the notifyDataSetChanged at the end of filling makes the pager drop
 * its old pages and instantiate the new ones.
 */
package com.example.Assistant.modules.Application.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Projects.entities.ProjectStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备在线的视图
 */
public class ProjectDeviceOnlineAdaper extends PagerAdapter {

    /**
     * After initView this always holds exactly two pages. setData relies on index 0 being
     * firstPage and index 1 being secondPage.
     */
    private List<View> list = new ArrayList<>();
    private Context context;
    /**
     * Null until setProjectStatistics is given a value. setData skips filling while it is null.
     */
    private ProjectStatistics projectStatistics;

    //设置工地统计数据并赋值
    public void setProjectStatistics(ProjectStatistics projectStatistics) {
        // A null value still rebuilds the pages, but setData then returns before filling them or
        // calling notifyDataSetChanged.
        this.projectStatistics = projectStatistics;
        //清空，并重新添加视图
        initView();
        setData();
    }

    public ProjectDeviceOnlineAdaper(Context context) {
        this.context = context;
        initView();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    /**
     * setProjectStatistics replaces both views, so the pager must drop the ones it shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is detached from any earlier parent first, because adding a view that still has
        // a parent throws IllegalStateException.
        View view = list.get(position);
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return list.get(position);
    }

    /**
     * 创建视图
     */
    public void initView() {
        // Clearing first keeps the list at two pages however often this runs. The earlier views
        // are dropped, not reused.
        list.clear();
        // Inflated without a parent, because the pager attaches each page in instantiateItem.
        View firstPage = LayoutInflater.from(context).inflate(R.layout.project_device_online_item, null, false);
        View secondPage = LayoutInflater.from(context).inflate(R.layout.project_device_online_item, null, false);
        View bgView = secondPage.findViewById(R.id.device_online_bg_1);
        // Only secondPage gets this background and new labels. firstPage keeps what the layout
        // defines.
        bgView.setBackgroundResource(R.mipmap.project_raise_bg);
        //工地IOT监控设备
        TextView device_name_1 = (TextView) secondPage.findViewById(R.id.device_name_1);
        device_name_1.setText("扬尘在线");
        TextView device_name_2 = (TextView) secondPage.findViewById(R.id.device_name_2);
        device_name_2.setText("电梯在线");
        TextView device_name_3 = (TextView) secondPage.findViewById(R.id.device_name_3);
        device_name_3.setText("运渣车在线");

        list.add(firstPage);
        list.add(secondPage);

    }

    /**
     * 给视图赋值
     */
    private void setData() {
        if (projectStatistics == null) {
            return;
        }

        View firstPage = list.get(0);

        //WT设备
        TextView craneNumber1 = (TextView) firstPage.findViewById(R.id.device_online_number_1);
        // Each pair writes the online figure to device_online_number_N and the total to
        // device_sum_N, both converted with String.valueOf.
        craneNumber1.setText(String.valueOf(projectStatistics.getWtDeviceOnline()));
        TextView craneSum1 = (TextView) firstPage.findViewById(R.id.device_sum_1);
        craneSum1.setText(String.valueOf(projectStatistics.getWtDeviceCount()));

        //视频
        TextView craneNumber2 = (TextView) firstPage.findViewById(R.id.device_online_number_2);
        craneNumber2.setText(String.valueOf(projectStatistics.getVideoOnline()));
        TextView craneSum2 = (TextView) firstPage.findViewById(R.id.device_sum_2);
        craneSum2.setText(String.valueOf(projectStatistics.getVideoCount()));

        //塔式起重机
        TextView craneNumber3 = (TextView) firstPage.findViewById(R.id.device_online_number_3);
        craneNumber3.setText(String.valueOf(projectStatistics.getTowerOnline()));
        TextView craneSum3 = (TextView) firstPage.findViewById(R.id.device_sum_3);
        craneSum3.setText(String.valueOf(projectStatistics.getTowerCount()));

        View secondPage = list.get(1);

        //扬尘
        TextView highdeviceNumber1 = (TextView) secondPage.findViewById(R.id.device_online_number_1);
        // The second page uses the same ids as the first, since both pages come from one layout;
        // only the page being searched differs.
        highdeviceNumber1.setText(String.valueOf(projectStatistics.getRaiseOnline()));
        TextView highdeviceSum1 = (TextView) secondPage.findViewById(R.id.device_sum_1);
        highdeviceSum1.setText(String.valueOf(projectStatistics.getRaiseCount()));

        //电梯在线
        TextView highdeviceNumber2 = (TextView) secondPage.findViewById(R.id.device_online_number_2);
        highdeviceNumber2.setText(String.valueOf(projectStatistics.getElevatorOnline()));
        TextView highdeviceSum2 = (TextView) secondPage.findViewById(R.id.device_sum_2);
        highdeviceSum2.setText(String.valueOf(projectStatistics.getElevatorCount()));

        //运渣车在线
        TextView highdeviceNumber3 = (TextView) secondPage.findViewById(R.id.device_online_number_3);
        highdeviceNumber3.setText(String.valueOf(projectStatistics.getSlagcarOnline()));
        TextView highdeviceSum3 = (TextView) secondPage.findViewById(R.id.device_sum_3);
        highdeviceSum3.setText(String.valueOf(projectStatistics.getSlagcarCount()));
        // Without this, the pager would keep showing the views inflated before initView replaced
        // them.
        notifyDataSetChanged();
    }

}
