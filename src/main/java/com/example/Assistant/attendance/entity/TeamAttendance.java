/*
 * Holds the team attendance report for a date range. Its data combines the department list, a
 * daily head-count series, the overall rate for the period and one statistics row per person.
 * Unlike the list replies, data here is a single object, so getData() returns one DataBean and not
 * a list. The daily counts in RateBean are the only int values; sRate and the per-person counts
 * stay strings.
 */
package com.example.Assistant.attendance.entity;

import java.util.List;

/**
 * 团队考勤（getTeamAttendance，参数 startDate、endDate、work=部门 id）
 */
public class TeamAttendance {

    private String code;
    private String msg;
    private DataBean data;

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
        private List<TeamBean> team;//全部部门
        private List<RateBean> rate;//每天的出勤人数
        private String sRate;//期间出勤率
        private List<StatisticsListBean> statisticsList;//每人的统计

        public List<TeamBean> getTeam() {
            return team;
        }

        public List<RateBean> getRate() {
            return rate;
        }

        public String getSRate() {
            return sRate;
        }

        public List<StatisticsListBean> getStatisticsList() {
            return statisticsList;
        }

        public static class TeamBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class RateBean {
            /**
             * Month and day only, so these labels alone cannot order days across a year end.
             */
            private String createTime;//日期 MM-dd
            private int attendanceNumber;//当天出勤人数

            public String getCreateTime() {
                return createTime;
            }

            public int getAttendanceNumber() {
                return attendanceNumber;
            }
        }

        public static class StatisticsListBean {
            private String name;
            private String team;//部门名称
            /**
             * Per-person counts kept as text; they match the fields of the same names in
             * TodayAttedndance's StatisticsBean.
             */
            private String normal;
            private String leaveEarly;
            private String beLate;
            private String absenteeism;

            public String getName() {
                return name;
            }

            public String getTeam() {
                return team;
            }

            public String getNormal() {
                return normal;
            }

            public String getLeaveEarly() {
                return leaveEarly;
            }

            public String getBeLate() {
                return beLate;
            }

            public String getAbsenteeism() {
                return absenteeism;
            }
        }
    }
}
