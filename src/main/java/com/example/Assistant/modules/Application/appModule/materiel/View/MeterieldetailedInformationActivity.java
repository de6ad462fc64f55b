/*
 * Shows the details of one material record whose id arrives in the launching Intent's "id" extra.
 * iniview builds the loading dialog, binds the text views and creates the empty URL lists. inidata
 * then posts the session id and record id to the byMatterId endpoint. On a success code it fills
 * the text views and feeds one image URL per file name into the slideshow, and tapping a slide
 * opens PicViewerActivity on that same URL list. When the reply is not JSON, the user is logged in
 * again and the request repeats, capped by the getdatasize counter; onDestroy releases the
 * slideshow.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Meterieldetailed_Information;
import com.example.Assistant.modules.Application.appModule.materiel.Util.ImageSlideshow;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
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

public class MeterieldetailedInformationActivity extends BaseActivity {

    CommonTitle title;
    TextView liushui_tv, cailiaoname_tv, chepai_tv, guige_tv, time_tv, fahuodanwei_tv, shouhuodanwei_tv;
    SharedPreferencesHelper preferences;
    private OKhttpManager oKhttpManager;
    /**
     * Counts successful re-logins that led to a repeated request; only iniview resets it, so
     * repeated inidata calls share one count.
     */
    int getdatasize;
    /**
     * One full image URL per file name of the record, filled in inidata and handed both to the
     * slideshow and, on tap, to the picture viewer.
     */
    private List<String> imageUrls;
    /**
     * Bound to the main looper so work posted from network or login callbacks runs on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ImageSlideshow imageSlideshow;
    private List<String> imageUrlList;
    private List<String> titleList;
    ImageView imageView;
    public ZLoadingDialog dialogs;/////加载动画=====

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_meteriel_detailed_information);
    }

    @Override
    public void iniview() {
        // The retry budget starts at zero before any request is made.
        getdatasize = 0;
        //状态栏颜色=========
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        //Loading动画
        dialogs =new ZLoadingDialog(MeterieldetailedInformationActivity.this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色，默认白色
                .show();

        title = (CommonTitle) findViewById(R.id.meteriel_detailer_information_title);//标题
        liushui_tv = (TextView) findViewById(R.id.meteriel_detailer_information_liushui_tv);
        cailiaoname_tv = (TextView) findViewById(R.id.meteriel_detailer_information_cailiaoname_tv);
        shouhuodanwei_tv = (TextView) findViewById(R.id.meteriel_detailer_information_shouhuo_tv);///收货单位
        time_tv = (TextView) findViewById(R.id.meteriel_detailer_information_time_tv);
        chepai_tv = (TextView) findViewById(R.id.meteriel_detailer_information_chepai_tv);
        fahuodanwei_tv = (TextView) findViewById(R.id.meteriel_detailer_information_fahuodanwei_tv);///发货单位
        imageSlideshow = findViewById(R.id.is_gallery);
        // inidata's callback adds to imageUrls, so these lists must exist before any reply
        // arrives.
        imageUrlList = new ArrayList<>();
        titleList = new ArrayList<>();
        imageUrls = new ArrayList<>();
    }

    @Override
    public void setview() {
        title.initView(R.mipmap.raisebeck, 0, "详细信息");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int i) {
                // Index 0 is the left title button and closes the screen; index 1 does nothing.
                switch (i) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        break;
                }
            }
        });

    }

    @Override
    public void inidata() {
        oKhttpManager = OKhttpManager.getInstance(MeterieldetailedInformationActivity.this);
        preferences = SharedPreferencesHelper.getInstance(MeterieldetailedInformationActivity.this);
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(MeterieldetailedInformationActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        // The record id comes from the launching Intent; without an "id" extra, getStringExtra
        // gives null and that null goes into the form.
        map.put("id", getIntent().getStringExtra("id"));
        String url = Materiel_Http.Url + "byMatterId";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed before parsing so the spinner closes even when the reply leads to a
                // re-login.
                dialogs.dismiss();//===加载数据成功就让Loding框消失===
                Log.e("tttttttttttt", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    // Any code other than "0" leaves the text views as laid out, while the
                    // slideshow and click handler below still run on whatever imageUrls already
                    // holds.
                    if (jsonObject.getString("code").equals("0")) { //成功====
                        Meterieldetailed_Information information = JSON.parseObject(jsonObject.getString("data"), Meterieldetailed_Information.class);
                        if (information.getFileNames() != null) {/////获取图片
                            // fileNames is a semicolon list: "a.jpg;b.jpg" gives two URLs, each
                            // also carrying the record's serial number, office id and current
                            // WEBSID as query parameters.
                            for (int i = 0; i < information.getFileNames().split(";").length; i++) {
                                imageUrls.add("http://files.example/lwbuilding_elevator/l/mobileMatter/showMatterImage?fileName=" + information.getFileNames().split(";")[i] + "&serialNumber=" + information.getSerialNumber() + "&officeId=" + information.getOfficeId() + "&WEBSID=" + preferences.get(SharedPreferencesName.WEBSID, ""));
                            }
                        }
                        liushui_tv.setText(information.getSerialNumber());//流水号
                        cailiaoname_tv.setText(information.getName());//材料名称
                        chepai_tv.setText(information.getCarNumber());//车排
                        fahuodanwei_tv.setText(information.getSendUnit());//发货单位
                        shouhuodanwei_tv.setText(information.getTakeUnit());//收货单位
                        time_tv.setText(information.getRenewDate());//日期
                    }
                    // With no images the slideshow is never committed, so no slides or dots
                    // appear.
                    if (imageUrls != null && imageUrls.size() > 0) {///设置轮播图广告
                        for (int i = 0; i < imageUrls.size(); i++) { //网络图片
                            Log.e("bbbbbbbbbbbbb", "img=" + imageUrls.get(i));
                            imageSlideshow.addImageTitle(imageUrls.get(i));//添加图片
                        }

                        imageSlideshow.setDotSpace(12);  //设置点之间的距离dp
                        imageSlideshow.setDotSize(12);  //设置点的大小dp
                        imageSlideshow.setDelay(3000);  //设置轮播时间
                        // Called after all images and dot settings are given, so they take effect
                        // together.
                        imageSlideshow.commit();
                    }
                    imageSlideshow.setOnItemClickListener(new ImageSlideshow.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Log.e("bbbbbbbbbbbbbb", "position=" + position);
                            Intent intent = new Intent(MeterieldetailedInformationActivity.this, PicViewerActivity.class);
                            // The cast holds because imageUrls is created as an ArrayList in
                            // iniview; position is the tapped slide's index into that same list.
                            intent.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
                            intent.putExtra("index", position);
                            startActivity(intent);
                        }
                    });
                } else {//JSON转化失败
                    // A non-JSON reply is treated as an expired session: AgainLogin logs the user
                    // in again, and on success the request is sent anew.
                    UserUtils.AgainLogin(MeterieldetailedInformationActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            getdatasize = getdatasize + 1;//用户重新登录
                            // Trace: counts 1 through 4 each repeat inidata and count 5 stops, so
                            // at most four repeats follow the first request; the loading dialog is
                            // not shown again for them.
                            if (getdatasize < 5) {//最多重新请求5次
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Posted to the main-looper handler so the toast is shown on the UI
                            // thread whatever thread AgainLogin calls back on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MeterieldetailedInformationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onFail() {
                dialogs.dismiss();//===加载失败也让Loding框消失===
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The slideshow's resources are released here only when the view was bound.
        if (imageSlideshow != null) {
            imageSlideshow.releaseResource();
            super.onDestroy();
        }
    }
}
