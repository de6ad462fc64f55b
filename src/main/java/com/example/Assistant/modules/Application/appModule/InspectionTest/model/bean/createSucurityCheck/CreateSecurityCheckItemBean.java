/*
 * Wraps the response for one check record detail: a string code and a SecurityData payload, mapped
 * by Gson from the keys code and data.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一条检查记录的详情
 */
public class CreateSecurityCheckItemBean {

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * data stays null when the response leaves it out.
     */
    @SerializedName("data")
    @Expose
    private SecurityData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public SecurityData getData() {
        return data;
    }

    public void setData(SecurityData data) {
        this.data = data;
    }
}
