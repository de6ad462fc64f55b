/*
 * Mirrors a response envelope whose data part holds three counts for today, a per-day list and a
 * seven-day series. There are no setters, so the private fields must be filled by something that
 * writes fields directly, such as a field-based JSON parser.
 */
package com.example.Assistant.outbreakassistant.entity;

import java.util.List;

/**
 * 疫情首页：今日登记/正常/异常人数、近七天统计、按天的登记列表
 */
public class HomeEntity {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive ints default to 0, so a missing count reads the same as a real zero.
         */
        private int sumCont;
        private int normalCount;
        private int exceptionCount;
        /**
         * List fields stay null when the response leaves them out, so check before iterating.
         */
        private List<QueryInfoBean> queryInfo;
        private List<QueryBySevenBean> queryBySeven;

        public int getSumCont() {
            return sumCont;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public int getExceptionCount() {
            return exceptionCount;
        }

        public List<QueryInfoBean> getQueryInfo() {
            return queryInfo;
        }

        public List<QueryBySevenBean> getQueryBySeven() {
            return queryBySeven;
        }

        public static class QueryInfoBean {
            private String day;
            private String endTime;

            public String getDay() {
                return day;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        public static class QueryBySevenBean {
            private String day;
            /**
             * "登记数,正常数,异常数"
             */
            private String dayInfo;

            public String getDay() {
                return day;
            }

            /**
             * Returned unsplit; splitting "12,10,2" on commas gives 12 registered, 10 normal and 2
             * abnormal.
             */
            public String getDayInfo() {
                return dayInfo;
            }
        }
    }
}
