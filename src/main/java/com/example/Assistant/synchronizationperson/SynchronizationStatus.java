/*
 * Holds the server's reply to a sync request: a code, a message and a DataBean whose timeOut gives
 * the seconds until the next sync is allowed. It is a plain bean with getters and setters and no
 * other logic.
 */
package com.example.Assistant.synchronizationperson;

/**
 * 发起同步的结果（builder/uploadByApp）：timeOut 为距下次可同步的秒数
 */
public class SynchronizationStatus {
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
        private int timeOut;

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }
    }
}
