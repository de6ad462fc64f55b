/*
 * Maps a response with code, msg and a list of rows, each pairing a pmbig text value with a
 * controlled value and a date and time held in two separate strings.
 */
package com.example.Assistant.raise.entity;

import java.util.List;

/**
 * 单个监测点的超标记录（raise/api/listOverRaise）
 */
public class ExcessiveTreatment {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pmbig;
        /**
         * Boxed Integer, so it is null when missing, and unboxing it straight into an int would
         * throw NullPointerException.
         */
        private Integer controlledValue;
        //日期 yyyy-MM-dd
        private String timeDay;
        //时间 HH:mm:ss
        private String timeSecond;

        public String getPmbig() {
            return pmbig;
        }

        public Integer getControlledValue() {
            return controlledValue;
        }

        public String getTimeDay() {
            return timeDay;
        }

        public String getTimeSecond() {
            return timeSecond;
        }
    }
}
