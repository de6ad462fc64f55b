/*
 * Models per-day check counts for this week or this month: each data entry pairs normal and
 * abnormal totals with a day timestamp.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 本周/本月每天的检查次数（正常、异常）
 */
public class DangerousRecord {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Whichever timestamp field a response does not fill stays at 0, the long default.
     */
    public static class DataBean {
        private int normal;
        private int abnormal;
        /**
         * 本周的日期（毫秒）
         */
        private long click_date;
        /**
         * 本月的日期（毫秒）
         */
        private long date;

        public int getNormal() {
            return normal;
        }

        public int getAbnormal() {
            return abnormal;
        }

        public long getClick_date() {
            return click_date;
        }

        public long getDate() {
            return date;
        }
    }
}
