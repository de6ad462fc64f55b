/*
 * Holds the code and msg of the reply to a check, rectification or re-check submission, filled by
 * Gson from JSON keys of the same names; callers read the outcome through getCode and getMsg.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 提交 (检查、整改、复检) 的返回
 */
public class CreateSecCheckBean {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("msg")
    @Expose
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints both fields in quotes; a null field shows as the text null.
        return "CreateSecCheckBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
