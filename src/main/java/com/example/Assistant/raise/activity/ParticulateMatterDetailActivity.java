/*
 * Shows the live dust reading for one device. It posts the imei from the launching intent to
 * AppUrlUtils.RAISE_DETAIL. A reply with code "200" becomes a Raise, which fills the reading texts
 * and the state icon and feeds a three-tab pager of fragments. getdata reads the imei and
 * dismisses the loading dialog, and both of these are set by initView, so initView has to have run
 * first. The parsed Raise stays in a field so the history button can reuse its imei. Until such a
 * reply arrives, that field is null, the pager has no adapter and the history button does nothing.
 */
package com.example.Assistant.raise.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;
import com.example.Assistant.modules.Application.appModule.Raise.model.RaiseUrl;
import com.example.Assistant.raise.fragment.ExcessiveTreatmentDetailFragment;
import com.example.Assistant.raise.fragment.ParticulateMatterDetailFragment;
import com.example.Assistant.raise.fragment.ParticulateMatterHistoryFragment;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe : 颗粒物详情
 */
@ContentView(R.layout.activity_particulate_matter_detail)
public class ParticulateMatterDetailActivity extends BaseActivity {

    @ViewInject(R.id.vp_particulate_matter_detail_page)
    private ViewPager mVpParticulateMatterDetailPage;

    @ViewInject(R.id.xtl_particulate_matter_detail_title)
    private XTabLayout mXtlParticulateMatterDetailTitle;

    @ViewInject(R.id.tv_raise_particulate_matter_detail_moment_pm10)
    private TextView shijunpm10_rl;
    @ViewInject(R.id.tv_raise_particulate_matter_detail_moment_state)
    private ImageView state_tv;

    @ViewInject(R.id.raise_information_shijunpm10_rl)
    private TextView guokong_tv;

    private String imei;
    /**
     * Created and shown in initView; the request callback dismisses it on both success and
     * failure, so a request sent before initView would dereference null here.
     */
    public ZLoadingDialog dialogs;
    private OKhttpManager oKhttpManager;
    /**
     * Tab labels; getCount returns this array's length while getItem indexes raiseFragments, so
     * the fragments must be added in this same order and number.
     */
    private String[] titles = new String[]{"基本信息", "超标记录", "历史日志"};
    private List<Fragment> raiseFragments = new ArrayList<>();
    /**
     * Null until a successful reply is parsed; onClick checks it before using its imei.
     */
    private Raise raise;

