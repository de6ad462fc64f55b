/*
 * Models the hazard source list response, where data wraps a list of entries. Each entry carries
 * an id, a name, a kind name, a status code, the principal and checker with their phones, and a
 * timing check value. Every field is a string with a getter only, so entries are read-only once
 * filled.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 危险源列表
 */
public class DangerousList {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * This extra wrapper level puts the list one object below data, so callers reach it through
     * getData().getList(), and either step may return null when the response leaves it out.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String kindName;
            /**
             * "0" 正常，"1" 异常，"3" 未检查，"4" 拆除
             */
            private String status;
            private String principal;
            private String principalPhone;
            private String checker;
            private String checkPhone;
            private String timingCheck;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getKindName() {
                return kindName;
            }

            public String getStatus() {
                return status;
            }

            public String getPrincipal() {
                return principal;
            }

            public String getPrincipalPhone() {
                return principalPhone;
            }

            public String getChecker() {
                return checker;
            }

            public String getCheckPhone() {
                return checkPhone;
            }

            public String getTimingCheck() {
                return timingCheck;
            }
        }
    }
}
