/*
 * Shows live monitoring for a set of tower cranes, with the first device selected by default and a
 * bottom dialog for switching devices. The session id stored under WEBSID is posted to the home
 * URL, and the JSON reply is parsed into TowerInfo records. The header is filled from the first
 * record, and two pages (realtime, then basic) are built, each given that device's SIM under
 * "SIM", and placed in the ViewPager. Picking a device in the dialog rewrites the header, pushes
 * its SIM to both pages and keeps it for the history screen. A non-JSON reply triggers a re-login
 * and a bounded retry of inidata, and leaving the screen stops RealtimeFragment's static timer.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.Fragment.BasicFragment;
import com.example.Assistant.modules.Application.appModule.Towercrane.Fragment.RealtimeFragment;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerInfo;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.FragAdapter;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 塔机实时监测界面
 */
public class TowercraneMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned from the OKhttpManager singleton getter at the start of each request method.
     */
    private OKhttpManager oKhttpManager;
    /**
     * Bound to the main looper so failure callbacks can post toasts and dialog dismissal onto the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    RelativeLayout back_rl,shishi_rl,jiben_rl,history_rl;
    TextView head_tel_tv,responsibility_name_tv,head_sim_tv,head_name_tv,xiala_tv;
    ViewPager viewPager;
    FragAdapter fragAdapter;
    /**
     * Fragments in pager order, index 0 realtime and index 1 basic; the setCurrentItem(0) and
     * setCurrentItem(1) calls in onClick depend on this order.
     */
    ArrayList<Fragment> list;
    ArrayList<String> titles;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    /**
     * Replaced by the parsed array on each successful reply; position i here must match position i
     * in dialogList, which the item listener relies on.
     */
    List<TowerInfo> datalist;
    private WorkButtomDialog dialogs;
    /**
     * Counts re-login retries made from inidata; iniview resets it to 0, and a retry runs only
     * while the incremented value is below 5.
     */
    int getdatasize;
    /**
     * Handed to the dialog's constructor while still empty; initDialog clears and refills this
     * same list object rather than assigning a new one.
     */
    List<String> dialogList=new ArrayList<>();
    /**
     * SIM of the device now shown, sent to the history screen as "sim"; it stays null until a
     * reply with at least one device arrives.
     */
    String tempOfficesim;
    String tempOfficeId;
    /**
     * Both are created in the response callback after initDialog has run, but the listener only
     * uses them on a later tap, by which time both are set.
     */
    RealtimeFragment realtimeFragment;
    BasicFragment basicFragment;
    /**
     * 加载提示框
     */
    private ZLoadingDialog dialog;

    @Override
    public void setLayout() {
        // The content view must be set before any findViewById call in iniview.
        setContentView(R.layout.activity_towercrane_monitor);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        // Starts the retry count at zero and gives every collection a fresh empty instance before
        // any request fills them.
        getdatasize=0;
        list=new ArrayList<>();
        titles=new ArrayList<>();
        datalist=new ArrayList<>();
        /**
         * 加载提示框
         */
        dialog = new ZLoadingDialog(this);
        // Shown at once so it covers the first request; a reply or onFail in inidata dismisses it.
        // The "#00000000" background has zero alpha, so only the spinner and text are visible.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        xiala_tv=findViewById(R.id.tower_crane_home_monitor_title_xiala);
        // Built with the still-empty dialogList; its names only appear after initDialog runs on a
        // successful reply.
        dialogs=new WorkButtomDialog(this,dialogList,true,true);
        shishi_rl = findViewById(R.id.tower_crane_home_monitor_shishishuju_rl);
        jiben_rl =findViewById(R.id.tower_crane_home_monitor_jibenshuju_rl);
        viewPager=findViewById(R.id.tower_crane_home_monitor_vp);
        head_tel_tv=findViewById(R.id.tower_crane_home_monitor_head_tel_tv);
        responsibility_name_tv=findViewById(R.id.tower_crane_home_monitor_head_responsibility_name_tv);
        head_sim_tv=findViewById(R.id.tower_crane_home_monitor_head_sim_tv);
        head_name_tv=findViewById(R.id.tower_crane_home_monitor_head_name_tv);
        back_rl = findViewById(R.id.tower_crane_home_monitor_back);
        history_rl = findViewById(R.id.tower_crane_home_monitor_title_history_rl);
        // All five clickable views route to onClick, which tells them apart by view id.
        back_rl.setOnClickListener(this);
        history_rl.setOnClickListener(this);
        shishi_rl.setOnClickListener(this);
        jiben_rl.setOnClickListener(this);
        xiala_tv.setOnClickListener(this);
    }
    /**
     * 初始化Dialog
     */
    private void initDialog() {
        // Rebuilds the name list so its indices line up with datalist; for example, devices A, B
        // and C give [A, B, C], and tapping position 1 shows B's fields.
        dialogList.clear();
        for (int i=0;i<datalist.size();i++){
            dialogList.add(datalist.get(i).getName());
        }
        // The callback receives the tapped position i and uses it to index both dialogList and
        // datalist.
        dialogs.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int i) {
                xiala_tv.setText(dialogList.get(i));
                head_name_tv.setText(datalist.get(i).getName()); //设备名称
                head_sim_tv.setText(datalist.get(i).getSim());  //设备编号
                responsibility_name_tv.setText(datalist.get(i).getContact()); //责任人
                head_tel_tv.setText(datalist.get(i).getContactPhone());    //电话
                // Giving the new SIM to both pages switches their content to the chosen device,
                // and tempOfficesim keeps the history screen on the same device.
                basicFragment.setSim(datalist.get(i).getSim());
                realtimeFragment.setSim(datalist.get(i).getSim());
                tempOfficesim=datalist.get(i).getSim();
                dialogs.dismiss();
            }

        });
    }


    @Override
    public void setview() {

    }
    @Override
    public void inidata() {
        // The session id comes from SharedPreferences under WEBSID, with an empty string as the
        // default when none is stored.
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(this);
        Map<String, String> map=new HashMap<>();
        map.put("WEBSID",(String)sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
        // onResponse sets views directly, while both failure paths post their UI work through
        // handler.
        oKhttpManager.sendComplexForm(towercaraneUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed before any parsing, so the loader closes whatever shape the reply has.
                dialog.dismiss();
                Log.e("tttttttt","jsonValue="+jsonValue);
                // A reply that is not JSON is treated as a lost session and handled by the
                // re-login branch.
                if (OKhttpManager.isJson(jsonValue)){
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);


                    // Only code "200" builds the screen; any other JSON code leaves the pager
                    // empty and shows no message.
                    if (jsonObject.getString("code").equals("200")){
                        String data=jsonObject.getString("data");
                        datalist= JSON.parseArray(data,TowerInfo.class);
                        // The null check covers a null parse result and the size check an empty
                        // array; in either case the header and dialog stay blank.
                        if (datalist!=null&&datalist.size()>0){
                            head_name_tv.setText(datalist.get(0).getName()); //设备名称
                            head_sim_tv.setText(datalist.get(0).getSim());  //设备编号
                            responsibility_name_tv.setText(datalist.get(0).getContact()); //责任人
                            head_tel_tv.setText(datalist.get(0).getContactPhone());    //电话
                            xiala_tv.setText(datalist.get(0).getName());
                            tempOfficesim=datalist.get(0).getSim();
                            initDialog();
                        }
                        // The pages are created even when no device came back, in which case their
                        // bundles carry no "SIM" entry.
                        realtimeFragment=new RealtimeFragment();
                        list.add(realtimeFragment);
                        basicFragment=new BasicFragment();
                        list.add(basicFragment);
                        //Bundle对象来存储数据
                        Bundle bundle=new Bundle();
                        if (null!=datalist&&datalist.size()>0){
                            bundle.putString("SIM",datalist.get(0).getSim());
                        }
                        realtimeFragment.setArguments(bundle);       //给Fragment设置参数
                        //Bundle对象来存储数据
                        Bundle bundle1=new Bundle();

                        if (null!=datalist&&datalist.size()>0){
                        bundle1.putString("SIM",datalist.get(0).getSim());
                        }
                        basicFragment.setArguments(bundle1);       //给Fragment设置参数
                        // A new adapter is made over the fragment list on each successful reply.
                        fragAdapter=new FragAdapter(getSupportFragmentManager(),list);
                        viewPager.setAdapter(fragAdapter);
                        // Opens on the realtime page.
                        viewPager.setCurrentItem(0);
                    }
                }else {//重新登录
                    UserUtils.AgainLogin(TowercraneMonitorActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Incremented before the check, so re-logins 1 to 4 each rerun
                            // inidata, and the fifth stops; at most five requests go out on this
                            // path, counting the first.
                            getdatasize+=1;
                            if (getdatasize<5) {
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Posted to the main looper because this callback is not assumed to
                            // run on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowercraneMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Closes the loader and reports the failure on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(TowercraneMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Sends the same request and builds the screen the same way as inidata. Its re-login success
     * calls inidata without touching the retry counter, and onFail does nothing, so the loader
     * stays as it is.
     */
    public void getdata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(this);
        Map<String, String> map=new HashMap<>();
        map.put("WEBSID",(String)sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
        oKhttpManager.sendComplexForm(towercaraneUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
                Log.e("tttttttt","jsonValue="+jsonValue);
                if (OKhttpManager.isJson(jsonValue)){
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);


                    if (jsonObject.getString("code").equals("200")){
                        String data=jsonObject.getString("data");
                        datalist= JSON.parseArray(data,TowerInfo.class);
                        if (datalist!=null&&datalist.size()>0){
                            head_name_tv.setText(datalist.get(0).getName()); //设备名称
                            head_sim_tv.setText(datalist.get(0).getSim());  //设备编号
                            responsibility_name_tv.setText(datalist.get(0).getContact()); //责任人
                            head_tel_tv.setText(datalist.get(0).getContactPhone());    //电话
                            xiala_tv.setText(datalist.get(0).getName());
                            tempOfficesim=datalist.get(0).getSim();
                            initDialog();
                        }
                        realtimeFragment=new RealtimeFragment();
                        list.add(realtimeFragment);
                        basicFragment=new BasicFragment();
                        list.add(basicFragment);
                        //Bundle对象来存储数据
                        Bundle bundle=new Bundle();
                        if (null!=datalist&&datalist.size()>0){
                            bundle.putString("SIM",datalist.get(0).getSim());
                        }
                        realtimeFragment.setArguments(bundle);       //给Fragment设置参数
                        //Bundle对象来存储数据
                        Bundle bundle1=new Bundle();
                        if (null!=datalist&&datalist.size()>0){
                            bundle1.putString("SIM",datalist.get(0).getSim());
                        }
                        basicFragment.setArguments(bundle1);       //给Fragment设置参数
                        fragAdapter=new FragAdapter(getSupportFragmentManager(),list);
                        viewPager.setAdapter(fragAdapter);
                        viewPager.setCurrentItem(0);
                    }
                }else {//重新登录
                    UserUtils.AgainLogin(TowercraneMonitorActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The retry goes through inidata, so inidata's own counter governs any
                            // further re-logins.
                            inidata();
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowercraneMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }
        });
    }




    @Override
    public void onBackPressed() {
        // stopTimer is static on RealtimeFragment, so it is called on the class and needs no
        // instance.
        super.onBackPressed();
        RealtimeFragment.stopTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tower_crane_home_monitor_back://塔机返回
                // Stops the realtime timer before finishing, matching the system back key path.
                RealtimeFragment.stopTimer();
                finish();
                break;
            case R.id.tower_crane_home_monitor_shishishuju_rl://塔机实时数据
                // Page 0 is the realtime fragment, added first in the response callback.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tower_crane_home_monitor_jibenshuju_rl://塔机基本数据
                // Page 1 is the basic fragment, added second.
                viewPager.setCurrentItem(1);
                break;
            case R.id.tower_crane_home_monitor_title_history_rl://历史信息
                // Opens history for the device now selected, passing its SIM and the tempOfficeId
                // field as extras.
                Intent intent=new Intent(this,TowerHistoryActivity.class);
                intent.putExtra("tempOfficeId",tempOfficeId);
                intent.putExtra("sim",tempOfficesim);
                startActivity(intent);
                break;
            case R.id.tower_crane_home_monitor_title_xiala://下拉

                // Before the first successful reply dialogList is still empty, so the dialog has
                // no names to show.
                dialogs.show();

                break;
        }
    }
}
