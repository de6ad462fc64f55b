/*
 * Gson model for the details of one inspection record. The top level holds code, msg and data.
 * Data holds the checker, time, remark, photo url, timing check and overall status, plus a list of
 * check contents. The check contents sort by name, so they can be ordered or put into a sorted
 * set.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 一条检查记录的详情：检查人、时间、备注、照片、关联的检查单以及逐条检查内容
 */
public class CheckLogsCheckList {

    private String code;
    private String msg;
    private DataBean data;

    /**
     * Exposed here, unlike in the list models, so callers can test the reply code.
     */
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String secInfoId;
        private String checker;
        private long createTime;
        private String timingCheck;
        private String remark;
        /**
         * A single string field. The model does no splitting or parsing of it.
         */
        private String url;
        /**
         * Null when the reply omits it. Gson fills it in JSON order, and it is not sorted.
         */
        private List<ListBean> list;

        public String getStatus() {
            return status;
        }

        public String getSecInfoId() {
            return secInfoId;
        }

        public String getChecker() {
            return checker;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTimingCheck() {
            return timingCheck;
        }

        public String getRemark() {
            return remark;
        }

        public String getUrl() {
            return url;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 按名称排序（TreeSet 中同名的只留一条）
         */
        public static class ListBean implements Comparable<ListBean> {
            private String createBy;
            private String officeId;
            private String pname;
            private String name;
            private String pid;
            private String id;
            private String delFlag;
            private String kindId;
            private String status;
            /**
             * A number, unlike the string fields in this bean.
             */
            private long createDate;

            public String getCreateBy() {
                return createBy;
            }

            public String getOfficeId() {
                return officeId;
            }

            public String getPname() {
                return pname;
            }

            public String getName() {
                return name;
            }

            public String getPid() {
                return pid;
            }

            public String getId() {
                return id;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public String getKindId() {
                return kindId;
            }

            public String getStatus() {
                return status;
            }

            public long getCreateDate() {
                return createDate;
            }

            @Override
            public int compareTo(ListBean o) {
                // Compares by name only, so a TreeSet keeps one entry per distinct name even when
                // ids differ. A null name throws NullPointerException during the comparison.
                return name.compareTo(o.name);
            }
        }
    }
}
