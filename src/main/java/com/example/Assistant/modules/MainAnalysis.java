/*
 * Carries the home-page statistics result as plain data: a message string, a code string and a
 * DataBean. DataBean groups four sections: team attendance-state counts, secure and quality counts
 * that share one field layout, and attendance totals with a list of per-work-name counts. Every
 * class only stores and returns values through getters and setters, with no validation, parsing or
 * derived fields. The nested classes are static, so each can be created on its own without an
 * enclosing instance.
 */
package com.example.Assistant.modules;

import java.util.List;

//首页统计分析实体类

public class MainAnalysis {

    /**
     * Response status text; it is null until set, as are code and data.
     */
    private String msg;
    private String code;
    /**
     * Holds every statistics section; callers chaining getData().getTeam() and similar calls must
     * handle a null here and in each section field.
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
     * Groups the four statistics sections; each reference stays null unless set, and nothing
     * checks that the sections agree with one another.
     */
    public static class DataBean {

        private TeamBean team;
        private SecureBean secure;
        private AttendanceBean attendance;
        private QualityBean quality;

        public TeamBean getTeam() {
            return team;
        }

        public void setTeam(TeamBean team) {
            this.team = team;
        }

        public SecureBean getSecure() {
            return secure;
        }

        public void setSecure(SecureBean secure) {
            this.secure = secure;
        }

        public AttendanceBean getAttendance() {
            return attendance;
        }

        public void setAttendance(AttendanceBean attendance) {
            this.attendance = attendance;
        }

        public QualityBean getQuality() {
            return quality;
        }

        public void setQuality(QualityBean quality) {
            this.quality = quality;
        }

        public static class TeamBean {

            /**
             * Counts default to 0 when never set, so an absent value and a real zero read the
             * same.
             */
            private int absenteeism;
            private int beLate;
            private int leaveEarly;
            private int legwork;
            private int normal;
            public int getNormal() {
                return normal;
            }

            public void setNormal(int normal) {
                this.normal = normal;
            }
            public int getLegwork() {
                return legwork;
            }

            public void setLegwork(int legwork) {
                this.legwork = legwork;
            }

            public int getAbsenteeism() {
                return absenteeism;
            }

            public void setAbsenteeism(int absenteeism) {
                this.absenteeism = absenteeism;
            }

            public int getBeLate() {
                return beLate;
            }

            public void setBeLate(int beLate) {
                this.beLate = beLate;
            }

            public int getLeaveEarly() {
                return leaveEarly;
            }

            public void setLeaveEarly(int leaveEarly) {
                this.leaveEarly = leaveEarly;
            }
        }

        public static class SecureBean {

            /**
             * Fields start with a capital letter, but the accessors use the usual bean names, so
             * getCount reads Count and setCount writes it.
             */
            private int Count;
            private int RecTotal;
            private int Num;
            private int UnRect;
            private int Overtime;
            private int Recting;
            private int Complete;
            /**
             * The only lower-case field here; its accessors are getIng and setIng.
             */
            private int ing;

            public int getOvertime() {
                return Overtime;
            }

            public void setOvertime(int overtime) {
                // Assigns without this because Java names are case-sensitive: the parameter
                // overtime does not shadow the field Overtime.
                Overtime = overtime;
            }

            public int getIng() {
                return ing;
            }

            public void setIng(int ing) {
                this.ing = ing;
            }

            public int getComplete() {
                return Complete;
            }

            public void setComplete(int complete) {
                Complete = complete;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int num) {
                Num = num;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                Count = count;
            }

            public int getRecTotal() {
                return RecTotal;
            }

            public void setRecTotal(int recTotal) {
                RecTotal = recTotal;
            }

            public int getUnRect() {
                return UnRect;
            }

            public void setUnRect(int unRect) {
                UnRect = unRect;
            }

            public int getRecting() {
                return Recting;
            }

            public void setRecting(int recting) {
                Recting = recting;
            }
        }

        public static class AttendanceBean {

            /**
             * No relation between sumCount, queryOneDayCount and the list entries is enforced;
             * sumCount need not equal the sum of the entries' counts.
             */
            private int sumCount;
            private int queryOneDayCount;
            private List<WorkNameAndCountListBean> workNameAndCountList;

            public int getSumCount() {
                return sumCount;
            }

            public void setSumCount(int sumCount) {
                this.sumCount = sumCount;
            }

            public int getQueryOneDayCount() {
                return queryOneDayCount;
            }

            public void setQueryOneDayCount(int queryOneDayCount) {
                this.queryOneDayCount = queryOneDayCount;
            }

            public List<WorkNameAndCountListBean> getWorkNameAndCountList() {
                return workNameAndCountList;
            }

            /**
             * Stores the caller's list reference itself, so later changes the caller makes to that
             * list show through getWorkNameAndCountList.
             */
            public void setWorkNameAndCountList(List<WorkNameAndCountListBean> workNameAndCountList) {
                this.workNameAndCountList = workNameAndCountList;
            }

            /**
             * Pairs one work name with its count; the list may hold several entries with the same
             * name, since nothing merges or rejects them.
             */
            public static class WorkNameAndCountListBean {

                private String workName;
                private int count;

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public String getWorkName() {
                    return workName;
                }

                public void setWorkName(String workName) {
                    this.workName = workName;
                }
            }
        }

        /**
         * Has the same eight fields and accessors as SecureBean but is a separate type, so a
         * change made to one class does not carry over to the other.
         */
        public static class QualityBean {

            private int Count;
            private int RecTotal;
            private int Num;
            private int UnRect;
            private int Overtime;
            private int Recting;
            private int Complete;
            private int ing;

            public int getOvertime() {
                return Overtime;
            }

            public void setOvertime(int overtime) {
                // As in SecureBean, the lower-case parameter leaves the capitalised field
                // unshadowed, so no this is needed.
                Overtime = overtime;
            }

            public int getIng() {
                return ing;
            }

            public void setIng(int ing) {
                this.ing = ing;
            }

            public int getComplete() {
                return Complete;
            }

            public void setComplete(int complete) {
                Complete = complete;
            }

            public int getNum() {
                return Num;
            }

            public void setNum(int num) {
                Num = num;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int count) {
                // Count and Num are independent fields; setting one never updates the other.
                Count = count;
            }

            public int getRecTotal() {
                return RecTotal;
            }

            public void setRecTotal(int recTotal) {
                RecTotal = recTotal;
            }

            public int getUnRect() {
                return UnRect;
            }

            public void setUnRect(int unRect) {
                UnRect = unRect;
            }

            public int getRecting() {
                return Recting;
            }

            public void setRecting(int recting) {
                Recting = recting;
            }
        }
    }
}
