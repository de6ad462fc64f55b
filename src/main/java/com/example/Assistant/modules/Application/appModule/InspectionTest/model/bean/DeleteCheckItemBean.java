/*
 * Holds only the status code; @Expose matters only to a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 删除检查项的返回: code "0" 为成功
 */
public class DeleteCheckItemBean {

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
