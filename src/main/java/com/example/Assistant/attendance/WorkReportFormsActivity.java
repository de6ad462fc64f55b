/*
 * Shows the attendance report as two swipeable tabs, the user's own attendance and the team's,
 * each backed by a fragment in a ViewPager. The layout and views come from the ContentView and
 * ViewInject annotations. In initView, init wires the back button and tab titles, and
 * initViewPager then sets a pager adapter that serves the fragments and titles by position.
 */
package com.example.Assistant.attendance;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.attendance.fragment.WorkReportFormsMineFargment;
import com.example.Assistant.attendance.fragment.WorkReportFormsTeamFargment;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤报表
 */
@ContentView(R.layout.activity_work_report_forms)
public class WorkReportFormsActivity extends BaseActivity {
    @ViewInject(R.id.work_rport_forms_vp)
    private ViewPager viewPager;

    @ViewInject(R.id.work_rport_forms_tab)
    private TabLayout tabLayout;

    private List<Fragment> fragments;


    /**
     * Tab titles indexed by pager position; they must stay in the same order and number as
     * fragments.
     */
    private List<String> titile = new ArrayList<>();

    @Override
    protected void initView() {
        init();
        initViewPager();
    }

    private void init() {
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titile.add("我的考勤");
        titile.add("团队考勤");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        WorkReportFormsMineFargment attendanceMineFargment = new WorkReportFormsMineFargment();
        fragments.add(attendanceMineFargment);
        fragments.add(new WorkReportFormsTeamFargment());
        // Serves the two pre-built fragment instances; the count comes from the fragments list,
        // and the titles are looked up by the same position.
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
                return titile.get(position);
            }
        });


    }
}
