/*
 * Response holder for a device query: a status code and message, plus data carrying a single
 * dev_mac string.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

/**
 * 设备（MainUrl.getDevType）：dev_mac 为录入设备编号
 */
public class dev {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Only getters and setters touch this field; it is null until it is set.
         */
        private String dev_mac;

        public String getDev_mac() {
            return dev_mac;
        }

        public void setDev_mac(String dev_mac) {
            this.dev_mac = dev_mac;
        }
    }
}
