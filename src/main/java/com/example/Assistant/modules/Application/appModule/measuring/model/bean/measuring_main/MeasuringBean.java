/*
 * Gson model for a statistics response. data holds a map object with overall figures and a list of
 * per-day entries. Each entry has a creation date, a sum and an unusual count, all strings.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 实测实量统计: 总数 / 正常 / 异常 (map) 与按日统计 (list)
 */
public class MeasuringBean {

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

    public static class Data {
        @SerializedName("map")
        @Expose
        private Map map;
        @SerializedName("list")
        @Expose
        private java.util.List<DayCount> list;

        public Map getMap() {
            return map;
        }

        public java.util.List<DayCount> getList() {
            return list;
        }
    }

    /**
     * Counts are strings, so any arithmetic between sum and unusual needs both parsed first.
     */
    public static class DayCount {
        @SerializedName("createDate")
        @Expose
        private String createDate;
        @SerializedName("sum")
        @Expose
        private String sum;
        @SerializedName("unusual")
        @Expose
        private String unusual;

        public String getCreateDate() {
            return createDate;
        }

        public String getSum() {
            return sum;
        }

        public String getUnusual() {
            return unusual;
        }
    }
}
