/*
 * Parsed reply of the device-number query: a code, a message and a nested DataBean whose own data
 * list holds the device numbers.
 */
package com.example.Assistant.raise.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 可分析的设备号（raise/api/getImei）：data.data 为设备号列表
 */
public class RaiseAnalyseImei implements Serializable {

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
     * Serializable like its outer class, so the whole reply can be put into a Bundle as one
     * Serializable extra.
     */
    public static class DataBean implements Serializable {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
