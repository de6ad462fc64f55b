/*
 * Models a response envelope with a code, a message and a DataBean that pairs one
 * ProjectTrainingdataBean with a list of ByTrainIDResultBean rows. All three levels are plain
 * mutable beans whose getters return fields exactly as stored, with no null substitution. Unset
 * strings and lists therefore come back null, and unset numbers come back 0. Both nested classes
 * are static, so code can create them directly, as in new
 * ThreeEduDetail.DataBean.ProjectTrainingdataBean(). Because ProjectInfo in the same package also
 * nests a DataBean, outside references need the enclosing class name.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

public class ThreeEduDetail {

    /**
     * The code is a string, so comparing it with == checks identity rather than content. Use
     * equals.
     */
    private String code;
    private String msg;
    /**
     * Null until setData runs, and getData returns it with no default.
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

    public static class DataBean {

        /**
         * A single training record, not a list, while the results beside it form a list.
         */
        private ProjectTrainingdataBean projectTrainingdata;
        /**
         * Stored and returned as the same reference, so changes a caller makes through
         * getByTrainIDResult alter this object's list.
         */
        private List<ByTrainIDResultBean> byTrainIDResult;

        public ProjectTrainingdataBean getProjectTrainingdata() {
            return projectTrainingdata;
        }

        public void setProjectTrainingdata(ProjectTrainingdataBean projectTrainingdata) {
            this.projectTrainingdata = projectTrainingdata;
        }

        public List<ByTrainIDResultBean> getByTrainIDResult() {
            return byTrainIDResult;
        }

        public void setByTrainIDResult(List<ByTrainIDResultBean> byTrainIDResult) {
            this.byTrainIDResult = byTrainIDResult;
        }

        /**
         * Mixes strings with primitives. The primitives trainingtime, pageSize, pageNum and
         * trainingduration read 0 when never set, so a zero cannot be told apart from an absent
         * value.
         */
        public static class ProjectTrainingdataBean {

            private String fid;
            private String trainingtypecode;
            /**
             * The only long field here. Nothing in this class converts, bounds or checks it.
             */
            private long trainingtime;
            private String projectcode;
            private String description;
            /**
             * pageSize and pageNum are carried like any other field, and this class does no paging
             * with them.
             */
            private int pageSize;
            private String stUp;
            private String delFlag;
            private String trainorg;
            private int pageNum;
            private String userId;
            private String trainaddr;
            private String officeId;
            private String trainAtt;
            private String trainer;
            private String trainingname;
            private int trainingduration;
            /**
             * A single string, not a list. If it holds several entries, splitting them is left to
             * callers.
             */
            private String workers;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getTrainingtypecode() {
                return trainingtypecode;
            }

            public void setTrainingtypecode(String trainingtypecode) {
                this.trainingtypecode = trainingtypecode;
            }

            /**
             * Returns 0 when setTrainingtime was never called.
             */
            public long getTrainingtime() {
                return trainingtime;
            }

            public void setTrainingtime(long trainingtime) {
                this.trainingtime = trainingtime;
            }

            public String getProjectcode() {
                return projectcode;
            }

            public void setProjectcode(String projectcode) {
                this.projectcode = projectcode;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public String getStUp() {
                return stUp;
            }

            public void setStUp(String stUp) {
                this.stUp = stUp;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getTrainorg() {
                return trainorg;
            }

            public void setTrainorg(String trainorg) {
                this.trainorg = trainorg;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTrainaddr() {
                return trainaddr;
            }

            public void setTrainaddr(String trainaddr) {
                this.trainaddr = trainaddr;
            }

            public String getOfficeId() {
                return officeId;
            }

            public void setOfficeId(String officeId) {
                this.officeId = officeId;
            }

            public String getTrainAtt() {
                return trainAtt;
            }

            public void setTrainAtt(String trainAtt) {
                this.trainAtt = trainAtt;
            }

            public String getTrainer() {
                return trainer;
            }

            public void setTrainer(String trainer) {
                this.trainer = trainer;
            }

            public String getTrainingname() {
                return trainingname;
            }

            public void setTrainingname(String trainingname) {
                this.trainingname = trainingname;
            }

            /**
             * Returns 0 when no duration was set, the same as an explicit 0.
             */
            public int getTrainingduration() {
                return trainingduration;
            }

            public void setTrainingduration(int trainingduration) {
                this.trainingduration = trainingduration;
            }

            public String getWorkers() {
                return workers;
            }

            /**
             * Stores the string unchanged, null included.
             */
            public void setWorkers(String workers) {
                this.workers = workers;
            }
        }

        /**
         * One result row. Its trainid and projectcode are plain strings, and nothing here checks
         * them against the ProjectTrainingdataBean in the same DataBean.
         */
        public static class ByTrainIDResultBean {

            private String fid;
            private String trainid;
            private String idcardnumber;
            private String projectcode;
            private int pageSize;
            private String workername;
            private String delFlag;
            private String userId;
            private String projectworkerid;
            private int pageNum;
            private String idcardtype;
            /**
             * A double, so fractional scores are kept. An unset score reads 0.0.
             */
            private double trainscore;
            private String officeId;
            /**
             * A bare int whose values are neither defined nor checked in this class.
             */
            private int ishg;

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public String getTrainid() {
                return trainid;
            }

            public void setTrainid(String trainid) {
                this.trainid = trainid;
            }

            public String getIdcardnumber() {
                return idcardnumber;
            }

            public void setIdcardnumber(String idcardnumber) {
                this.idcardnumber = idcardnumber;
            }

            public String getProjectcode() {
                return projectcode;
            }

            public void setProjectcode(String projectcode) {
                this.projectcode = projectcode;
            }

            /**
             * Like the training record, this row carries its own pageSize and pageNum, each
             * reading 0 when unset.
             */
            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public String getWorkername() {
                return workername;
            }

            public void setWorkername(String workername) {
                this.workername = workername;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getProjectworkerid() {
                return projectworkerid;
            }

            public void setProjectworkerid(String projectworkerid) {
                this.projectworkerid = projectworkerid;
            }

            public int getPageNum() {
                return pageNum;
            }

            public void setPageNum(int pageNum) {
                this.pageNum = pageNum;
            }

            public String getIdcardtype() {
                return idcardtype;
            }

            public void setIdcardtype(String idcardtype) {
                this.idcardtype = idcardtype;
            }

            /**
             * Returns the score exactly as set, with no rounding, and 0.0 if it was never set.
             */
            public double getTrainscore() {
                return trainscore;
            }

            public void setTrainscore(double trainscore) {
                this.trainscore = trainscore;
            }

            public String getOfficeId() {
                return officeId;
            }

            public void setOfficeId(String officeId) {
                this.officeId = officeId;
            }

            /**
             * Returns 0 when ishg was never set, the same as an explicit 0.
             */
            public int getIshg() {
                return ishg;
            }

            /**
             * Accepts any int, with no range check.
             */
            public void setIshg(int ishg) {
                this.ishg = ishg;
            }
        }
    }
}
