/*
 * Gson model for a response whose data holds a list of items, each carrying only an id string;
 * MainCardRecyCleAdapter shows that id on each card.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一层的测量项
 */
public class MeasuringCardBean {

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
        /**
         * Left null when the JSON has no list key; the card adapter treats a null list as empty.
         */
        @SerializedName("list")
        @Expose
        private java.util.List<Item> list;

        public java.util.List<Item> getList() {
            return list;
        }
    }

    public static class Item {
        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}
