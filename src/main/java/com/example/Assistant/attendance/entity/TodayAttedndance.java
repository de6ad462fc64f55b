/*
 * Holds the user's own attendance reply, which has two parts. thatDayList holds today's clock
 * records in the same shape as DayOfMonthAttendance.DataBean. workStatistics holds this month's
 * totals and one dated list for each kind of problem. StatisticsBean gives the counts as strings.
 * BeLateListBean, LeaveEarlyListBean and AbsenteeismListBean give the days behind those counts,
 * and the late and early lists also carry a duration. The classes nest deeply, so today's first
 * record is read as getData().getThatDayList().get(0).
 */
package com.example.Assistant.attendance.entity;

import java.util.List;

/**
 * 我的考勤（getMyAttendance）：今日签到签退记录与当月考勤统计
 */
public class TodayAttedndance {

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
        /**
         * The monthly part: totals in statistics, plus the dated lists those totals count.
         */
        private WorkStatisticsBean workStatistics;
        private List<ThatDayListBean> thatDayList;

        public WorkStatisticsBean getWorkStatistics() {
            return workStatistics;
        }

        public List<ThatDayListBean> getThatDayList() {
            return thatDayList;
        }

        public static class WorkStatisticsBean {
            private StatisticsBean statistics;
            private List<BeLateListBean> beLateList;
            private List<LeaveEarlyListBean> leaveEarlyList;
            private List<AbsenteeismListBean> absenteeismList;

            public StatisticsBean getStatistics() {
                return statistics;
            }

            public List<BeLateListBean> getBeLateList() {
                return beLateList;
            }

            public List<LeaveEarlyListBean> getLeaveEarlyList() {
                return leaveEarlyList;
            }

            public List<AbsenteeismListBean> getAbsenteeismList() {
                return absenteeismList;
            }

            /**
             * Counts arrive as strings such as "2", so they are parsed with Integer.parseInt
             * before any arithmetic or comparison.
             */
            public static class StatisticsBean {
                private String normal;//正常天数
                private String beLate;//迟到次数
                private String leaveEarly;//早退次数
                private String absenteeism;//缺勤次数

                public String getNormal() {
                    return normal;
                }

                public String getBeLate() {
                    return beLate;
                }

                public String getLeaveEarly() {
                    return leaveEarly;
                }

                public String getAbsenteeism() {
                    return absenteeism;
                }
            }

            public static class BeLateListBean {
                private String time;//日期
                /**
                 * Example: "3" is Wednesday, because counting starts at 0 for Sunday.
                 * AttendanceRule's workDate starts at 0 for Monday instead, so the two cannot be
                 * compared directly.
                 */
                private String week;//星期，0 为星期天
                private String hour;//迟到时长

                public String getTime() {
                    return time;
                }

                public String getWeek() {
                    return week;
                }

                public String getHour() {
                    return hour;
                }
            }

            public static class LeaveEarlyListBean {
                private String time;
                /**
                 * Same weekday numbering as BeLateListBean, with 0 for Sunday.
                 */
                private String week;
                private String hour;//早退时长

                public String getTime() {
                    return time;
                }

                public String getWeek() {
                    return week;
                }

                public String getHour() {
                    return hour;
                }
            }

            /**
             * Absences carry only a date and a weekday, with no duration.
             */
            public static class AbsenteeismListBean {
                private String time;
                private String week;

                public String getTime() {
                    return time;
                }

                public String getWeek() {
                    return week;
                }
            }
        }

        /**
         * Field for field the same as DayOfMonthAttendance.DataBean, but a separate type, so code
         * that renders both must accept each class.
         */
        public static class ThatDayListBean {
            private String type;//0 签到，1 签退
            private String clockType;//0 正常，1 迟到，2 早退
            private String createTime;//毫秒
            private String remarks;
            private String location;
            private String filePate;//图片路径，逗号分隔

            public String getType() {
                return type;
            }

            public String getClockType() {
                return clockType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getLocation() {
                return location;
            }

            public String getFilePate() {
                return filePate;
            }
        }
    }
}
