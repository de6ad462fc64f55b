/*
 * Base for data sources: a subclass implements request, which takes string parameters and reports
 * its outcome through CallBack. Key-value storage is handed to the SharedPreferencesHelper
 * instance obtained for the given context.
 */
package com.example.Assistant.system.base;

import android.content.Context;

import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.Map;

public abstract class BaseModel {
    protected Context context;
    private SharedPreferencesHelper preferences;
    public BaseModel(Context context){
        this.context=context;
        preferences= SharedPreferencesHelper.getInstance(context);

    }
public abstract  void request(Map<String,String> params, CallBack callBack);

    /**
     * Returns whatever the helper's get yields for the key and passes the second argument through.
     */
    public Object getString(String key,Object object)
    {
        return preferences.get(key,object);
    }

    public void remove(String key){
        preferences.remove(key);
    }
    public void put(String key,Object obj){
        preferences.put(key,obj);
    }
    public void clear(){
        preferences.clear();
    }

}
