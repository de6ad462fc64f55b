/*
 * Parsed reply of one device's curve query: a code, a message and a DataBean holding four string
 * lists, one of axis labels and three of readings.
 */
package com.example.Assistant.raise.entity;

import java.util.List;

/**
 * 单个设备的噪声 / PM10 / PM2.5 曲线（raise/api/getAnalyseData），axisData 为横轴标签
 */
public class RaiseAnalysePMAndAxisAndNoise {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Readings stay as strings, so any conversion to numbers for plotting is left to the caller.
     */
    public static class DataBean {
        private List<String> axisData;
        private List<String> noiseData;
        private List<String> pmbigData;
        private List<String> pmsmallData;

        public List<String> getAxisData() {
            return axisData;
        }

        public List<String> getNoiseData() {
            return noiseData;
        }

        public List<String> getPmbigData() {
            return pmbigData;
        }

        public List<String> getPmsmallData() {
            return pmsmallData;
        }
    }
}
