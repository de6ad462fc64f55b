/*
 * Maps an envelope whose data part holds three int counts, exposed through getters only.
 */
package com.example.Assistant.outbreakassistant.entity;

/**
 * 某天的登记人数：全部、正常、异常
 */
public class TimeListCount {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing count reads as 0; nothing here checks that normal plus abnormal equals the
         * total.
         */
        private int sumNum;
        private int normalNum;
        private int exceptionNum;

        public int getSumNum() {
            return sumNum;
        }

        public int getNormalNum() {
            return normalNum;
        }

        public int getExceptionNum() {
            return exceptionNum;
        }
    }
}
