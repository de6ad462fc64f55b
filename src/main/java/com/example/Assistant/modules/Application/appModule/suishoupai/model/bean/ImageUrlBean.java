/*
 * Gson-mapped response for a list of photos: a code, plus data whose list holds this package's
 * List entries, each with a fileName.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.model.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 现场照片列表
 */
public class ImageUrlBean {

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
        @SerializedName("list")
        @Expose
        private java.util.List<com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.List> list;

        public java.util.List<com.example.Assistant.modules.Application.appModule.suishoupai.model.bean.List> getList() {
            return list;
        }
    }
}
