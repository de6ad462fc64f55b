/*
 * Loads the full device list and shows it in three swipeable tabs. initView opens a progress
 * dialog and sends a GET for the video list with the saved WEBSID. The viewGetData callback parses
 * the JSON into deviceList, makes a fresh fragment list and posts message 0. The handler then
 * closes the dialog and builds one DeviceListFragment per tab, each given the same DeviceList and
 * its tab index. It attaches them through a FragmentPagerAdapter and links the TabLayout.
 * deviceList and deviceListFragments are shared by the callback and the handler, so both must be
 * set before message 0 is handled.
 */
package com.example.Assistant.videosurveillance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.util.CONST;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.lechange.opensdk.api.LCOpenSDK_Api;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表Activity
 */
@ContentView(R.layout.activity_device_list_all)
public class DeviceListActivity extends BaseActivity  {
    @ViewInject(R.id.tb_device_list_all)
    private TabLayout tbDeviceListAll;
    @ViewInject(R.id.vp_device_list_all)
    private ViewPager vpDeviceListAll;
    private DeviceList deviceList;
    private List<Fragment> deviceListFragments;
    /**
     * Tab titles; their count is the pager's page count, so it must match the three fragments the
     * handler adds or getItem will index past the list.
     */
    private String[] tags = {"全部摄像头", "球机摄像头", "枪机摄像头"};


    @Override
    protected void initView() {
        showDialog();
        LCOpenSDK_Api.setHost(CONST.HOST);
        // No query parameters are sent; the reply or a login failure comes back through
        // viewGetData.
        new HttpUtils(this,viewGetData).requestByGet(AppUrlUtils.VIDEO_LIST_ALL,null,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * Bound to the looper of the thread that builds the activity, so the fragment and adapter
     * setup runs there whatever thread calls getData.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                closeDialog();
                // Index 0 shows every entry, 1 those with cameraType "0" and 2 those with
                // cameraType "1". DeviceListFragment reads these same two keys, so any rename must
                // change both files.
                DeviceListFragment fragment0 = new DeviceListFragment();
                Bundle args0 = new Bundle();
                args0.putSerializable("fragment_serializable_intent_object_is_read", deviceList);
                args0.putInt("fragment_serializable_intent_object_unread", 0);
                fragment0.setArguments(args0);
                deviceListFragments.add(fragment0);
                DeviceListFragment fragment1 = new DeviceListFragment();
                Bundle args1 = new Bundle();
                args1.putSerializable("fragment_serializable_intent_object_is_read", deviceList);
                args1.putInt("fragment_serializable_intent_object_unread", 1);
                fragment1.setArguments(args1);
                deviceListFragments.add(fragment1);
                DeviceListFragment fragment2 = new DeviceListFragment();
                Bundle args2 = new Bundle();
                args2.putSerializable("fragment_serializable_intent_object_is_read", deviceList);
                args2.putInt("fragment_serializable_intent_object_unread", 2);
                fragment2.setArguments(args2);
                deviceListFragments.add(fragment2);
                // getItem returns the prebuilt fragments by position, so page 1 is fragment1 and
                // so on.
                vpDeviceListAll.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return deviceListFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return tags.length;
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return tags[position];
                    }
                });
                // Called after setAdapter so the tabs take their labels from getPageTitle.
                tbDeviceListAll.setupWithViewPager(vpDeviceListAll);
            }
            return false;
        }
    });


    //设备列表请求回调
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String s) {
            Log.e(DeviceListActivity.class.getSimpleName () + ".getData:", "" + s);
            // A new list per response, so a second response cannot append three more fragments to
            // the earlier ones.
            deviceListFragments = new ArrayList<>();
            deviceList  = new Gson().fromJson(s, DeviceList.class);
            // Hands the parsed data to the handler, which is where the dialog closes and the tabs
            // are built.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            //更新登录信息
            MoreLoginUtils.moreLogin(DeviceListActivity.this);
        }
    };
}
