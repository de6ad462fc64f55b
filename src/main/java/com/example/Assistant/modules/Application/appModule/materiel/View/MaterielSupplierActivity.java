/*
 * Fetches and lists Supplierlist_Data rows: onCreate builds the RecyclerView and shows a loading
 * dialog, then posts the stored WEBSID to sendUnitList. A JSON reply with code "0" has data.list
 * parsed into rows that fill the list. A non-JSON reply triggers UserUtils.AgainLogin and, on
 * success, a repeat of the request, capped by getdatasize. Tapping a row opens
 * MaterielSupplierDetailsActivity with that row's matter id.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.SupplierRecyAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Supplierlist_Data;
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

public class MaterielSupplierActivity extends BaseActivity  {
    RecyclerView recyclerView;
    CommonTitle title;
    LinearLayoutManager linearLayoutManager;
    List<Supplierlist_Data> list;
    SupplierRecyAdapter supplierRecyAdapter;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_materiel_supplier);
    }

    @Override
    public void iniview() {
        // Retry counter is reset only here, once per onCreate; re-runs of inidata do not reset it,
        // so the cap covers the screen's whole life.
        getdatasize=0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

            Window window=getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));

        }
        recyclerView=(RecyclerView)findViewById(R.id.materiel_supplier_recy);
        title=(CommonTitle)findViewById(R.id.materiel_supplier_title);
        list=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this, OrientationHelper.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built here but attached to the RecyclerView only after the first good
        // reply.
        supplierRecyAdapter=new SupplierRecyAdapter(this);
        dialog   = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }

    @Override
    public void setview() {
        // Runs on every onResume, so the title and its listener are set again each time; type 0
        // closes the screen.
        title.initView(R.mipmap.raisebeck,0,"详细信息");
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
    /**
     * Main-looper handler, used so the failure toast is shown on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ZLoadingDialog dialog;

    private OKhttpManager oKhttpManager;

    @Override
    public void inidata() {
        oKhttpManager= OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper=SharedPreferencesHelper.getInstance(this);
        Map<String,String> params = new HashMap<>();
        // WEBSID from shared preferences, empty string if none is saved; it is the only form field
        // sent.
        params.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
        String url =Materiel_Http.Url+"sendUnitList";
        Log.e("tttttttttttt","jsonValue=cccccccccccc");
        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The dialog is dismissed on every reply, before the body is checked.
                dialog.dismiss();
                Log.e("tttttttttttt","jsonValue="+result);
                // A non-JSON body is handled as a session problem by the re-login branch below.
                if(OKhttpManager.isJson(result)) {
                    JSONObject jsonObj = JSONObject.parseObject(result);
                    String code=jsonObj.getString("code");
                    // Only code "0" fills the list; any other code leaves it empty with the dialog
                    // already closed.
                    if(code.equals("0"))
                    {

                        // The reply is read as code plus data, and data holds a list array that
                        // becomes Supplierlist_Data rows.
                        result=jsonObj.getString("data");
                        JSONObject jsonObj2 = JSONObject.parseObject(result);
                        result=jsonObj2.getString("list");
                        // The list field is replaced before setList, so click positions index the
                        // same rows the adapter shows.
                        list= JSON.parseArray(result,Supplierlist_Data.class);
                        supplierRecyAdapter.setList(list);
                        recyclerView.setAdapter(supplierRecyAdapter);
                    }
                }else{
                    UserUtils.AgainLogin(MaterielSupplierActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {

                            // Each successful re-login counts once and retries only while the
                            // count is under 5: counts 1 to 4 start new requests and the fifth
                            // success stops, so at most five requests go out in all.
                            getdatasize++;
                            if(getdatasize<5)
                            {
                                // Re-running inidata sends a new request and registers the click
                                // listener again.
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MaterielSupplierActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // On transport failure only the dialog closes; nothing is retried or shown.
                Log.e("tttttttttttt","jsonValue=bbbbbbbbbbbbbb");
                dialog.dismiss();
            }
        });
        supplierRecyAdapter.setMyClick(new SupplierRecyAdapter.MyClick() {
            @Override
            public void onClick(int i) {
                Intent intent=new Intent(MaterielSupplierActivity.this,MaterielSupplierDetailsActivity.class);
                // i indexes list, the same list handed to the adapter.
                intent.putExtra("id",list.get(i).getMatterId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int i) {

            }
        });

    }
    /**
     * Counts re-login retries for inidata; see onSuccess above.
     */
    int getdatasize;
}
