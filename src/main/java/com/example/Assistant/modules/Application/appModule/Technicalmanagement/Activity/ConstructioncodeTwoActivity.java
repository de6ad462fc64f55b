/*
 * Lists the technical files under one tree node and opens the one the user taps. onCreate asks for
 * storage permission, builds the list and a loading dialog, then posts the token, type and treeId
 * to queryFile. A reply with code "0" is parsed into TechInfo items, which fill both the list
 * field and the adapter. A tap reads that list: PDF files open in PafAtvitiy through a download
 * URL. Any other file is opened as a .dwg from external storage, and is downloaded there first if
 * it is absent or empty.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Adapter.ConstructiontwoAdapter;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.OpenFiles;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util.TechInfo;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructioncodeTwoActivity extends AppCompatActivity  implements View.OnClickListener{

    RelativeLayout paixu_rl;
    private OKhttpManager oKhttpManager;
    CommonTitle title;
    RecyclerView recyclerView;
    ConstructiontwoAdapter constructiontwoAdapter;
    LinearLayoutManager linearLayoutManager;
    List<TechInfo> list;
    LayoutInflater inflater;
    /**
     * Built when the activity object is created, from the Technical_Http base address plus the
     * list endpoint.
     */
    String url= Technical_Http.Url+"a/mobile/tech/queryFile";
    private ZLoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_code_two);
        // Asked first because non-PDF files are written to external storage; the list request is
        // sent straight after, without waiting for the user's answer.
        verifyStoragePermissions(this);
        initview();
        getdata();
    }
    public  void initview(){
        title=findViewById(R.id.construction_code_two_title);
        recyclerView=findViewById(R.id.construction_code_two_recy);
        constructiontwoAdapter=new ConstructiontwoAdapter(this);
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        list=new ArrayList<>();
        inflater=LayoutInflater.from(this);
        // Shown at once, and dismissed by either outcome of the list request.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        // The title text comes from the launching intent's "name" extra, and a title click with
        // index 0 closes the screen.
        title.initView(R.mipmap.raisebeck, 0,getIntent().getStringExtra("name"));
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index){
                if(index==0){
                    finish();
                }
            }

        });
    }
    public void getdata(){
        oKhttpManager=OKhttpManager.getInstance(this);
        SharedPreferencesHelper preferences=SharedPreferencesHelper.getInstance(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) preferences.get(SharedPreferencesName.TOKEN,""));
        params.put("type",getIntent().getStringExtra("type"));
        params.put("treeId",getIntent().getStringExtra("treeId"));
        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed before parsing, so the dialog also closes when the reply carries a
                // non-zero code.
                dialog.dismiss();

                JSONObject jsonObject= JSONObject.parseObject(jsonValue);
                Log.e("tttttttttt","jsonValue="+jsonValue);
                String data=  jsonObject.getString("data");
                // Only code "0" fills the list; for any other code the adapter is never attached,
                // and the screen stays empty.
                if(jsonObject.getString("code").equals("0")){
                    list=JSON.parseArray(data,TechInfo.class);
                    constructiontwoAdapter.setList(list);
                    // The adapter is attached only here, after list holds the parsed items, so a
                    // tap can only arrive once list matches what the adapter shows.
                    recyclerView.setAdapter(constructiontwoAdapter);

                }

            }

            @Override
            public void onFail() {
                dialog.dismiss();

            }
        });

        // Registered right after the request is sent and before any reply, so the handler is in
        // place by the time the adapter is attached.
        constructiontwoAdapter.setMyClick(new ConstructiontwoAdapter.MyClick() {
            @Override
            public void onClick(int i) {

                oKhttpManager=OKhttpManager.getInstance(ConstructioncodeTwoActivity.this);
                SharedPreferencesHelper preferences=SharedPreferencesHelper.getInstance(ConstructioncodeTwoActivity.this);
                // The file type is taken from the last three characters of filePath, compared
                // case-sensitively. For example, "docs/spec.pdf" ends in "pdf" and opens as a PDF,
                // while "spec.PDF" falls through to the .dwg branch.
                if(list.get(i).getFilePath().substring(list.get(i).getFilePath().length()-3).equals("pdf")){
                    // PafAtvitiy receives a URL rather than a file: the token, item id and type
                    // are appended as query parameters to downloadTechByTreeId.
                    String pdfurl=Technical_Http.Url + "a/mobile/tech/downloadTechByTreeId"+
                            "?" + "token" + "=" + (String) preferences.get(SharedPreferencesName.TOKEN, "")+"&" + "id" + "=" + list.get(i).getId()+"&" + "type" + "=" + getIntent().getStringExtra("type");
                    startActivity(new Intent(ConstructioncodeTwoActivity.this, PafAtvitiy.class).putExtra("pdfurl",pdfurl
                    ));
                }else {


                    String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"; // 获取SD卡路径
                    // The local copy is named after the item's name plus ".dwg", in the root of
                    // external storage. For example, the name "Floor1" gives <storage>/Floor1.dwg.
                    String path = sdCardDir+ list.get(i).getName() + ".dwg";
                    File filer = new File(path);
                    // A zero-length file counts as missing, so an empty leftover file is
                    // downloaded again instead of opened.
                    if (filer.exists()&&filer.length()!=0){//判断文件是否存在，存在就打开
                        OpenFiles.openFiles(filer.getPath(), ConstructioncodeTwoActivity.this);
                    } else{
                        // The file name goes through Uri.encode, so spaces or non-ASCII characters
                        // in it stay valid inside the query string.
                        final String url = Technical_Http.Url + "a/mobile/tech/downloadTech"+
                                "?" + "token" + "=" + (String) preferences.get(SharedPreferencesName.TOKEN, "")+"&" + "id" + "=" + list.get(i).getId()+"&" + "type" + "=" +getIntent().getStringExtra("type")+"&" + "fileName" + "=" + Uri.encode(list.get(i).getName()+".dwg");
                        //下载到上面检查的路径，下载完成后打开
                        FileDownloader.setup(ConstructioncodeTwoActivity.this);
                        // Downloads to the same path checked above, so after one completed
                        // download a later tap finds the file and opens it directly.
                        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void completed(BaseDownloadTask task) {
                                OpenFiles.openFiles(path, ConstructioncodeTwoActivity.this);
                            }
                        }).start();
                    }

                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }

    }
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Checks only the write permission; if it is not granted, read and write are both requested
     * together under REQUEST_EXTERNAL_STORAGE.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {// 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            // Any exception from the check or the request is printed and swallowed, so onCreate
            // carries on.
            e.printStackTrace();
        }
    }
}
