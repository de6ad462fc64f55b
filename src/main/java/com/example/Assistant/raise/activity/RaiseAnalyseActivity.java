/*
 * Shows dust and noise analysis in two tabs, day and week. initView requests the device imei data
 * with the stored session id. A reply whose code is the string "0" is parsed into a
 * RaiseAnalyseImei, and handler then builds one RaiseAnalyseFragment per tab from it. A login
 * error goes through the same handler to MoreLoginUtils.
 */
package com.example.Assistant.raise.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.raise.entity.RaiseAnalyseImei;
import com.example.Assistant.raise.fragment.RaiseAnalyseFragment;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe : 粉尘噪声分析界面
 */
@ContentView(R.layout.activity_raise_analyse)
public class RaiseAnalyseActivity extends BaseActivity {

    @ViewInject(R.id.vp_raise_analyse_detail)
    private ViewPager mVpRaiseAnalyseDetail;

    @ViewInject(R.id.xtl_raise_analyse_title)
    private XTabLayout mXtlRaiseAnalyseTitle;

    /**
     * Fragments for the pager, in the order of tags; created in initView before any reply can add
     * to it.
     */
    private List<Fragment> list;

    private RaiseAnalyseImei raiseAnalyseImei;

    /**
     * Tab labels; getCount uses this length, so exactly two fragments must be in list when the
     * adapter is set.
     */
    private String[] tags = {"日", "周"};

    @OnClick({R.id.iv_raise_analyse_back})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_raise_analyse_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#82BAE5"));
        }
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        // No query parameters are sent; the reply arrives through viewGetData.
        new HttpUtils(RaiseAnalyseActivity.this, viewGetData).requestByGet(AppUrlUtils.RAISE_GET_IMEI, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both tabs use the same fragment class and the same parsed entity; only the
                    // type argument differs.
                    RaiseAnalyseFragment raiseAnalyseFragment = new RaiseAnalyseFragment();
                    RaiseAnalyseFragment raiseAnalyseFragment1 = new RaiseAnalyseFragment();

                    Bundle bundle = new Bundle();
                    // Type 1 pairs with the first tab ("日") and type 2 with the second ("周"),
                    // following the add order below.
                    bundle.putInt("raise_analyse_fragment_type", 1);
                    bundle.putSerializable("raise_analyse_entity", raiseAnalyseImei);
                    raiseAnalyseFragment.setArguments(bundle);

                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("raise_analyse_fragment_type", 2);
                    bundle1.putSerializable("raise_analyse_entity", raiseAnalyseImei);
                    raiseAnalyseFragment1.setArguments(bundle1);


                    list.add(raiseAnalyseFragment);
                    list.add(raiseAnalyseFragment1);

                    // The adapter is set only after a successful reply, so the pager stays empty
                    // until then.
                    mVpRaiseAnalyseDetail.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return list.get(position);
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
                    // Links the tabs after the adapter exists, so the tabs can be built from
                    // getPageTitle's labels.
                    mXtlRaiseAnalyseTitle.setupWithViewPager(mVpRaiseAnalyseDetail);

                    break;

                case -2:
                    MoreLoginUtils.moreLogin(RaiseAnalyseActivity.this);
                    break;
            }
            return false;
        }
    });

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // The code is read as an Object, so only a JSON string "0" matches; a numeric 0
                // would be an Integer and fail equals.
                Object code = jsonObject.get("code");
                if (code.equals("0")) {
                    raiseAnalyseImei = new Gson().fromJson(json, new TypeToken<RaiseAnalyseImei>() {
                    }.getType());
                    handler.sendEmptyMessage(0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void loginError() {
            // Login errors are also sent through the handler, so the re-login handling runs on the
            // handler's thread.
            handler.sendEmptyMessage(-2);

        }
    };
}
