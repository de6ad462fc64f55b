/*
 * Gives one process-wide helper for the signed-in user's data. The user record and login result
 * are read through SharedPreferencesHelper as JSON strings and parsed with fastjson. Permission
 * ids are kept as a JSON set in a private preferences file of their own. The first getInstance
 * call fixes the Context, and its constructor also sets the static preferences and editor that
 * savePermissions and readPermissions use. AgainLogin needs no instance: it clears the stored
 * session id, sends the saved account and password to the login endpoint, stores the new session
 * id, and then calls back.
 */
package com.example.Assistant.system.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.url.MainUrl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用户信息获取
 */

public class UserUtils {

    /**
     * Private preferences file that holds the permission set, apart from the store behind
     * SharedPreferencesHelper.
     */
    public static final String FILE_NAME = "zhgd_user_data";

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    private SharedPreferencesHelper preferencesHelper;

    private Context context;

    private static String websid = SharedPreferencesName.WEBSID;
    private static UserUtils instance;

    public static MainUrl mainUrl = new MainUrl();


    private UserUtils(Context context){
        this.context = context;

        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        preferencesHelper = SharedPreferencesHelper.getInstance(context);
    }

    /**
     * Creates the instance lazily and without synchronisation; a context passed on any later call
     * is ignored.
     */
    public static UserUtils getInstance(Context context){
        if (instance == null){
            instance = new UserUtils(context);
        }
        return instance;
    }

    public User getUser(){
        return JSON.parseObject((String)preferencesHelper.get(SharedPreferencesName.USER, ""),User.class);
    }

    /**
     * Reads the same USER entry as getUser but maps it onto ResultCode.
     */
    public ResultCode getresultCode(){
        return JSON.parseObject((String)preferencesHelper.get(SharedPreferencesName.USER, ""), ResultCode.class);
    }

    public boolean permissionsValidation(String id){
        // The stored value is a JSON array of permission ids. With no stored entry readPermissions
        // returns null and parsing gives a null set, so the check below answers false.
        Set<String> set = JSON.parseObject(readPermissions(SharedPreferencesName.USER_PERMISSIONS, null), new TypeReference<Set<String>>() {});
        if (set == null) {
            return false;
        }
        Log.e("permissions",""+set.size());
        return set.contains(id);
    }

    public void savePermissions(String key,String value){
        editor.putString(key, value);
        // commit writes at once and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public String readPermissions(String key, String defaultValue){
        return sharedPreferences.getString(key, defaultValue);
    }

    public class Permissions{

        //功能移动端：喷淋开关
        public static final String SPRAY_SWITCH = "mobile:zhgdMobleDeviceRaise:spraySwitch";

    }


    /**
     * 重新登录
     */
    public static void AgainLogin(final Activity activity, final CallBack callBack) {

        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(activity);

        // Clears the old session id first, so requests sent while the re-login is pending carry an
        // empty id.
        sp.put(websid, "");
        // Needs a stored LOGIN entry holding the earlier login result; its account and password
        // are resent as form fields.
        ResultCode resultCode = JSON.parseObject((String) sp.get(SharedPreferencesName.LOGIN, null), ResultCode.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("accout", resultCode.getAccout());
        map.put("passwd", resultCode.getPassword());
        map.put("loginType", "1");
        OKhttpManager.getInstance(activity).sendComplexForm(true, mainUrl.login(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                ResultCode code = JSON.parseObject(result, ResultCode.class);
                // Stores the new session id before passing the raw response on, so the callback
                // can already make requests with it.
                SharedPreferencesHelper.getInstance(activity).put(SharedPreferencesName.WEBSID, code.getWEBSID());
                callBack.onSuccess(result);
            }

            @Override
            public void onFail() {
                callBack.onFailure();
            }
        });
    }

}
