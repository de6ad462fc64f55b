/*
 * Keeps a local cache of ad images and picks which one to show. requestAdInfoList fetches the ad
 * list, and parseAdInfo downloads images for entries not already cached, then stores the list as
 * JSON in preferences. currentRunAdInfoPath rotates through that stored list one step per call and
 * returns the cached file for the current ad. Each ad carries several files, and the one used is
 * chosen once in the constructor from the screen width.
 */
package com.example.Assistant.modules.Main.util;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.modules.Main.entity.AdFile;
import com.example.Assistant.modules.Main.entity.AdInfo;
import com.example.Assistant.modules.Main.model.LoginModel;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.CommonUtil;
import com.example.Assistant.system.util.DownloadUtil;
import com.example.Assistant.system.util.ReadWriteFiles;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.List;

public class AdUtil{

    private SharedPreferencesHelper preferences;
    private LoginModel mLoginModel;
    private Activity activity;
    private com.example.Assistant.url.MainUrl mainUrl;
    private String adPath;
    /**
     * Position within each AdInfo's file list, fixed at construction by proportion(). Every ad
     * must have at least index+1 files.
     */
    private int index;
    public AdUtil(Activity activity) {
        this.activity = activity;
        this.mLoginModel = new LoginModel(activity);
        this.mainUrl = new com.example.Assistant.url.MainUrl();
        adPath = CommonUtil.getDiskCachePath(activity)+"/ad";

        preferences = SharedPreferencesHelper.getInstance(activity);
        index = proportion();
    }

    public String currentRunAdInfoPath(){

        // Each call advances the stored rotation index, so calling this twice skips an ad.
        int currentAdInfoIndex = currentRunAdInfoIndex();
        if(currentAdInfoIndex==-1){
            return null;
        }
        List<AdInfo> oldAdInfoList = oldAdInfoList();
        AdInfo adInfo = oldAdInfoList.get(currentAdInfoIndex);
        AdFile adFile = adInfo.getFiles().get(index);
        String path = adFile.getFilePath();
        // Returns null when the image has not been downloaded yet, even though the rotation has
        // already moved on.
        if (ReadWriteFiles.isExist(adPath+"/"+fileName(path))){
            return  adPath+"/"+fileName(path);
        }else{
            return  null;
        }

    }
    public void parseAdInfo(List<AdInfo> adInfoList){

        // The list is saved only after the loop because isUse compares each entry against the
        // previously saved list. A null or empty list is also saved, replacing the old one.
        if(adInfoList!=null&&adInfoList.size()>0){
            for(AdInfo adInfo:adInfoList){
                if(isUse(adInfo)){
                    AdFile adFile = adInfo.getFiles().get(index);
                    String path = adFile.getFilePath();
                    // Backslashes become slashes and the path is URL-encoded with slashes kept.
                    // The stored token goes into the query, and the file is saved under adPath
                    // with its bare file name.
                    DownloadUtil.get().download(mainUrl.downloadImages()+"?path="+Uri.encode(path.replace("\\","/"),"/")+"&token="+Uri.encode(String.valueOf(preferences.get(SharedPreferencesName.TOKEN,""))),adPath,fileName(path),null);
                }
            }
        }
        newAdInfoList(adInfoList);
    }

    /**
     * A download is skipped only when the old list holds an entry with the same id and the file is
     * already on disk. With no saved list, every entry is downloaded.
     */
    private boolean isUse(AdInfo adInfo){
        List<AdInfo> adInfoList = oldAdInfoList();
        if(adInfoList==null||adInfoList.size()==0){
            return true;
        }
        AdFile adFile = adInfo.getFiles().get(index);
        String path = adFile.getFilePath();
        for(AdInfo oldAdInfo:adInfoList){
            if(oldAdInfo.getId().equals(adInfo.getId())&&ReadWriteFiles.isExist(adPath+"/"+fileName(path))){
                return false;
            }
        }
        return true;
    }

    private static String fileName(String path){
        // Cuts after the last slash or backslash, so "img\x/a.png" gives "a.png". With neither
        // separator, both lookups return -1 and the whole path is kept.
        return path.substring(Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'))+1);
    }

    public void newAdInfoList(List<AdInfo> list){
        String jsonString = JSON.toJSONString(list);
        preferences.put(SharedPreferencesName.AD_INFO,jsonString);
    }
    public List<AdInfo> oldAdInfoList(){
        String json = (String)preferences.get(SharedPreferencesName.AD_INFO,null);
        TypeReference<List<AdInfo>> typeReference = new TypeReference<List<AdInfo>>() {
        };
        return JSON.parseObject(json,typeReference);
    }

    public int currentRunAdInfoIndex(){
        List<AdInfo> adInfoList = oldAdInfoList();
        // Starts at -1 when nothing is stored, so the first call yields 0. With three ads and a
        // stored 2, the value becomes 3, wraps to 0, and 0 is saved.
        int index = (int)preferences.get(SharedPreferencesName.AD_INFO_INDEX,-1);
        if(adInfoList==null || adInfoList.size() == 0){//如果adInfoList为null或者长度等于0则返回-1
            return -1;
        }
        index++;
        if(index>=adInfoList.size()){//如果index>=adInfoList.size()则从0重新开始
            index = 0;
        }
        preferences.put(SharedPreferencesName.AD_INFO_INDEX,index);
        return  index;
    }
    public void requestAdInfoList(){
        Log.e(AdUtil.class.getSimpleName()+".requestAdInfoList:","here");
        mLoginModel.requestAdPathList(new CallBack() {
            @Override
            public void onSuccess(Object s) {
                Log.e(AdUtil.class.getSimpleName()+".onSuccess:","here");
                Log.e(AdUtil.class.getSimpleName()+".onSuccess:",s+"");
                if(s!=null){
                    ResultCode<List<AdInfo>> resultCode = JSON.parseObject((String) s,new TypeReference<ResultCode<List<AdInfo>>>() {
                    });
                    // Here success is code "0"; any other code, or a failure, leaves the saved
                    // list untouched.
                    if(resultCode.getCode().equals("0")){
                        List<AdInfo> adInfoList = resultCode.getData();
                        parseAdInfo(adInfoList);
                    }
                }
            }

            @Override
            public void onFailure() {
                Log.e(AdUtil.class.getSimpleName()+".onFilure:","失败");
            }
        });

    }


    public int width(){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;         // 屏幕宽度（像素）

    }
    public int proportion(){
        int width =  width();
        int proportion;
        // Widths up to 540 px give file index 5, up to 960 give 6, and wider give 7; for example,
        // 720 px falls in bucket 1 and yields index 6.
        if(width <= 540){
            proportion = 0;
        }else if(width<= 960 ){
            proportion = 1;
        }else{
            proportion = 2;
        }
        return getAdFileIndex(proportion);
    }

    public int getAdFileIndex(int proportion){
        if(proportion==0){
            return 5;
        }
        if(proportion==1){
            return 6;
        }

            return 7;

    }


}
