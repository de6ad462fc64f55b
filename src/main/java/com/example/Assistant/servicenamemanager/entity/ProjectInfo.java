/*
 * Models a response envelope carrying a code, a message and one project record in DataBean. The
 * code is kept as a string, so checks against it need string comparison. DataBean's getters differ
 * in null handling. Nine of them turn a null field into an empty string, while
 * getBuilderlicencenum and getProjectcategory return null as stored.
 */
package com.example.Assistant.servicenamemanager.entity;

public class ProjectInfo {

    private String code;
    private String msg;
    /**
     * Stays null until setData is called, and getData returns it without any default, so callers
     * check it before reading the record.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a ProjectInfo instance. ThreeEduDetail in the same
     * package also nests a class called DataBean, so code using both has to qualify this one as
     * ProjectInfo.DataBean.
     */
    public static class DataBean {

        private String bankcode;
        private String builderlicencenum;
        private String businessname;
        private String creditcode;
        private String entid;
        private String id;
        private String openbank;
        private String projectcategory;
        private String projectcode;
        private String projectname;
        private String wagesaccount;

        /**
         * Returns the field unchanged, so an unset builderlicencenum comes back as null, unlike
         * most getters in this class.
         */
        public String getBuilderlicencenum() {
            return builderlicencenum;
        }

        public void setBuilderlicencenum(String builderlicencenum) {
            this.builderlicencenum = builderlicencenum;
        }

        /**
         * Like getBuilderlicencenum, this passes null straight through.
         */
        public String getProjectcategory() {
            return projectcategory;
        }

        public void setProjectcategory(String projectcategory) {
            this.projectcategory = projectcategory;
        }

        /**
         * Maps null to an empty string, so callers never get null here. As a result, an unset
         * value and an explicitly empty one cannot be told apart.
         */
        public String getWagesaccount() {
            return wagesaccount == null ? "" : wagesaccount;
        }

        public void setWagesaccount(String wagesaccount) {
            this.wagesaccount = wagesaccount;
        }

        public String getCreditcode() {
            return creditcode == null ? "" : creditcode;
        }

        public void setCreditcode(String creditcode) {
            this.creditcode = creditcode;
        }

        public String getProjectname() {
            return projectname == null ? "" : projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getEntid() {
            return entid == null ? "" : entid;
        }

        public void setEntid(String entid) {
            this.entid = entid;
        }

        public String getProjectcode() {
            return projectcode == null ? "" : projectcode;
        }

        public void setProjectcode(String projectcode) {
            this.projectcode = projectcode;
        }

        public String getOpenbank() {
            return openbank == null ? "" : openbank;
        }

        public void setOpenbank(String openbank) {
            this.openbank = openbank;
        }

        public String getBusinessname() {
            return businessname == null ? "" : businessname;
        }

        public void setBusinessname(String businessname) {
            this.businessname = businessname;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankcode() {
            return bankcode == null ? "" : bankcode;
        }

        /**
         * Setters store null as given. Only the getters replace it, on every read.
         */
        public void setBankcode(String bankcode) {
            this.bankcode = bankcode;
        }

    }
}
