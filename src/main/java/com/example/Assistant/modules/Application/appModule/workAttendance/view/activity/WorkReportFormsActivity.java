/*
 * Shows the attendance report as two swipeable tabs in a ViewPager, one for the current user's
 * attendance and one for the team's. onCreate fills the titles and fragments lists in matching
 * order, and the anonymous FragmentPagerAdapter reads both by position, so a tab's title and page
 * come from the same index. The back arrow finishes the activity.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.fargment.WorkReportFormsMineFargment;
import com.example.Assistant.modules.Application.appModule.workAttendance.fargment.WorkReportFormsTeamFargment;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤报表（workAttendance 这一份）：我的考勤 / 团队考勤两页，两页的 fragment 借本界面的加载框和 toast
 */
public class WorkReportFormsActivity extends BaseActivity {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // The activity issues no requests itself, so it has no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_forms);
        ((ActionBar) findViewById(R.id.actionbar)).setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.work_rport_forms_vp);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.work_rport_forms_tab);
        titles.add("我的考勤");
        titles.add("团队考勤");
        // Added in the same order as titles: index 0 is mine and index 1 is team. A new page needs
        // an entry in both lists at the same index.
        fragments.add(new WorkReportFormsMineFargment());
        fragments.add(new WorkReportFormsTeamFargment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // MODE_FIXED gives the two tabs equal width instead of scrolling; setupWithViewPager then
        // creates one tab per page, titled by getPageTitle.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }
}
