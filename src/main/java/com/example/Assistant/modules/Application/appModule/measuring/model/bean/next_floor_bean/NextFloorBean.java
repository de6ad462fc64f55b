/*
 * Gson model with a code and a Data object; Data resolves to the class in this package, the same
 * type ListFloorBean holds.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一栋楼的楼层
 */
public class NextFloorBean {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
