/*
 * Parsed reply of the labour home-page statistics: a code, a message and a DataBean of three
 * integer counts and an attendance rate. Every field has a getter and setter for JSON binding.
 */
package com.example.Assistant.servicenamemanager.entity;

/**
 * 劳务首页统计（api3/homePage）
 */
public class LabourMain {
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
         * The three counts are primitive ints, so a missing key shows as 0 rather than causing an
         * error.
         */
        private int countAll;
        private int sumCount;
        private int attendanceCountByDay;
        /**
         * Kept as the server's string, so any percent sign or decimal form is shown as received
         * rather than computed from the counts here.
         */
        private String attendanceRate;

        public int getCountAll() {
            return countAll;
        }

        public void setCountAll(int countAll) {
            this.countAll = countAll;
        }

        public int getSumCount() {
            return sumCount;
        }

        public void setSumCount(int sumCount) {
            this.sumCount = sumCount;
        }

        public int getAttendanceCountByDay() {
            return attendanceCountByDay;
        }

        public void setAttendanceCountByDay(int attendanceCountByDay) {
            this.attendanceCountByDay = attendanceCountByDay;
        }

        public String getAttendanceRate() {
            return attendanceRate;
        }

        public void setAttendanceRate(String attendanceRate) {
            this.attendanceRate = attendanceRate;
        }
    }
}
