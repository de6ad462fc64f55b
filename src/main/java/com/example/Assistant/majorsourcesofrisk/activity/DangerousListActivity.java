/*
 * Shows the major hazard source list screen: a ViewPager of five DangerousListFragment pages, each
 * told which list to show by a "major_hazard_source_list_type" argument from 0 to 4, with a
 * TabLayout whose tab labels come from dangerousTitle. initView colours the status bar, sets up
 * the action bar, builds the fragments and the adapter, then binds the tabs to the pager. When
 * another screen returns result code 1, onActivityResult builds a fresh set of five fragments and
 * a new adapter the same way, so the pages are recreated. The back and instruction views close the
 * screen.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.majorsourcesofrisk.fragment.DangerousListFragment;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_dangerous_list)
public class DangerousListActivity  extends BaseActivity {

    @ViewInject(R.id.tv_actionbar_name)
    private TextView mTvActionbarName;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView mIvActionbarNameFunction;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView mIvActionbarFunction;
    @ViewInject(R.id.tl_dangerous_list)
    private TabLayout mTlDangerousList;
    @ViewInject(R.id.vp_dangerous_list)
    private ViewPager mVpDangerousList;
    /**
     * Tab labels by page position: all, normal, abnormal, unchecked, demolished. getPageTitle
     * indexes this array with the same position as the fragment list, so it must have at least as
     * many entries as there are fragments, or building the tabs throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] dangerousTitle = new String[]{"全部","正常","异常","未检查","拆除"};
    @Override
    protected void initView(){
        //android 5 - 》 做了一个判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only exists from API 21, and the window must have
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for that colour to be painted; older versions
            // skip both steps and keep the default status bar.
            Window window = getWindow();
            window.addFlags(WindowManager.
                    LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#2B9CFA"));
        }
        //设置actionBar
        mTvActionbarName.setText("重大危险源");
        // The title-side icon is hidden; the right-hand function icon gets an image but is hidden
        // right after, so neither icon is visible on this screen.
        mIvActionbarNameFunction.setVisibility(View.GONE);
        mIvActionbarFunction.setImageResource(R.mipmap.wuliao_white_fangda);
        mIvActionbarFunction.setVisibility(View.GONE);
        //准备Fragment，准备的Fragment是显示的列表，有全部、正常、异常、未检查、拆除
        List<Fragment> dangerousList = new ArrayList<Fragment>();
        // Each fragment gets its own Bundle whose type value equals its page position: the third
        // fragment is created with type 2 and sits under the third title, abnormal.
        DangerousListFragment dangerousListFragment000 = new DangerousListFragment();
        Bundle bundleList000= new Bundle();
        bundleList000.putInt("major_hazard_source_list_type",0);
        dangerousListFragment000.setArguments(bundleList000);
        DangerousListFragment dangerousListFragment001 = new DangerousListFragment();
        Bundle bundleList001= new Bundle();
        bundleList001.putInt("major_hazard_source_list_type",1);
        dangerousListFragment001.setArguments(bundleList001);
        DangerousListFragment dangerousListFragment002 = new DangerousListFragment();
        Bundle bundleList002= new Bundle();
        bundleList002.putInt("major_hazard_source_list_type",2);
        dangerousListFragment002.setArguments(bundleList002);
        DangerousListFragment dangerousListFragment003 = new DangerousListFragment();
        Bundle bundleList003= new Bundle();
        bundleList003.putInt("major_hazard_source_list_type",3);
        dangerousListFragment003.setArguments(bundleList003);
        DangerousListFragment dangerousListFragment004 = new DangerousListFragment();
        Bundle bundleList004= new Bundle();
        bundleList004.putInt("major_hazard_source_list_type",4);
        dangerousListFragment004.setArguments(bundleList004);
        // Insertion order sets the page order and must match the order of dangerousTitle, or tabs
        // would be labelled with the wrong list.
        dangerousList.add(dangerousListFragment000);
        dangerousList.add(dangerousListFragment001);
        dangerousList.add(dangerousListFragment002);
        dangerousList.add(dangerousListFragment003);
        dangerousList.add(dangerousListFragment004);
        //配置Fragment文件
        mVpDangerousList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Returns the prebuilt fragment for the position instead of creating one, so the pages
            // are exactly the five instances built above.
            @Override
            public Fragment getItem(int position) {
                return dangerousList.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from the list size, five here, which bounds the positions
                // passed to getItem and getPageTitle.
                return dangerousList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Feeds the tab label for each page; setupWithViewPager below reads it when it
                // builds the tabs.
                return dangerousTitle[position];
            }
        });
        // Creates one tab per adapter page and keeps tab selection and swiping in step; it runs
        // after setAdapter so the tabs are built from this adapter.
        mTlDangerousList.setupWithViewPager(mVpDangerousList);//将TabLayout与ViewPager绑定在一起
    }

    /***
     * 点击事件
     */
    @OnClick(value = {R.id.iv_actionbar_back,R.id.tv_actionbar_instruction,R.id.iv_actionbar_function})
    private void click(View view){
        // The back arrow and instruction text both finish the activity; an id in the annotation
        // with no case here falls through the switch and does nothing.
        int id = view.getId();
        switch (id){
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
        }
    }

    /***
     * 跳转其他Activity的返回
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 rebuilds the pages; any other code, including RESULT_CANCELED (0),
        // leaves the current pager and tabs unchanged.
        if (resultCode==1){
            //准备Fragment，准备的Fragment是显示的列表，有全部、正常、异常、未检查、拆除
            List<Fragment> dangerousList = new ArrayList<Fragment>();
            // The five new fragments get the same type arguments 0 to 4 as in initView, so the
            // rebuilt pages show the same lists under the same titles, now as new fragment
            // instances.
            DangerousListFragment dangerousListFragment000 = new DangerousListFragment();
            Bundle bundleList000= new Bundle();
            bundleList000.putInt("major_hazard_source_list_type",0);
            dangerousListFragment000.setArguments(bundleList000);
            DangerousListFragment dangerousListFragment001 = new DangerousListFragment();
            Bundle bundleList001= new Bundle();
            bundleList001.putInt("major_hazard_source_list_type",1);
            dangerousListFragment001.setArguments(bundleList001);
            DangerousListFragment dangerousListFragment002 = new DangerousListFragment();
            Bundle bundleList002= new Bundle();
            bundleList002.putInt("major_hazard_source_list_type",2);
            dangerousListFragment002.setArguments(bundleList002);
            DangerousListFragment dangerousListFragment003 = new DangerousListFragment();
            Bundle bundleList003= new Bundle();
            bundleList003.putInt("major_hazard_source_list_type",3);
            dangerousListFragment003.setArguments(bundleList003);
            DangerousListFragment dangerousListFragment004 = new DangerousListFragment();
            Bundle bundleList004= new Bundle();
            bundleList004.putInt("major_hazard_source_list_type",4);
            dangerousListFragment004.setArguments(bundleList004);
            dangerousList.add(dangerousListFragment000);
            dangerousList.add(dangerousListFragment001);
            dangerousList.add(dangerousListFragment002);
            dangerousList.add(dangerousListFragment003);
            dangerousList.add(dangerousListFragment004);
            //配置Fragment文件
            mVpDangerousList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Serves the newly built fragments, replacing those held by the earlier
                    // adapter.
                    return dangerousList.get(position);
                }

                @Override
                public int getCount() {
                    // Five pages again, matching the five titles.
                    return dangerousList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return dangerousTitle[position];
                }
            });
            // Binding again makes the TabLayout rebuild its tabs from the new adapter.
            mTlDangerousList.setupWithViewPager(mVpDangerousList);//将TabLayout与ViewPager绑定在一起
        }

    }


}
