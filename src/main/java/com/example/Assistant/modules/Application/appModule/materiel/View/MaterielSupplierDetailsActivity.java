/*
 * Shows one supplier's details for the intent's "id": header text views plus a RecyclerView of
 * rows. onCreate shows a loading dialog and posts WEBSID, id, count and current to sendUnitInfo; a
 * JSON reply with code "0" is parsed as one SupplierDetalis whose fields fill the text views and
 * whose list fills the RecyclerView. A non-JSON reply triggers re-login and a capped repeat of the
 * request. Tapping a row opens MeterieldetailedInformationActivity with that row's matter id, and
 * onDestroy dismisses the dialog.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.SupplierDetailsRecyAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.SupplierDetalis;
import com.example.Assistant.modules.Application.util.CommonTitle;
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

public class MaterielSupplierDetailsActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextView gongying_name;
    TextView gongyingshang_adress;
    TextView name;
    TextView phone_tv;
    CommonTitle title;
    LinearLayoutManager linearLayoutManager;
    List<SupplierDetalis> list;
    SupplierDetailsRecyAdapter supplierDetailsRecyAdapter;
    /**
     * Last parsed reply; the row click handler reads its list, so it stays null until the first
     * good reply.
     */
    SupplierDetalis supplierDetalis;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_materie_lsupplier_details);
    }

    @Override
    public void iniview() {
        // Retry counter is reset only here, once per onCreate, so the cap covers the screen's
        // whole life.
        getdatasize=0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

            Window window=getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));

        }
        gongying_name=(TextView)findViewById(R.id.materiel_supplier_details_gongyingshangname_tv);
        gongyingshang_adress=(TextView)findViewById(R.id.materiel_supplier_details_gongyingshangadress_tv);
        name=(TextView)findViewById(R.id.materiel_supplier_details_name_tv);
        phone_tv=(TextView)findViewById(R.id.materiel_supplier_details_phone_tv);
        recyclerView=(RecyclerView)findViewById(R.id.materiel_supplier_details_recy);
        title=(CommonTitle)findViewById(R.id.materiel_supplier_details_title);

        // The dialog is created and shown before inidata runs, so the reply callbacks always have
        // one to dismiss.
        dialog   = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型

                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // The adapter is built here and attached only once a good reply has given it rows.
        linearLayoutManager=new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        supplierDetailsRecyAdapter=new SupplierDetailsRecyAdapter(this);
        list=new ArrayList<>();
    }

    @Override
    public void setview() {
        // Runs on every onResume, so the title and its listener are set again each time; type 0
        // closes the screen.
        title.initView(R.mipmap.raisebeck,0,"供应商详情");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                if(type==0)
                {
                    finish();
                }
            }
        });
    }
    private ZLoadingDialog dialog;
    private Handler handler = new Handler(Looper.getMainLooper());
    private OKhttpManager oKhttpManager;
    @Override
    public void inidata() {
        oKhttpManager= OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(this);
        Map<String,String> params = new HashMap<>();
        // WEBSID from shared preferences, empty string if none is saved.
        params.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
        Log.e("tttttttttttt","id="+getIntent().getStringExtra("id"));
        // Supplier id from the starting intent; null if the extra is absent.
        params.put("id",getIntent().getStringExtra("id"));
        // The fixed values count "50" and current "0" go with every request, retries included.
        params.put("count","50");
        params.put("current","0");
        String url =Materiel_Http.Url+"sendUnitInfo";
        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The dialog closes on every reply, before the body is checked.
                dialog.dismiss();
                Log.e("tttttttttttt","jsonValue="+result);
                // Non-JSON bodies go to re-login below; JSON with a code other than "0" leaves
                // every field blank.
                if(OKhttpManager.isJson(result)) {
                    JSONObject jsonObj = JSONObject.parseObject(result);
                    String code=jsonObj.getString("code");
                    if(code.equals("0"))
                    {
                        // data is a single object: its sendUnit, leading and phone fill the three
                        // header views, the address view is cleared, and its list feeds the
                        // adapter.
                        result=jsonObj.getString("data");
                        supplierDetalis= JSON.parseObject(result,SupplierDetalis.class);
                        gongying_name.setText(supplierDetalis.getSendUnit());
                        name.setText(supplierDetalis.getLeading());
                        phone_tv.setText(supplierDetalis.getPhone());
                        gongyingshang_adress.setText("");
                        supplierDetailsRecyAdapter.setList(supplierDetalis.getList());
                        recyclerView.setAdapter(supplierDetailsRecyAdapter);
                    }
                }else{
                    UserUtils.AgainLogin(MaterielSupplierDetailsActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // Each successful re-login counts once and retries only while the
                            // count is under 5: counts 1 to 4 start new requests and the fifth
                            // stops, so at most five requests go out in all.
                            getdatasize++;
                            if(getdatasize<5)
                            {
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The failure toast goes through the main-looper handler so it is
                            // shown on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MaterielSupplierDetailsActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Transport failure closes the dialog only; nothing is retried or shown.
                dialog.dismiss();
            }
        });
        supplierDetailsRecyAdapter.setMyClick(new SupplierDetailsRecyAdapter.MyClick() {
            @Override
            public void onClick(int i) {
                Intent intent=new Intent(MaterielSupplierDetailsActivity.this,MeterieldetailedInformationActivity.class);
                // Position i indexes supplierDetalis.getList(), the same list set on the adapter,
                // so the id matches the tapped row.
                intent.putExtra("id",supplierDetalis.getList().get(i).getMatterId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int i) {

            }
        });
    }
    int getdatasize;

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the window it was
        // shown in.
        dialog.dismiss();
        super.onDestroy();
    }
}
