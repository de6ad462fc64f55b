/*
 * Holds the attendance-rule list reply; each DataBean is one rule with its work hours, weekdays,
 * check-in radius and place, the departments it covers, and its two policy texts. DataBean is
 * Serializable and not Parcelable, so BaseActivity.createIntent puts a whole rule into an Intent
 * through its Serializable branch. Only workDate and teamName have setters, so they are the only
 * fields code can change after the reply is parsed; the other fields are only read.
 */
package com.example.Assistant.attendance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤规则列表（inquireRule）
 */
public class AttendanceRule {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String name;//规则名称
        private String workTime;//上班时间 HH:mm
        private String closingTime;//下班时间 HH:mm
        /**
         * For example "0,1,2,3,4" means Monday to Friday.
         */
        private String workDate;//工作日，逗号分隔，0 为星期一
        private String scope;//打卡范围（米）
        private String location;//打卡地点
        /**
         * Coordinates of the check-in place, held as text like every other field here.
         */
        private String longitude;
        private String latitude;
        /**
         * For example "3,7" covers departments 3 and 7, and "All" covers every department.
         */
        private String team;//适用部门 id，逗号分隔，All 为全部部门
        /**
         * Display names for the ids in team; it has a setter, so it can be filled in after
         * parsing.
         */
        private String teamName;
        private String disciplinaryDefinition;//制度
        private String loosePolicy;//政策
        /**
         * A string and not a boolean, so it is tested as text, e.g. "true".equals(getIsdefault()).
         */
        private String isdefault;//"true" 为默认规则

        /**
         * 新建规则：只带制度与政策
         */
        public DataBean(String disciplinaryDefinition, String loosePolicy) {
            // Every other field, id included, stays null, so toString on such a rule prints
            // id='null'.
            this.disciplinaryDefinition = disciplinaryDefinition;
            this.loosePolicy = loosePolicy;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getClosingTime() {
            return closingTime;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }

        public String getScope() {
            return scope;
        }

        public String getLocation() {
            return location;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getTeam() {
            return team;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getDisciplinaryDefinition() {
            return disciplinaryDefinition;
        }

        public String getLoosePolicy() {
            return loosePolicy;
        }

        public String getIsdefault() {
            return isdefault;
        }

        @Override
        public String toString() {
            // Leaves out the coordinates, teamName, the two policy texts and isdefault.
            return "DataBean{id='" + id + "', name='" + name + "', workTime='" + workTime + "', closingTime='" + closingTime
                    + "', workDate='" + workDate + "', scope='" + scope + "', location='" + location + "', team='" + team + "'}";
        }
    }
}
