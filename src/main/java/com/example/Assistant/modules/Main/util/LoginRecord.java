/*
 * Keeps the remembered login accounts as a JSON array in preferences under USER_LOGIN_LIST. save
 * inserts an entry or replaces one with the same account; remove deletes an entry by login name.
 */
package com.example.Assistant.modules.Main.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.system.entitly.User;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.List;

public class LoginRecord {

    private SharedPreferencesHelper preferences;
    private static String  name = SharedPreferencesName.USER_LOGIN_LIST;
    public LoginRecord(Context context) {
        preferences = SharedPreferencesHelper.getInstance(context);
    }

    public void save(ResultCode user){

        /**
         * 保存登陆账号
         */

        List<ResultCode> userList;
        // With nothing stored, a one-entry list is written. Otherwise a matching account is
        // replaced in place, keeping its position, and an unmatched one is appended, so each
        // account appears once.
        String listJson = (String)preferences.get(name,null);
        if(listJson==null){
            userList = new ArrayList<>();
            userList.add(user);
            listJson = JSON.toJSONString(userList);
            preferences.put(name,listJson);
        }else{
            userList = JSON.parseObject(listJson,new TypeReference<ArrayList<ResultCode>>(){});
            for(int i=0;i<userList.size();i++){
                // Stored entries must have a non-null account, since getAccout is called on each
                // of them.
                if(userList.get(i).getAccout().equals(user.getAccout())){
                    userList.set(i,user);
                    preferences.put(name,JSON.toJSONString(userList));
                    return;
                }
            }
            userList.add(user);
            listJson = JSON.toJSONString(userList);
            preferences.put(name,listJson);

        }


    }
    public void remove(String loginName){

        /**
         * 删除登陆账号
         */

        List<User> userList;
        String listJson = (String)preferences.get(name,"");
        // Entries are read back as User and matched on getLoginName. If parsing yields null, the
        // method returns without writing.
        userList = JSON.parseObject(listJson,new TypeReference<ArrayList<User>>(){});
        if(userList==null){
            return;
        }
        for(int i=0;i<userList.size();i++) {
            // Only the first matching entry is removed and saved; an unknown name changes nothing.
            if (userList.get(i).getLoginName().equals(loginName)) {
                userList.remove(i);
                listJson = JSON.toJSONString(userList);
                preferences.put(name,listJson);
                return;
            }
        }

    }

}
