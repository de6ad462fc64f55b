/*
 * A short-lived launcher for the camera screen. onCreate asks PhotographImpl for the list of
 * existing image names, reads the logged-in user's office and name from preferences, then starts
 * CameraActivity with those values, the session token, a list of image URLs and the all-office
 * string, and finishes itself straight away. The URL list comes from urlBean, which only
 * requestSuccess(ImageUrlBean) sets, so the list is empty unless that callback has already run.
 * The remaining interface methods are mostly empty hooks required by the view and callback
 * contracts.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.PhotographImpl;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.FileUtil;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.LoadImageCallBack;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.ImageUrlBean;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.FixedAddress;
import com.obderix.ocr.ui.camera.CameraActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class PhotographActivity extends AppCompatActivity implements LoadImageCallBack, PhotographActivityInterface, IBaseRequestCallBack<ImageUrlBean> {
    private ArrayList<String> mSelectPath = new ArrayList<>();
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private ImageView imageSrc;
    private String projectName;
    private String userName;
    private PhotographImpl impl;
    /**
     * Null until requestSuccess(ImageUrlBean) stores the server's reply; makeImageUrlList returns
     * an empty list while it is null.
     */
    private ImageUrlBean urlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photograph);
        impl = new PhotographImpl(this);
        // This activity is passed as the request callback, so the answer lands in
        // requestSuccess(ImageUrlBean) or requestError.
        impl.getImageUrlBean(this, getWEBSID());
        String userJson = (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.USER, "");
        // The saved user entry must exist here, because getOfficeName and getName are called on
        // the result without a null check.
        ResultCode resultCode = JSONObject.parseObject(userJson, ResultCode.class);
        projectName = resultCode.getOfficeName();
        userName = resultCode.getName();
        Log.e("photo", "resultCode=" + resultCode.toString());

        Intent intent = new Intent(PhotographActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("projectName", projectName);
        intent.putExtra("first", "one");
        intent.putExtra("userName", userName);
        intent.putExtra("WEBSID", getWEBSID());
        // Built from urlBean at this moment; if the image list request has not answered yet, the
        // camera screen receives an empty list.
        intent.putExtra("imageUrlList", (Serializable) makeImageUrlList());
        intent.putExtra("AllOffice", (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.ALLOFFICE, ""));
        // Request code 1000, but finish() follows at once, so this screen does not wait for a
        // result; onActivityResult below only calls super.
        startActivityForResult(intent, 1000);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void requestSuccess(Response response) {
        // Success of an OkHttp image request from LoadImageCallBack; it opens the upload-success
        // dialog.
        showDialog();
        Log.e("ttttttt", "requestSuccess: ");
    }

    private String getWEBSID() {
        // Returns an empty string when no session token has been saved.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are read as parallel arrays of the same length, one log
        // line per pair.
        for (int i = 0; i < permissions.length; i++) {
            Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
        }
    }

    @Override
    public void requestFail(IOException e) {

    }

    /**
     * The negative button closes this screen. The positive button reopens the camera only when
     * external storage is mounted; if it is not, the dialog just closes. The reopened camera
     * receives only the output path, not the project, user or URL extras sent in onCreate.
     */
    public void showDialog() {
        Log.e("llllll", "上传成功");
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.logo_512).setTitle("上传信息").setMessage("上传成功")
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PhotographActivity.this.finish();
                    }
                }).setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {

                            Intent intent = new Intent(PhotographActivity.this, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFile(
                                    PhotographActivity.this.getApplication()).getAbsolutePath());
                            startActivityForResult(intent, 1000);
                            finish();
                        }
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //整理需要申请的权限，返回一个list集合
    public List<String> getPermissionList(Activity context) {
        // Collects, in a fixed order, each listed permission that is not yet granted; the result
        // is empty when all of them are granted.
        List<String> list = new ArrayList<>();

        //判断是否已经有这些权限了，没有就加入list
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }
        //返回申请权限list集合
        return list;
    }

    /**
     * These IBaseView and request-lifecycle hooks have no behaviour in this screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadDataSuccess(MeasuringBean data) {

    }

    @Override
    public void loadDataError(Throwable e) {

    }

    @Override
    public void toast(String content, int duration) {

    }

    @Override
    public void showProgress(int method) {

    }

    @Override
    public void hideProgress(int method) {

    }

    @Override
    public void requestError(Throwable error) {
        // On failure, urlBean stays null, so any later URL list is empty.
        Log.e(PhotographActivity.class.getSimpleName(), "requestError: " + error.getMessage());

        imageSrc = findViewById(R.id.result_image);

    }

    @Override
    public void requestSuccess(ImageUrlBean urlBean) {
        this.urlBean = urlBean;
        // The count logged here assumes getData() and getList() are non-null in a successful
        // reply.
        Log.e(PhotographActivity.class.getSimpleName(), "requestSuccess: " + urlBean.getData().getList().size());

        imageSrc = findViewById(R.id.result_image);

    }

    @Override
    public void beforeRequest(int method) {

    }

    @Override
    public void requestComplete(int method) {

    }

    private List<String> makeImageUrlList() {
        List<String> list = new ArrayList<>();
        Log.e("urlBean", "urlBean=" + urlBean);
        if (urlBean != null) {
            // Written with its full package name because java.util.List is also imported in this
            // file.
            for (com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.List listItem : urlBean.getData().getList()) {
                Log.e(PhotographActivity.class.getSimpleName() + "--->", "makeImageUrlList: " + listItem.getFileName());
                list.add("http://" + FixedAddress.get("photos", "192.168.1.189") + "/lwbuilding_record/l/takepic/getImg?WEBSID=" + getWEBSID() + "&fileName=" + listItem.getFileName());
            }
        }
        return list;
    }
}
