/*
 * Holds one member's row in the team attendance statistics. It says who the member is (userId,
 * name, and work type or department) and gives four tallies for the period: normal, late, early
 * leave and absence. Each is kept as a string, so totals or sorting need parsing first.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 团队考勤中一个人的统计
 */
public class ZhgdDeviceWorkStaistics {

    private String userId;
    private String name;
    private String work;//工种/部门
    /**
     * The four tallies arrive already counted; this class does no arithmetic on them.
     */
    private String normal;
    private String beLate;
    private String leaveEarly;
    private String absenteeism;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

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
