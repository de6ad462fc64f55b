/*
 * Holds the current user's totals for this month. Normal and absent are counted in days, late and
 * early leave in occurrences. All four are kept as text, so a view can show them directly but must
 * parse them for sums.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 当月考勤统计
 */
public class statistics {

    private String normal;//正常天数
    private String beLate;//迟到次数
    private String leaveEarly;//早退次数
    private String absenteeism;//缺勤天数

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getBeLate() {
        return beLate;
    }

    public void setBeLate(String beLate) {
        this.beLate = beLate;
    }

    public String getLeaveEarly() {
        return leaveEarly;
    }

    public void setLeaveEarly(String leaveEarly) {
        this.leaveEarly = leaveEarly;
    }

    public String getAbsenteeism() {
        return absenteeism;
    }

    public void setAbsenteeism(String absenteeism) {
        this.absenteeism = absenteeism;
    }
}
