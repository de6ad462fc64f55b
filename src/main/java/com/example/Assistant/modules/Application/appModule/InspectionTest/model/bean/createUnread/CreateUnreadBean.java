/*
 * Generic response holder with a string code and a payload of type T. Because T is erased, Gson
 * must be given the full type, for example through a TypeToken, or data parses into plain maps and
 * lists.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 通用返回: code 与 data
 */
public class CreateUnreadBean<T> {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
