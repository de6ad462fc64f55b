/*
 * Reduces a search response to a flat list of report rows. Each row names a person by baseId and
 * name next to one report's time, contact status, condition and temperature. Only getters are
 * present.
 */
package com.example.Assistant.outbreakassistant.entity;

import java.util.List;

/**
 * 按姓名查询的健康申报记录（七天内）
 */
public class SearchEntity {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        /**
         * Null when the data part carries no list, so check before looping.
         */
        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String baseId;
            private String name;
            /**
             * Defaults to 0 when missing, since it is a primitive long.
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
}
