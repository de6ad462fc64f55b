/*
 * Models hazard counts for a day, week or month: a total, plus normal, unqualified, abnormal and
 * unchecked counts.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

/**
 * 本日/本周/本月危险源数量
 */
public class DayCount {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The four breakdown counts are separate fields, and nothing here checks that they add up to
     * count.
     */
    public static class DataBean {
        private int count;
        private int normal;
        private int unqualified;
        private int abnormal;
        private int uncheck;

        public int getCount() {
            return count;
        }

        public int getNormal() {
            return normal;
        }

        public int getUnqualified() {
            return unqualified;
        }

        public int getAbnormal() {
            return abnormal;
        }

        public int getUncheck() {
            return uncheck;
        }
    }
}
