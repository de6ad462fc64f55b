/*
 * Shows a detail screen with two pages in a ViewPager: a ReportFragment at index 0 and a
 * calendFragment at index 1. Two header strips switch between the pages and highlight the active
 * one. The hooks inherited from BaseActivity share state through fields. iniview builds the
 * fragment list and passes on the intent's "id". setview hands that list and the title to their
 * widgets, so it needs iniview to have run first. inidata needs viewPager to be set. The highlight
 * colours are set in two places, on swipe and on header click, so the two must change together.
 */
package com.example.Assistant.modules.Application.appModule.weather.View;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Fragment.ReportFragment;
import com.example.Assistant.modules.Application.appModule.weather.Fragment.calendFragment;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.FragAdapter;

import java.util.ArrayList;

/*
* 气象报告页面
* */
public class WeatherReportActivity extends BaseActivity implements View.OnClickListener{

    ViewPager viewPager;
    CommonTitle title;
    RelativeLayout weather_report_left_color_rl;
    RelativeLayout weather_report_right_color_rl;
    LinearLayout weather_report_left_rl;
    LinearLayout weather_report_right_rl;
    TextView weather_report_left_tv;
    TextView weather_report_right_tv;
    TabLayout tabLayout;
    /**
     * The order of this list fixes the page indexes: 0 is the report and 1 is the calendar.
     * onPageSelected and onClick both rely on that order.
     */
    ArrayList<Fragment>list;
    ReportFragment reportFragment;
    calendFragment calendFragment;
    FragAdapter fragAdapter;

    @Override
    public void setLayout() {
        setContentView(R.layout.weather_report_activity);
        // setStatusBarColor exists only from API 21 (Lollipop). The flag must be added for the
        // colour to take effect. Older devices keep the default status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            //获得window对象
            Window window=this.getWindow();
            //修改状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        viewPager= (ViewPager) findViewById(R.id.weather_report_vp);
        title= (CommonTitle) findViewById(R.id.weather_report_title);
        weather_report_left_color_rl= (RelativeLayout) findViewById(R.id.weather_report_left_color_rl);
        weather_report_right_color_rl= (RelativeLayout) findViewById(R.id.weather_report_right_color_rl);
        weather_report_left_tv= (TextView) findViewById(R.id.weather_report_left_tv);
        weather_report_right_tv= (TextView) findViewById(R.id.weather_report_right_tv);
        weather_report_left_rl= (LinearLayout) findViewById(R.id.weather_report_left_rl);
        weather_report_right_rl= (LinearLayout) findViewById(R.id.weather_report_right_rl);
        weather_report_left_rl.setOnClickListener(this);
        weather_report_right_rl.setOnClickListener(this);
        // If the intent carries no "id" extra, this is null, and null is what both fragments
        // receive.
        String id=getIntent().getStringExtra("id");
        list=new ArrayList<Fragment>();
         reportFragment=new ReportFragment();
        list.add(reportFragment);
         calendFragment=new calendFragment();
        list.add(calendFragment);

        // One Bundle is shared by both fragments, so both read the same "id". The arguments are
        // set here, before setview gives the fragments to the adapter, because a fragment's
        // arguments can't be set once it has been added.
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        reportFragment.setArguments(bundle);
        calendFragment.setArguments(bundle);
    }

    @Override
    public void setview() {
        title.initView(R.mipmap.raisebeck,0,"详情");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int i) {
                // Title click index 0 closes this screen. Index 1 and any other index do nothing.
                switch (i){
                    case 0:
                        WeatherReportActivity.this.finish();
                        break;
                    case 1:
                        break;
                }
            }
        });
        // FragAdapter gets the list built in iniview. If setview ran before iniview, list would
        // still be null here.
        fragAdapter=new FragAdapter(getSupportFragmentManager(),list);
        viewPager.setAdapter(fragAdapter);
        //初始为0
        viewPager.setCurrentItem(0);

    }

    @Override
    public void inidata() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so no other position changes the colours. Page 0
                // gives the left strip the qiehuan text and raise_bule bar, and the right strip
                // the dark text and white bar. Page 1 swaps them.
                if (position==0){
                    weather_report_left_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                    weather_report_right_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    weather_report_left_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                    weather_report_right_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                }else if (position==1){
                    weather_report_left_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    weather_report_right_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                    weather_report_left_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                    weather_report_right_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.weather_report_left_rl:
                // When the pager is on another page, setCurrentItem fires onPageSelected, which
                // sets the same colours. When it is already on this page no page change fires, so
                // only the lines below set the highlight.
                viewPager.setCurrentItem(0);
                    weather_report_left_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                    weather_report_right_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    weather_report_left_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                    weather_report_right_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.weather_report_right_rl:
                viewPager.setCurrentItem(1);
                weather_report_left_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                weather_report_right_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                weather_report_left_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                weather_report_right_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                break;
        }
    }
}
