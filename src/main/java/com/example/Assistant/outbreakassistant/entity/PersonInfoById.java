/*
 * Maps a response envelope whose data part holds one person's identity strings and a list of
 * condition reports, exposed through getters only. baseInfo and conditionList are separate nested
 * objects, and either is null when the response omits it.
 */
package com.example.Assistant.outbreakassistant.entity;

import java.util.List;

/**
 * 一个人的基本信息及健康申报记录
 */
public class PersonInfoById {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BaseInfoBean baseInfo;
        private List<ConditionListBean> conditionList;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public List<ConditionListBean> getConditionList() {
            return conditionList;
        }

        public static class BaseInfoBean {
            private String name;
            private String phone;
            private String identity;
            private String officeName;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getIdentity() {
                return identity;
            }

            public String getOfficeName() {
                return officeName;
            }
        }

        public static class ConditionListBean {
            /**
             * A long, unlike the other report fields, so it defaults to 0 rather than null when
             * missing; this class sets no time unit.
             */
            private long reportTime;
            /**
             * Text, so it must be parsed before comparing it against any threshold.
             */
            private String temperature;
            /**
             * Raw codes kept as text; this class gives their values no meaning.
             */
            private String isContact;
            private String physicalCondition;

            public long getReportTime() {
                return reportTime;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getIsContact() {
                return isContact;
            }

            public String getPhysicalCondition() {
                return physicalCondition;
            }
        }
    }
}
