/*
 * Presents the mechanical-equipment screen in two switchable modes: a ViewPager of three
 * tab-linked fragments, and a list fetched from the server. onCreate sets the layout and status
 * bar, then calls initview, which builds both modes. It then calls getdata, which starts the
 * request and wires row clicks; getdata must follow initview because it uses powerRecyAdapter. The
 * flag field records which mode is visible, and the title's id 3 button flips it, swapping
 * container visibility and title text. Tab text colours follow the page both on tap (onClick) and
 * on swipe (onPageSelected).
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.MechanicsAllFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.MechanicsnormalFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.MechanicsrabnormalFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view.PowerboxdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter.Mechanicsfragadpater;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter.PowerRecyAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.PowerList;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MechnicsActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout mechnics_vp_ll,mechnics_two_ll;
    RelativeLayout all_rl, online_rl, offline_rl;
    TextView all_tv, online_tv, offline_tv;
    /**
     * "1" means the pager container is showing and "2" means the list container is showing;
     * initview starts it at "1".
     */
    String flag;
    ArrayList<Fragment> list;
    private OKhttpManager oKhttpManager;
    MechanicsnormalFragment mechnicsonlineFragment; //正常
    MechanicsrabnormalFragment mechnicsofflineFragment;//异常
    Mechanicsfragadpater mechnicsfragAdapter;
    MechanicsAllFragment mechnicsAllFragment;//总的
    RecyclerView recyclerView;
    PowerRecyAdapter powerRecyAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Starts as an empty list rather than null, and each successful response replaces it
     * wholesale.
     */
    List<PowerList> lists=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanics);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            //需要设置这个 flag 才能设置状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor is only available from API 21, so this block is skipped on older
            // devices.
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        initview();
        getdata();
    }

    public void initview() {
        // Starts in pager mode, which the title toggle below assumes as its first state.
        flag="1";
        mechnics_vp_ll=(LinearLayout)findViewById(R.id.mechnics_vp_ll);
        mechnics_two_ll=(LinearLayout)findViewById(R.id.mechnics_two_ll);

        recyclerView=(RecyclerView)findViewById(R.id.mechnics_two_recy);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        powerRecyAdapter=new PowerRecyAdapter(this);
        // The adapter is attached while empty; getdata fills it later through setList.
        recyclerView.setAdapter(powerRecyAdapter);

        all_rl = (RelativeLayout) findViewById(R.id.mechnics_all_rl);
        online_rl = (RelativeLayout) findViewById(R.id.mechnics_online_rl);
        offline_rl = (RelativeLayout) findViewById(R.id.mechnics_offline_rl);
        viewPager = (ViewPager) findViewById(R.id.mechnics_vp);
        all_tv = (TextView) findViewById(R.id.mechnics_all_tv);
        online_tv = (TextView) findViewById(R.id.mechnics_online_tv);
        offline_tv = (TextView) findViewById(R.id.mechnics_offline_tv);

        // The order of adds fixes the page indices at 0 all, 1 normal and 2 abnormal, and
        // onPageSelected and onClick rely on this for the three tabs.
        list = new ArrayList<>();
        mechnicsAllFragment = new MechanicsAllFragment();
        list.add(mechnicsAllFragment);
        mechnicsonlineFragment = new MechanicsnormalFragment();
        list.add(mechnicsonlineFragment);
        mechnicsofflineFragment = new MechanicsrabnormalFragment();
        list.add(mechnicsofflineFragment);

        mechnicsfragAdapter = new Mechanicsfragadpater(getSupportFragmentManager(), list);
        viewPager.setAdapter(mechnicsfragAdapter);
        // Swiping does not pass through onClick, so this listener recolours the tabs. The tab
        // whose index equals the page gets raise_bule and the other two get lc_media_color;
        // swiping to page 2, for example, highlights only offline_tv.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                all_tv.setTextColor(getResources().getColor(position == 0 ? R.color.raise_bule : R.color.lc_media_color));
                online_tv.setTextColor(getResources().getColor(position == 1 ? R.color.raise_bule : R.color.lc_media_color));
                offline_tv.setTextColor(getResources().getColor(position == 2 ? R.color.raise_bule : R.color.lc_media_color));
            }
        });
        viewPager.setCurrentItem(0);
        all_rl.setOnClickListener(this);
        online_rl.setOnClickListener(this);
        offline_rl.setOnClickListener(this);
        // Declared final so that the anonymous listener can call initView on it to change the
        // title text.
        final CommonTitle title=(CommonTitle)findViewById(R.id.mechanics_title);
        title.initView(R.mipmap.raisebeck, "二维码", "机械设备");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Id 0 closes the screen; id 3 toggles between the pager and the list, and other
                // ids are ignored.
                if(id==0){
                    finish();
                }else if(id==3){
                    // Each press flips the mode. From "1" the list shows, the pager hides and the
                    // title becomes 二维码中心; from "2" the reverse happens and the original title
                    // returns.
                    if(flag.equals("1")){
                        mechnics_two_ll.setVisibility(View.VISIBLE);
                        mechnics_vp_ll.setVisibility(View.GONE);
                        flag="2";
                        title.initView(R.mipmap.raisebeck, "切换", "二维码中心");
                    }else if(flag.equals("2")){
                        mechnics_two_ll.setVisibility(View.GONE);
                        mechnics_vp_ll.setVisibility(View.VISIBLE);
                        flag="1";
                        title.initView(R.mipmap.raisebeck, "二维码", "机械设备");
                    }
                }
            }
        });
    }


    /**
     * Posts officeId and type "4" to the power-list endpoint and, on a "200" response, loads the
     * "content" array into the list adapter; a failure changes nothing on screen.
     */
    public void getdata(){
        oKhttpManager = OKhttpManager.getInstance(this);
       Map<String, String> map = new HashMap<>();
        // The office id comes from the "Officeid" extra of the launching intent, so the caller
        // must supply it.
        map.put("officeId", getIntent().getStringExtra("Officeid"));
        map.put("type", "4");
        oKhttpManager.sendComplexForm(Equipment_http.Powerlist_url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("aaaaaa", "tttttt=" + jsonValue);
                String content = null;
                JSONObject object = JSONObject.parseObject(jsonValue);
                // This endpoint reports success as code "200" with rows under "content", unlike
                // the device endpoint used elsewhere, which answers with "0" and "data".
                if (object.getString("code").equals("200")) {
                    content = object.getString("content");
                    lists= JSON.parseArray(content, PowerList.class);
                    // The adapter gets the same list object kept in lists, so a clicked position
                    // indexes both alike.
                    powerRecyAdapter.setList(lists);

                }
            }
            @Override
            public void onFail() {

            }
        });
        // A tapped row opens PowerboxdetailsActivity with flag "1" and the row's id under "id".
        powerRecyAdapter.setMyClick(new PowerRecyAdapter.MyClick() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(MechnicsActivity.this,PowerboxdetailsActivity.class);
                intent.putExtra("flag","1");
                Log.e("aaaaaaaa","id="+lists.get(position).getId());
                intent.putExtra("id",lists.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mechnics_all_rl:
                viewPager.setCurrentItem(0);
                all_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                online_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                offline_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                break;
            case R.id.mechnics_online_rl:
                viewPager.setCurrentItem(1);
                all_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                online_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                offline_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                break;
            case R.id.mechnics_offline_rl:
                viewPager.setCurrentItem(2);
                all_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                online_tv.setTextColor(this.getResources().getColor(R.color.lc_media_color));
                offline_tv.setTextColor(getResources().getColor(R.color.raise_bule));
            default:
        }
    }
}
