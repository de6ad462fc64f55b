/*
 * Holds the report-status reply: code and msg give the outcome, and data carries per-status
 * headcounts beside a pageList that has one page of people and nextPage for the following request.
 * Each ListBean holds a person's report state stUp, the failure remarks, and the same eleven team,
 * work and contact fields that the short constructor of PersonInfo.DataBean takes.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 上报状态（api/getReportSt）：data.pageList 为人员，update / notUpdate / failed 为各状态人数
 */
public class PersonStatus {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Plain int counters that read 0 when absent; they are kept apart from pageList and are
         * not derived from its entries.
         */
        private int update;
        private int notUpdate;
        private int failed;
        /**
         * Null until set; reading data.getPageList().getList() needs a null check at each step.
         */
        private PageListBean pageList;

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public int getNotUpdate() {
            return notUpdate;
        }

        public void setNotUpdate(int notUpdate) {
            this.notUpdate = notUpdate;
        }

        public int getFailed() {
            return failed;
        }

        public void setFailed(int failed) {
            this.failed = failed;
        }

        public PageListBean getPageList() {
            return pageList;
        }

        public void setPageList(PageListBean pageList) {
            this.pageList = pageList;
        }

        public static class PageListBean {
            /**
             * Unlike PersonOfClass.DataBean, this page has no lastPage flag, only nextPage.
             */
            private int nextPage;
            /**
             * Null until set, so callers guard against null as well as an empty list.
             */
            private List<ListBean> list;

            public int getNextPage() {
                return nextPage;
            }

            public void setNextPage(int nextPage) {
                this.nextPage = nextPage;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * stUp：0 未上报，1 已上报，2 上报失败；remarks 为失败原因
             */
            public static class ListBean {
                private String id;
                private String name;
                /**
                 * The only image field on a list item; identity-card images are on PersonInfo
                 * only.
                 */
                private String photo;
                private String phone;
                /**
                 * Text, so compare with "0", "1" or "2" as strings; a null or other value matches
                 * none of the three states.
                 */
                private String stUp;
                /**
                 * Carries the failure reason, so it is only meaningful when stUp is "2".
                 */
                private String remarks;
                /**
                 * Holds just an id, with no card number or issuer on this type.
                 */
                private String bankId;
                private String teamId;
                private String teamName;
                private String workId;
                private String workName;
                /**
                 * insurance and usertype are ints and read 0 when missing.
                 */
                private int insurance;
                private String personUnit;
                /**
                 * A String here as in PersonInfo.DataBean, so the value passes across without
                 * conversion.
                 */
                private String isLeader;
                private int usertype;
                /**
                 * Kept as a String to match PersonInfo.DataBean, so it goes straight into that
                 * constructor.
                 */
                private String threeEdu;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPhoto() {
                    return photo;
                }

                public void setPhoto(String photo) {
                    this.photo = photo;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getStUp() {
                    return stUp;
                }

                public void setStUp(String stUp) {
                    this.stUp = stUp;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getBankId() {
                    return bankId;
                }

                public void setBankId(String bankId) {
                    this.bankId = bankId;
                }

                public String getTeamId() {
                    return teamId;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public String getTeamName() {
                    return teamName;
                }

                public void setTeamName(String teamName) {
                    this.teamName = teamName;
                }

                public String getWorkId() {
                    return workId;
                }

                public void setWorkId(String workId) {
                    this.workId = workId;
                }

                public String getWorkName() {
                    return workName;
                }

                public void setWorkName(String workName) {
                    this.workName = workName;
                }

                public int getInsurance() {
                    return insurance;
                }

                public void setInsurance(int insurance) {
                    this.insurance = insurance;
                }

                public String getPersonUnit() {
                    return personUnit;
                }

                public void setPersonUnit(String personUnit) {
                    this.personUnit = personUnit;
                }

                public String getIsLeader() {
                    return isLeader;
                }

                public void setIsLeader(String isLeader) {
                    this.isLeader = isLeader;
                }

                public int getUsertype() {
                    return usertype;
                }

                public void setUsertype(int usertype) {
                    this.usertype = usertype;
                }

                public String getThreeEdu() {
                    return threeEdu;
                }

                public void setThreeEdu(String threeEdu) {
                    this.threeEdu = threeEdu;
                }
            }
        }
    }
}
