/*
 * Gson model for the danger-source detail reply. Its data pairs a ledger entry (lwDanger) with the
 * source's list of past inspections (checkList). The ledger gives the name, kind, principal,
 * checker, timing check, plan and creator. Each inspection gives its id, time, timing check and
 * status.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 危险源详情：台账（lwDanger）与检查记录（checkList）
 */
public class DangerousCheckRecord {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LwDangerBean lwDanger;
        private List<CheckListBean> checkList;

        public LwDangerBean getLwDanger() {
            return lwDanger;
        }

        public List<CheckListBean> getCheckList() {
            return checkList;
        }

        public static class LwDangerBean {
            private String name;
            private String kindName;
            /**
             * "id,姓名"
             */
            private String principal;
            /**
             * Kept as a string, so its format is whatever the reply sends.
             */
            private String principalPhone;
            private String checker;
            private String checkPhone;
            private String timingCheck;
            private String constructionPlan;
            private String createName;
            /**
             * A string here, while CheckListBean.createTime is a long, so the two times need
             * different handling.
             */
            private String createTime;

            public String getName() {
                return name;
            }

            public String getKindName() {
                return kindName;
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

            public String getConstructionPlan() {
                return constructionPlan;
            }

            public String getCreateName() {
                return createName;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        public static class CheckListBean {
            private String id;
            /**
             * A number, unlike the ledger's string createTime.
             */
            private long createTime;
            private String timingCheck;
            /**
             * A status string per inspection. The code here does no mapping or checking of its
             * values.
             */
            private String status;

            public String getId() {
                return id;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getTimingCheck() {
                return timingCheck;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
