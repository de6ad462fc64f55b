/*
 * Gson model for a response holding a code and one Data object. Data describes a location by
 * building, floor, storey and house number, along with its status, leader and content. It also
 * holds a list of Item records, each with a number and section, flatness and vertical values.
 * Every value is a string, and Data and Item expose getters only, so they are filled by Gson
 * reflection.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一个测点的详情与它的测量记录
 */
public class ItemFloorInfoBean {

    /**
     * SerializedName fixes the JSON key, and Expose matters when the Gson instance excludes fields
     * without it.
     */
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
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("building")
        @Expose
        private String building;
        @SerializedName("floor")
        @Expose
        private String floor;
        @SerializedName("storey")
        @Expose
        private String storey;
        @SerializedName("houseNumber")
        @Expose
        private String houseNumber;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("leader")
        @Expose
        private String leader;
        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("section")
        @Expose
        private String section;
        /**
         * Data carries its own section, flatness and vertical alongside the per-record values held
         * in list.
         */
        @SerializedName("flatness")
        @Expose
        private String flatness;
        @SerializedName("vertical")
        @Expose
        private String vertical;
        /**
         * Gson leaves this null when the JSON omits the key, so callers check before iterating.
         */
        @SerializedName("list")
        @Expose
        private java.util.List<Item> list;

        public String getId() {
            return id;
        }

        public String getBuilding() {
            return building;
        }

        public String getFloor() {
            return floor;
        }

        public String getStorey() {
            return storey;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getLeader() {
            return leader;
        }

        public String getContent() {
            return content;
        }

        public String getSection() {
            return section;
        }

        public String getFlatness() {
            return flatness;
        }

        public String getVertical() {
            return vertical;
        }

        public java.util.List<Item> getList() {
            return list;
        }
    }
    /**
     * Item is nested in the outer class, not in Data, and Data's list refers to it.
     */
    public static class Item {
        @SerializedName("number")
        @Expose
        private String number;
        @SerializedName("section")
        @Expose
        private String section;
        @SerializedName("flatness")
        @Expose
        private String flatness;
        @SerializedName("vertical")
        @Expose
        private String vertical;

        public String getNumber() {
            return number;
        }

        public String getSection() {
            return section;
        }

        public String getFlatness() {
            return flatness;
        }

        public String getVertical() {
            return vertical;
        }
    }
}
