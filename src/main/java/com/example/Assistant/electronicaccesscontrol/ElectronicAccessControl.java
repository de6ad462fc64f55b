/*
 * Holds the door list reply. Here message, not msg, carries the status text. Each DataBean is one
 * door with its id, name, imei and its open or closed state as a string.
 */
package com.example.Assistant.electronicaccesscontrol;

import java.util.List;

/**
 * 门禁列表（getSdoorList 的返回）
 */
public class ElectronicAccessControl {

    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String imei;
        private String sdoorState;//1 开 2 关

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImei() {
            return imei;
        }

        public String getSdoorState() {
            return sdoorState;
        }
    }
}
