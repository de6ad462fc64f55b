/*
 * Gson model for one floor row: floor name, percent as a string, standard as a boxed Integer and
 * userId, with getters and setters. Because the class is named List, it hides java.util.List
 * inside this package, so code here must write java.util.List in full.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一栋楼的一层: 楼层、合格率、合格数、负责人
 */
public class List {

    @SerializedName("floor")
    @Expose
    private String floor;

    @SerializedName("percent")
    @Expose
    private String percent;

    /**
     * Boxed, so it stays null when the JSON omits the key; unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("standard")
    @Expose
    private Integer standard;

    @SerializedName("userId")
    @Expose
    private String userId;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
