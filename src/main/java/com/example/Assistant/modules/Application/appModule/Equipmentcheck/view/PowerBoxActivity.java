/*
 * Shows power boxes in two panels that the user can switch between: a three-page ViewPager (all,
 * online and offline fragments) whose tab labels are recolored to mark the selected page, and a
 * RecyclerView list filled by a form POST. The title's position-3 click swaps the two panels and
 * tracks which one is showing in flag ("1" for the pager, "2" for the list). onCreate must run
 * initview before getdata, because getdata writes into powerRecyAdapter and puts a click listener
 * on it. Tapping a list row opens PowerboxdetailsActivity, using the row's name and id from the
 * shared lists field.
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
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.powerboxAllFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.powerboxofflineFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.powerboxonlineFragment;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view.PowerboxdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter.ElevatorfragAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter.PowerRecyAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.PowerList;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 配电箱
* */
public class PowerBoxActivity extends AppCompatActivity implements View.OnClickListener {
    TextView all_tv,online_tv,offline_tv;
    RelativeLayout all_rl,online_rl,offline_rl;
    ViewPager viewPager;
    ArrayList<Fragment> list;
    powerboxAllFragment elevatorAllFragment;
    powerboxonlineFragment elevatoronlineFragment;
    powerboxofflineFragment elevatorofflineFragment;
    ElevatorfragAdapter elevatorfragAdapter;
    CommonTitle title;
    LinearLayout power_two_ll,power_vp_ll;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    PowerRecyAdapter powerRecyAdapter;
    /**
     * Starts as an empty list, so the logging loop and the row-click handler have a list to read
     * before any response arrives; a successful response replaces it with the parsed array.
     */
    List<PowerList> lists=new ArrayList<>();
    private OKhttpManager oKhttpManager;
    String flag;//用来判断当前是在二维码还是配电箱
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerbox);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));

        }

        // Order matters: initview creates powerRecyAdapter, which getdata fills and attaches the
        // row-click listener to.
        initview();
        getdata();




    }
    public void initview(){
        // Starts on "1", which matches the layout state where the pager panel is the one the title
        // toggle hides first.
        flag="1";
        power_vp_ll=(LinearLayout)findViewById(R.id.powerbox_vp_ll);
        power_two_ll=(LinearLayout)findViewById(R.id.powerbox_two_ll);
        recyclerView=(RecyclerView)findViewById(R.id.powerbox_two_recy);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        powerRecyAdapter = new PowerRecyAdapter(this);
        recyclerView.setAdapter(powerRecyAdapter);





        all_rl=(RelativeLayout)findViewById(R.id.powerbox_all_rl);
        online_rl=(RelativeLayout)findViewById(R.id.powerbox_online_rl);
        offline_rl=(RelativeLayout)findViewById(R.id.powerbox_offline_rl);

        viewPager=(ViewPager)findViewById(R.id.powerbox_vp);
        all_tv=(TextView)findViewById(R.id.powerbox_all_tv);
        online_tv=(TextView)findViewById(R.id.powerbox_online_tv);
        offline_tv=(TextView)findViewById(R.id.powerbox_offline_tv);

        title=(CommonTitle)findViewById(R.id.powerbox_title);
        title.initView(R.mipmap.raisebeck,"二维码","配电箱");

        // Position 0 closes the screen. Position 3 swaps the visible panel and rewrites the title
        // text to match it. Any other position, or a flag other than "1" or "2", is ignored.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                switch (position){
                    case 0:
                        finish();
                        break;
                    case 3:
                        if (flag.equals("1")){
                            power_two_ll.setVisibility(View.VISIBLE);
                            power_vp_ll.setVisibility(View.GONE);
                            flag="2";
                            title.initView(R.mipmap.raisebeck,"切换","二维码中心");
                        }else if (flag.equals("2")){
                            power_two_ll.setVisibility(View.GONE);
                            power_vp_ll.setVisibility(View.VISIBLE);
                            flag="1";
                            title.initView(R.mipmap.raisebeck,"二维码","配电箱");
                        }
                        break;
                }

            }
        });


        // The order of adds fixes the page indices (0 all, 1 online, 2 offline). onPageSelected
        // and onClick both depend on this order.
        list=new ArrayList<Fragment>();
        elevatorAllFragment=new powerboxAllFragment();
        list.add(elevatorAllFragment);
        elevatoronlineFragment=new powerboxonlineFragment();
        list.add(elevatoronlineFragment);
        elevatorofflineFragment=new powerboxofflineFragment();
        list.add(elevatorofflineFragment);
        elevatorfragAdapter=new ElevatorfragAdapter(getSupportFragmentManager(),list);//导入适配器
        viewPager.setAdapter(elevatorfragAdapter);//设置适配器
        // The page listener is added after this call, so this first selection triggers no
        // recoloring. The starting label colors come from the layout.
        viewPager.setCurrentItem(0);//设置当前Fragment 界面

        all_rl.setOnClickListener(this);
        online_rl.setOnClickListener(this);
        offline_rl.setOnClickListener(this);



        //设置当前滑动界面监听，主要是界面改变后，文字颜色
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    all_tv.setTextColor(getResources().getColor(R.color.raise_bule) );
                    online_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                    offline_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                } else if (position == 1) {
                    all_tv.setTextColor( getResources().getColor(R.color.lc_media_color));
                    online_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                    offline_tv.setTextColor(getResources().getColor(R.color.lc_media_color));

                } else {
                    all_tv.setTextColor( getResources().getColor(R.color.lc_media_color));
                    online_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                    offline_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Posts officeId (taken from the launching intent's "Officeid" extra, null if it is absent)
     * and type "1" to Equipment_http.Powerlist_url.
     */
    public void getdata(){
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> map=new HashMap<>();
        map.put("officeId",getIntent().getStringExtra("Officeid"));
        map.put("type","1");

        oKhttpManager.sendComplexForm(Equipment_http.Powerlist_url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String data) {
                Log.e("aaaaaa","tttttt="+data);

                // Only a "code" of "200" is handled. Every other code, and onFail, leaves the list
                // unchanged.
                JSONObject jsonObject= JSONObject.parseObject(data);
                if (jsonObject.getString("code").equals("200")){
                    data=jsonObject.getString("content");
                    Log.e("aaaaaa","data.length()="+(data==null?0:data.length()));
                    // A null or empty "content" keeps the previous lists and adapter contents.
                    // Otherwise the JSON array is parsed into PowerList objects.
                    if (data!=null&&data.length()!=0){
                        // The result is stored in the field, not in a local variable, so the
                        // row-click handler reads the same list the adapter was just given.
                        lists= JSON.parseArray(data, PowerList.class);
                        powerRecyAdapter.setList(lists);
                    }
                    for (int i=0;i<lists.size();i++){
                        Log.e("aaaaaa","lists="+lists.get(i).getName());
                    }


                }

            }

            //请求失败回调
            @Override
            public void onFail() {
            }
        });
        // Registered right after the request is sent, without waiting for the response. The
        // handler looks up lists at click time, so it uses whatever list was last loaded.
        powerRecyAdapter.setMyClick(new PowerRecyAdapter.MyClick() {
            @Override
            public void onClick(int pos) {
                Intent intent=new Intent(PowerBoxActivity.this, PowerboxdetailsActivity.class);
                // Along with the selected row's name and id, the details screen receives flag "1".
                intent.putExtra("flag","1");
                intent.putExtra("projectname",lists.get(pos).getName());
                intent.putExtra("id",lists.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int pos) {

            }
        });






    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.powerbox_all_rl:
                viewPager.setCurrentItem(0);
                all_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                online_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                offline_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                break;
            case R.id.powerbox_online_rl:
                viewPager.setCurrentItem(1);
                all_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                online_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                offline_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                break;
            case R.id.powerbox_offline_rl:
                viewPager.setCurrentItem(2);
                all_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                online_tv.setTextColor(getResources().getColor(R.color.lc_media_color));
                offline_tv.setTextColor(getResources().getColor(R.color.raise_bule));
                break;
        }
    }
}
