/*
 * Holds one attendance summary of five int tallies that default to 0 and three String fields that
 * default to null, each with a bare getter and setter and no cross-checks.
 */
package com.example.Assistant.modules.Projects.entities;

/**
 * 移动考勤统计
 */
public class WorkMobileStaistics {
    //正常
    private int normal;
    //迟到
    private int beLate;
    //早退
    private int leaveEarly;
    //旷工
    private int absenteeism;
    //出差
    private int legwork;
    //区域考勤
    private String areaAttendance;
    //缺卡
    private String lackCard;
    //汇总
    private String sum;

    /**
     * An int tally holds only whole counts, and a never-set tally reads 0.
     */
    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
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

    public int getAbsenteeism() {
        return absenteeism;
    }

    public void setAbsenteeism(int absenteeism) {
        this.absenteeism = absenteeism;
    }

    public int getLegwork() {
        return legwork;
    }

    public void setLegwork(int legwork) {
        this.legwork = legwork;
    }

    /**
     * areaAttendance, lackCard and sum are Strings, so unlike the five ints they may be null or
     * carry any text; nothing here parses them or checks sum against the int tallies.
     */
    public String getAreaAttendance() {
        return areaAttendance;
    }

    public void setAreaAttendance(String areaAttendance) {
        this.areaAttendance = areaAttendance;
    }

    public String getLackCard() {
        return lackCard;
    }

    public void setLackCard(String lackCard) {
        this.lackCard = lackCard;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
