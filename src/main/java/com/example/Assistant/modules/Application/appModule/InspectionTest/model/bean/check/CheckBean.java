/*
 * Carries only the code field, mapped from the JSON key code; no payload is kept.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.check;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 检查项页面的数据类型 (presenter 的泛型参数)
 */
public class CheckBean {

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
