/*
 * Carries one person's attendance report: a summary record plus separate week-entry lists for late
 * arrivals, early leaves and absences. All of these are exposed through plain getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

import java.util.List;

public class ZhgdDeviceWorkMineStatisticsData {

    /**
     * The same record type the team adapter shows as one row per member.
     */
    private ZhgdDeviceWorkStaistics statistics;
    /**
     * Each list holds ZhgdDeviceWorkWeek entries, the type the personal report adapter renders,
     * and stays null until it is set.
     */
    private List<ZhgdDeviceWorkWeek> beLateList;
    private List<ZhgdDeviceWorkWeek> leaveEarlyList;
    private List<ZhgdDeviceWorkWeek> absenteeismList;

    public ZhgdDeviceWorkStaistics getStatistics() {
        return statistics;
    }

    public void setStatistics(ZhgdDeviceWorkStaistics statistics) {
        this.statistics = statistics;
    }

    public List<ZhgdDeviceWorkWeek> getBeLateList() {
        return beLateList;
    }

    public void setBeLateList(List<ZhgdDeviceWorkWeek> beLateList) {
        this.beLateList = beLateList;
    }

    public List<ZhgdDeviceWorkWeek> getLeaveEarlyList() {
        return leaveEarlyList;
    }

    public void setLeaveEarlyList(List<ZhgdDeviceWorkWeek> leaveEarlyList) {
        this.leaveEarlyList = leaveEarlyList;
    }

    public List<ZhgdDeviceWorkWeek> getAbsenteeismList() {
        return absenteeismList;
    }

    public void setAbsenteeismList(List<ZhgdDeviceWorkWeek> absenteeismList) {
        this.absenteeismList = absenteeismList;
    }
}
