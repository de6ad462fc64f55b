/*
 * Holds the figures of one staff analysis as a plain mutable bean: two headcount texts, male and
 * female totals, and three lists that break the staff down by team, by work type and by age range.
 * Every value is stored and returned exactly as given, so whatever fills the bean computes its
 * counts and rates. The three row types are inner, not static, classes, so each row must be
 * created through an existing instance, as in analysis.new PersonRecordAnalysisTeam().
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

public class PersonRecordAnalysis {
    /**
     * Both headcounts are kept as text rather than numbers, so any formatting is decided by the
     * code that sets them.
     */
    private String personLive; // 现场管理人员
    private String personCount; // 项目管理人员
    /**
     * The three lists stay null until set. Each getter hands back the very list reference it was
     * given, so edits made through a getter change this object.
     */
    private List<PersonRecordAnalysisTeam> team;
    private List<PersonRecordAnalysisWork> work;
    private List<PersonRecordAnalysisPerson> person;
    /**
     * Primitive totals default to 0, so an unset count reads the same as a real zero.
     */
    private int males;
    private int females;

    public String getPersonLive() {
        return personLive;
    }

    public void setPersonLive(String personLive) {
        this.personLive = personLive;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public List<PersonRecordAnalysisTeam> getTeam() {
        return team;
    }

    public void setTeam(List<PersonRecordAnalysisTeam> team) {
        this.team = team;
    }

    public List<PersonRecordAnalysisWork> getWork() {
        return work;
    }

    public void setWork(List<PersonRecordAnalysisWork> work) {
        this.work = work;
    }

    public List<PersonRecordAnalysisPerson> getPerson() {
        return person;
    }

    public void setPerson(List<PersonRecordAnalysisPerson> person) {
        this.person = person;
    }

    public int getMales() {
        return males;
    }

    public void setMales(int males) {
        this.males = males;
    }

    public int getFemales() {
        return females;
    }

    public void setFemales(int females) {
        this.females = females;
    }


    /**
     * One row per team. Nothing here derives rate from attendanceCont and counts, and each setter
     * stores just what it receives.
     */
    public class PersonRecordAnalysisTeam {
        private String teamName;
        private int attendanceCont; // 出勤人数
        private String rate; // 总占比

        private int counts;      //总人数


        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getAttendanceCont() {
            return attendanceCont;
        }

        public void setAttendanceCont(int attendanceCont) {
            this.attendanceCont = attendanceCont;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }
    }

    /**
     * Pairs a workName with a single int, duty, both stored as given.
     */
    public class PersonRecordAnalysisWork {
        private String workName;
        private int duty;

        public int getDuty() {
            return duty;
        }

        public void setDuty(int duty) {
            this.duty = duty;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }
    }

    /**
     * One row per ageRange. total, male and female are set independently, and nothing here ties
     * total to male plus female. rate is text, like the team rate.
     */
    public class PersonRecordAnalysisPerson {
        private String ageRange;
        private int total;
        private String rate;
        private int female;
        private int male;
        /**
         * type is a bare int with no values defined or checked in this class.
         */
        private int type;


        public String getAgeRange() {
            return ageRange;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getFemale() {
            return female;
        }

        public void setFemale(int female) {
            this.female = female;
        }

        public int getMale() {
            return male;
        }

        public void setMale(int male) {
            this.male = male;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
