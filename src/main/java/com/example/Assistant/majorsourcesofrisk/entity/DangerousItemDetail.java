/*
 * Models a response whose data is a list of check projects, each with an int pid, a project name
 * and its child check items. No setter is declared at any level. Only the child level also has a
 * constructor, so child items can be built in code as well as parsed. Readers of a child get just
 * its name, id and status.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 底库详情：检查项目及其检查内容
 */
public class DangerousItemDetail {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private String pname;
        private List<ChildsBean> childs;

        public int getPid() {
            return pid;
        }

        public String getPname() {
            return pname;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public static class ChildsBean {
            private String createBy;
            private String officeId;
            private String pname;
            private String name;
            private int pid;
            private int id;
            private String delFlag;
            private int kindId;
            /**
             * "0" 底库自带，"1" 自己添加（可删除）
             */
            private String status;
            private long createDate;

            /**
             * Sets all ten fields at once with no checks or defaults, so null strings and any int
             * or long values pass through as given.
             */
            public ChildsBean(String createBy, String officeId, String pname, String name, int pid, int id,
                              String delFlag, int kindId, String status, long createDate) {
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

            public int getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
