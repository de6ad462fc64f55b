/*
 * Gson model for the reply to saving measurements: a code and a data object holding one number
 * string.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_markbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 保存测量值的返回: number 为逗号分隔的测点编号
 */
public class AddMarkBean {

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
         * Kept as one string; splitting it on commas into separate numbers is left to the caller.
         */
        @SerializedName("number")
        @Expose
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
