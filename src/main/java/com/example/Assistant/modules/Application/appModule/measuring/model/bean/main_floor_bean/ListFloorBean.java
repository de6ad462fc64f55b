/*
 * Gson model for a response with a code and a data object whose type is the Data class of the
 * next_floor_bean package, the same type NextFloorBean holds.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 楼栋总览 (buildingList) 与第一栋的楼层 (list)
 */
public class ListFloorBean {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.Data getData() {
        return data;
    }

    public void setData(com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.Data data) {
        this.data = data;
    }
}
