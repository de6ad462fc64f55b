/*
 * Gson model for the check-item reply. Each DataBean is one check item with its child check
 * contents. The add-record screen reads each child's status string to compute the overall result
 * and to split ids into passed and failed lists. The msg and code fields are parsed but have no
 * getters here.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 添加检查记录：检查项目（pname）及其检查内容（childs）
 */
public class AddCheckLogs {

    private String msg;
    private String code;
    /**
     * Null when the reply has no data. The add screen replaces null with an empty list.
     */
    private List<DataBean> data;

    /**
     * Gson can fill the fields without calling this constructor, so parsing does not depend on it.
     */
    public AddCheckLogs(String msg, String code, List<DataBean> data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pname;
        private String pid;
        /**
         * The check contents under this item, each carrying the id and status that the save
         * request sends.
         */
        private List<ChildsBean> childs;
        /**
         * 0 合格，其他 不合格
         */
        private int status;

        public DataBean(String pname, String pid, List<ChildsBean> childs, int status) {
            this.pname = pname;
            this.pid = pid;
            this.childs = childs;
            // Unlike ChildsBean.status, this status is an int. The add screen judges results from
            // the children, not from this field.
            this.status = status;
        }

        public String getPname() {
            return pname;
        }

        public String getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public static class ChildsBean {
            private String createBy;
            private String officeId;
            private String pname;
            private String name;
            private String pid;
            private String id;
            private String delFlag;
            private String kindId;
            /**
             * "0" 合格，"1" 不合格
             */
            private String status;
            /**
             * Read from a numeric JSON field, unlike the string fields around it.
             */
            private long createDate;

            public ChildsBean(String createBy, String officeId, String pname, String name, String pid, String id,
                              String delFlag, String kindId, String status, long createDate) {
                this.createBy = createBy;
                this.officeId = officeId;
                this.pname = pname;
                this.name = name;
                this.pid = pid;
                this.id = id;
                this.delFlag = delFlag;
                this.kindId = kindId;
                this.status = status;
                this.createDate = createDate;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            /**
             * The only mutator in this model. checkStatus treats any value other than "0",
             * including null, as failed.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