    RaiseUrl raiseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#82BAE5"));
        }
        // Sends the request straight away; it depends on imei and dialogs already having been set
        // by initView.
        getdata();
    }

    @Override
    protected void initView() {

        raiseUrl=new RaiseUrl();
        dialogs = new ZLoadingDialog(ParticulateMatterDetailActivity.this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // When the extra is missing, imei stays null and getdata posts an empty form instead of
        // one with an imei field.
        imei = getIntent().getStringExtra("raise_excessive_treatment_and_particulate_concentration_detail");
    }

    /**
     * 获取数据
     */
    public void getdata() {
        oKhttpManager=OKhttpManager.getInstance(ParticulateMatterDetailActivity.this);
        Map<String,String> map=new HashMap<>();
        if(imei!=null){
            map.put("imei",imei);
        }
        oKhttpManager.sendComplexForm(AppUrlUtils.RAISE_DETAIL, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String response) {
                // Closes the loading dialog first, so it disappears even when the reply is not
                // JSON or its code is not "200"; in those cases nothing else changes.
                dialogs.dismiss();
                Log.e(ParticulateMatterDetailActivity.class.getSimpleName()+".onResponse:",""+response);
                if(OKhttpManager.isJson(response)){
                    JSONObject res= JSONObject.parseObject(response);
                    if(res.getString("code").equals("200")){
                        //操作成功
                        String data=res.getString("data");
                        raise=JSON.parseObject(data,Raise.class);
                        // A null value is formatted as the text "null", so the unit is always
                        // present and setTextSize can find it.
                        shijunpm10_rl.setText(setTextSize(String.format("%s  ug/m³",raise.getRealtimeValue())));
                        guokong_tv.setText(setTextSize(String.format("国控值:%s  ug/m³",raise.getControlledValue())));
                        // Only "1", "2" and "3" pick an icon; a null or any other state keeps
                        // whatever image the layout already shows.
                        if(raise.getState()!=null){
                            if (raise.getState().equals("2")){
                                state_tv.setImageResource(R.mipmap.raise_normal);
                            }else if (raise.getState().equals("3")){
                                state_tv.setImageResource(R.mipmap.raise_over);
                            }else if (raise.getState().equals("1")){
                                state_tv.setImageResource(R.mipmap.raise_outline);
                            }
                        }
                        //实例化详细fragment
                        ParticulateMatterDetailFragment particulateMatterDetailFragment = new ParticulateMatterDetailFragment();
                        Bundle bundle = new Bundle();
                        // The detail tab receives both the id and the whole Raise, which
                        // putSerializable requires to be Serializable; the other two tabs get only
                        // the imei.
                        bundle.putString("raise_excessive_treatment_and_particulate_concentration_detail_id", raise.getId());
                        bundle.putSerializable("raise_excessive_treatment_and_particulate_concentration_detail_entity", raise);
                        particulateMatterDetailFragment.setArguments(bundle);
                        //实例化超标记录fragment
                        ExcessiveTreatmentDetailFragment excessiveTreatmentDetailFragment = new ExcessiveTreatmentDetailFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("raise_excessive_treatment_and_particulate_concentration_detail_imei", raise.getImei());
                        excessiveTreatmentDetailFragment.setArguments(bundle1);
                        //实例化历史记录fragment
                        ParticulateMatterHistoryFragment particulateMatterHistoryFragment= new ParticulateMatterHistoryFragment ();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("raise_excessive_treatment_and_particulate_concentration_detail_imei",raise.getImei());
                        particulateMatterHistoryFragment.setArguments(bundle2);
                        // Added in the order of titles: detail, exceed records, history log.
                        raiseFragments.add(particulateMatterDetailFragment);
                        raiseFragments.add(excessiveTreatmentDetailFragment);
                        raiseFragments.add(particulateMatterHistoryFragment);
                        // The adapter is set only here, on success, so the pager stays empty after
                        // a failure or an unrecognised reply.
                        mVpParticulateMatterDetailPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return raiseFragments.get(position);
                            }

                            @Override
                            public int getCount() {
                                return titles.length;
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return titles[position];
                            }
                        });
                        // Links the tab strip after the adapter exists, so the tabs can be built
                        // from getPageTitle's labels.
                        mXtlParticulateMatterDetailTitle.setupWithViewPager(mVpParticulateMatterDetailPage);
                    }
                }
            }

            @Override
            public void onFail() {
                // A failure only closes the dialog; there is no retry, and the screen keeps its
                // default texts.
                dialogs.dismiss();
            }
        });
    }
    @OnClick({R.id.raise_information_back_rl,R.id.rl_particulate_matter_detail_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_information_back_rl:
                finish();
                break;
            case R.id.rl_particulate_matter_detail_history:
                // 详情尚未加载成功时没有 imei 可用
                if (raise != null) {
                    // Passes the imei from the loaded Raise, not the intent's one, so the
                    // stop-history screen matches what this screen shows.
                    openActivity(RaiseStopHistoryActivity.class,Pair.create("imei",raise.getImei()));
                }

                break;
        }
    }

    /**
     * Shrinks only the unit suffix, so the number keeps the TextView's own size. The text must
     * contain "ug/m³", otherwise indexOf returns -1 and setSpan gets an invalid start.
     */
    private SpannableString setTextSize(String text){
        SpannableString spannableString=new SpannableString(text);
        AbsoluteSizeSpan sizeSpan=new AbsoluteSizeSpan(DisplayUtil.dip2px(ParticulateMatterDetailActivity.this,15));
        // Example: "12  ug/m³" has length 9 and the unit starts at index 4, so characters 4 to 9
        // are drawn at 15 scaled by DisplayUtil.dip2px.
        spannableString.setSpan(sizeSpan,text.indexOf("ug/m³"),text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
