/*
 * Unlike the search response, data here is the row list itself with no wrapping object, so getData
 * returns the rows directly. The row fields match the search rows.
 */
package com.example.Assistant.outbreakassistant.entity;

import java.util.List;

/**
 * 某天的健康申报列表
 */
public class TimeListEntity {

    private String code;
    private String msg;
    /**
     * Null until the response supplies it, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String baseId;
        private String name;
        /**
         * Primitive long, so a missing time reads as 0.
         */
        private long reportTime;
        private String isContact;
        private String physicalCondition;
        private String temperature;

        public String getBaseId() {
            return baseId;
        }

        public String getName() {
            return name;
        }

        public long getReportTime() {
            return reportTime;
        }

        public String getIsContact() {
            return isContact;
        }

        public String getPhysicalCondition() {
            return physicalCondition;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
