/*
 * Parsed reply of the device-state statistics query: a code, a message and a DataBean of four
 * string lists, the axis labels and the online, offline and exceeding counts.
 */
package com.example.Assistant.raise.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 设备状态统计（raise/api/getAnalyseState）：每个横轴时段的在线 / 离线 / 超标设备数
 */
public class RaiseAnalyseStatus {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson maps by field, and this annotation keeps the JSON key fixed to xAxisData even if a
         * field naming policy is set on the Gson instance.
         */
        @SerializedName("xAxisData")
        private List<String> xAxisData;
        private List<String> onlineData;
        private List<String> offlineData;
        private List<String> exceedData;

        public List<String> getXAxisData() {
            return xAxisData;
        }

        public List<String> getOnlineData() {
            return onlineData;
        }

        public List<String> getOfflineData() {
            return offlineData;
        }

        public List<String> getExceedData() {
            return exceedData;
        }
    }
}
