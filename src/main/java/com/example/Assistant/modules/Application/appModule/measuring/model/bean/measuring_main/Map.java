/*
 * Holds three counts, normal, unusual and sum, that Gson fills from the JSON keys of the same
 * names.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Map {

    /**
     * These are Integer fields, so they stay null when their key is absent, and nothing here
     * checks that sum equals normal plus unusual.
     */
    @SerializedName("normal")
    @Expose
    private Integer normal;
    @SerializedName("sum")
    @Expose
    private Integer sum;
    @SerializedName("unusual")
    @Expose
    private Integer unusual;

    public Integer getNormal() {
        return normal;
    }

    public void setNormal(Integer normal) {
        this.normal = normal;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

}
