/*
 * Carries only the response code. Because code is a String, callers compare it as text rather than
 * as a number.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 新增检查项的返回: code "200" 为成功
 */
public class CreateCheckItemBean {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
