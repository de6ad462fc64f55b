/*
 * Holds the statistics data directly, without the code/msg wrapper the other replies use: overall
 * counts, a gender split with per-work counts in gwxx, per-team counts and age-band counts. Lists
 * are null until set, and each nested type is a name-and-count pair, so a series is built by
 * reading name and counts from each entry.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 人员统计（toolBuilder/lwryHomePage）：tcCount 在场人数，count 总人数，gwxx 性别与工种，teamInfoList 班组，age 年龄段
 */
public class PersonRecordStatistics {
    /**
     * Two independent ints; nothing here ties tcCount to count, and both read 0 when absent.
     */
    private int tcCount;
    private int count;
    private Gwxx gwxx;
    private List<TeamInfo> teamInfoList;
    private List<AgeInfo> age;

    public int getTcCount() {
        return tcCount;
    }

    public void setTcCount(int tcCount) {
        this.tcCount = tcCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Gwxx getGwxx() {
        return gwxx;
    }

    public void setGwxx(Gwxx gwxx) {
        this.gwxx = gwxx;
    }

    public List<TeamInfo> getTeamInfoList() {
        return teamInfoList;
    }

    public void setTeamInfoList(List<TeamInfo> teamInfoList) {
        this.teamInfoList = teamInfoList;
    }

    public List<AgeInfo> getAge() {
        return age;
    }

    public void setAge(List<AgeInfo> age) {
        this.age = age;
    }

    public static class Gwxx {
        /**
         * Plain counts; nothing in this class checks that man and woman add up to count.
         */
        private int man;
        private int woman;
        private List<WorkInfo> workList;

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public int getWoman() {
            return woman;
        }

        public void setWoman(int woman) {
            this.woman = woman;
        }

        public List<WorkInfo> getWorkList() {
            return workList;
        }

        public void setWorkList(List<WorkInfo> workList) {
            this.workList = workList;
        }
    }

    /**
     * Keeps the team id beside its name, so two teams with the same name stay apart.
     */
    public static class TeamInfo {
        private String id;
        private String name;
        private int counts;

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

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }
    }

    /**
     * Has no id, only a name, so entries are told apart by name alone.
     */
    public static class WorkInfo {
        private String name;
        private int counts;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }
    }

    public static class AgeInfo {
        /**
         * A String, not numbers, so bands cannot be sorted numerically without parsing it.
         */
        private String ageRange;
        private int count;

        public String getAgeRange() {
            return ageRange;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
