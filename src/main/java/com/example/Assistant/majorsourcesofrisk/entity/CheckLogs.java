/*
 * Gson model for a list of inspection-log entries. Only data.list is exposed, with each entry's
 * id, danger-source name, status and creation time.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 检查日志列表
 */
public class CheckLogs {

    /**
     * Parsed from the reply but not exposed, so callers cannot read the response code from this
     * type.
     */
    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String dangerName;
            /**
             * "0" 正常，其他 异常
             */
            private String status;
            /**
             * A number, unlike the string createTime in DangerousCheckRecord's LwDangerBean.
             */
            private long createTime;

            public String getId() {
                return id;
            }

            public String getDangerName() {
                return dangerName;
            }

            public String getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
