/*
 * Shows the Raise list with two tabs and an office picker. onCreate builds the views and the
 * loading dialog in inview, then asks the presenter for data; resultData parses the JSON reply
 * with fastjson and Gson into lists, shows it, and loads the cached office list into the bottom
 * dialog through CutProject and initDialog. Choosing an office calls setofficeid, which on a
 * response retitles the screen and requests the list again. lists holds every record, shownList
 * holds what the adapter shows, and a row tap opens RaiseInfoActivity with that record's imei.
 */
package com.example.Assistant.modules.Application.appModule.Raise.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Raise.adapter.RaiseAdapter;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;
import com.example.Assistant.modules.Application.appModule.Raise.presenter.RaisePresenter;
import com.example.Assistant.modules.Application.appModule.Raise.view.view_activity.IRaiseView;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MainUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseActivity extends BaseActivity<RaisePresenter, IRaiseView> implements IRaiseView, View.OnClickListener {
    //重新登录后的重试次数
    int getdatasize;
    RelativeLayout raise_left_rl, raise_right_rl, raise_left_color_rl, raise_right_color_rl,back_rl;
    LinearLayout raise_ll;
    RecyclerView recyclerView;
    RaiseAdapter raiseAdapter;


    List<Raise> lists;
    // The list the adapter currently shows, which click positions index.
    List<Raise> shownList;
    List<AllOffice> allOffices;

    private WorkButtomDialog dialog;
    List<String> dialogList = new ArrayList<>();

    //加载框
    public ZLoadingDialog dialogs;

    /**
     * Bound to the main looper, so runnables posted from network callbacks update views and show
     * toasts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    TextView title_xiala;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 需要設置這個 flag 才能調用 setStatusBarColor 來設置狀態欄顏色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 設置狀態欄顏色
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        setContentView(R.layout.activity_raise);
        inview();
        // Must follow inview, because resultData uses the loading dialog, the adapter and the
        // click targets created there.
        presenter.IRaiseStatistics(this);
    }

    @Override
    protected RaisePresenter createPresenter() {
        // The activity is both the Context and the IRaiseView, so presenter callbacks land in
        // resultData and error below.
        return new RaisePresenter(this, this);
    }

    @Override
    public void resultData(final Object result) {
        // The loading dialog shown in inview closes on the first reply, whatever its content.
        dialogs.dismiss();
        Log.e("aaaaa","result="+result);
        String listData=(String) result;
        if (OKhttpManager.isJson(listData)) {
            JSONObject jsonObject = JSONObject.parseObject(listData);
            // Only code "200" replaces lists; any other code leaves the previous records and tab
            // contents as they were.
            if (jsonObject.getString("code").equals("200")) {
                lists = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<Raise>>() {
                }.getType());
                raiseAdapter.setList(lists);
                shownList = lists;
                // A null data array ends up as an empty lists from here on, so the log loop and
                // the right-tab filter see no records; the adapter and shownList were already
                // given the null value.
                if (lists == null) {
                    lists = new ArrayList<>();
                }
                for (int i = 0; i < lists.size(); i++) {
                    Log.e("aaaaaaaaaa", "averageHours=" + lists.get(i).getPmsmall());
                }
            }
            // Runs for any JSON reply, whatever its code, so the office picker is refreshed from
            // the cache each time.
            CutProject();
        }
        else
        {
            // A reply that is not JSON triggers a relogin, and each successful relogin re-sends
            // the request while the incremented getdatasize is below 5: counts 1 to 4 retry and
            // the fifth success stops, giving at most four retries. The counter is reset only in
            // inview, so retries spent earlier also count against later office switches.
            UserUtils.AgainLogin(RaiseActivity.this, new CallBack() {
                @Override
                public void onSuccess(Object result) {
                    getdatasize++;
                    if (getdatasize<5) {
                        presenter.IRaiseStatistics(RaiseActivity.this);
                    }
                }
                @Override
                public void onFailure() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast("请求失败");
                        }
                    });
                }
            });
        }

        //设置监听
        raiseAdapter.setMyClick(new RaiseAdapter.MyClick() {
            @Override
            public void onClick(int n) {
                // The listener is installed again after every reply, including non-JSON ones, and
                // reads shownList only when a row is tapped, so it follows the tab chosen last.
                Intent intent = new Intent(RaiseActivity.this, RaiseInfoActivity.class);
                // n indexes shownList, the list the adapter shows, and its imei is the one extra
                // RaiseInfoActivity receives.
                intent.putExtra("imei", shownList.get(n).getImei());
                startActivity(intent);
            }
        });
    }

    @Override
    public void error() {

    }

    @Override
    public void errorRemind(String message) {

    }

    @Override
    public void isInCircle(String message) {

    }


    public void inview() {
        title_xiala = (TextView) findViewById(R.id.raise_title_xiala);
        // The title starts with the office name held by UserUtils; setofficeid later replaces it
        // with the chosen office's name.
        title_xiala.setText(UserUtils.getInstance(RaiseActivity.this).getresultCode().getOfficeName());
        allOffices = new ArrayList<>();
        // The dialog is given dialogList, which is empty now and is refilled in place by
        // initDialog once office data arrives.
        dialog = new WorkButtomDialog(RaiseActivity.this, dialogList, true, true);
        back_rl = (RelativeLayout) findViewById(R.id.raise_title_back_rl);
        getdatasize=0;

        dialogs = new ZLoadingDialog(RaiseActivity.this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000"))// 设置背景色
                .show();

        raise_left_rl = (RelativeLayout) findViewById(R.id.raise_left_rl);
        raise_right_rl = (RelativeLayout) findViewById(R.id.raise_right_rl);
        raise_left_color_rl = (RelativeLayout) findViewById(R.id.raise_left_color_rl);
        raise_right_color_rl = (RelativeLayout) findViewById(R.id.raise_right_color_rl);
        recyclerView = (RecyclerView) findViewById(R.id.raise_recv);
        raiseAdapter = new RaiseAdapter(RaiseActivity.this);

        raise_left_rl.setOnClickListener(RaiseActivity.this);
        raise_right_rl.setOnClickListener(RaiseActivity.this);
        title_xiala.setOnClickListener(this);
        back_rl.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(RaiseActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(raiseAdapter);
    }

    private void initDialog() {
        // Cleared first so that repeated replies do not add the office names twice; names are
        // added in allOffices order, so a dialog position maps straight back to
        // allOffices.get(position).
        dialogList.clear();
        for (int i = 0; i < allOffices.size(); i++) {
            dialogList.add(allOffices.get(i).getName());
        }

        // Set on each initDialog run; the listener reads allOffices when tapped, so it uses the
        // most recently parsed offices.
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Posts the chosen office id; the title and the list follow once this call answers.
                setofficeid(allOffices.get(position).getId());
                dialog.dismiss();
            }
        });
    }

    public void CutProject() {
        // Reads the office list cached under ALLOFFICE in SharedPreferences; only a cached reply
        // whose code is "200" refills allOffices and rebuilds the picker.
        if (SharedPreferencesHelper.getInstance(RaiseActivity.this).get(SharedPreferencesName.ALLOFFICE, "") != null) {
            String allOffice = (String) SharedPreferencesHelper.getInstance(RaiseActivity.this).get(SharedPreferencesName.ALLOFFICE, "");
            JSONObject jsonObject = JSONObject.parseObject(allOffice);
            Log.e("aaaaaaaaaa", "bbbbbbbbbb=" + jsonObject);
            if (jsonObject.getString("code").equals("200")) {
                allOffices = JSON.parseArray(jsonObject.getString("data"), AllOffice.class);
                initDialog();
            }
        }
    }

    /**
     * Sends the office id to the setOfficeid endpoint of MainUrl; on a response the title and the
     * list switch to that office.
     */
    public void setofficeid(final String id) {
        String url = new MainUrl().setOfficeid();
        OKhttpManager okHttpManager = OKhttpManager.getInstance(RaiseActivity.this);
        Map<String, String> params = new HashMap<>();
        // The chosen office goes as the single form field id.
        params.put("id", id);
        okHttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                Log.e("aaaaaaaaa", "bbbbbbbbb=" + result);
                // The reply body is only logged; any response, whatever it says, changes the title
                // and reloads the list.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // TextUtils.equals tolerates null ids; if no office matches, the title
                        // keeps its previous text.
                        for (int i = 0; i < allOffices.size(); i++) {
                            if (TextUtils.equals(id, allOffices.get(i).getId())) {
                                title_xiala.setText(allOffices.get(i).getName());
                            }
                        }
                        presenter.IRaiseStatistics(RaiseActivity.this);
                    }
                });
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        toast("请求失败");
                    }
                });
            }
        });
    }
    LinearLayoutManager linearLayoutManager;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_left_rl:
                // Left tab: the adapter and shownList both take the full list, and the left
                // indicator takes the raise_bule colour while the right one turns white.
                raiseAdapter.setList(lists);
                shownList = lists;
                raise_left_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                raise_right_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.raise_right_rl:
                List<Raise> list = new ArrayList<>();
                // Right tab: keeps records whose state is exactly "3"; "3".equals avoids a
                // NullPointerException on a null state, and the lists != null test guards the loop
                // before any reply has arrived.
                for (int i = 0; lists != null && i < lists.size(); i++) {
                    if ("3".equals(lists.get(i).getState())) {
                        list.add(lists.get(i));
                    }
                    raiseAdapter.setList(list);
                    shownList = list;

                }

                raise_left_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                raise_right_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                break;
            case R.id.raise_title_xiala:
                // The picker lists whatever initDialog last put into dialogList, which stays empty
                // until a reply has been handled.
                dialog.show();
                break;
            case R.id.raise_title_back_rl:
                finish();
                break;
        }

    }
}
