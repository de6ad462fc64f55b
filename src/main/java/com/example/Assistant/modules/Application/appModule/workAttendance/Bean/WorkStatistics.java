/*
 * Holds one attendance statistics result: a summary object plus three lists of ZhgdDeviceWorkWeek
 * records, for early leaves, absences and late arrivals. The getters and setters do no checks, so
 * each field stays null until it is set. toString labels the summary "zhgdDeviceWorkStaistics",
 * not the field name, which matters when searching logs.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.Bean;

import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkWeek;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.statistics;

import java.util.List;

public class WorkStatistics {
    /**
     * The field has the same name as its type. Java tells a type from a value by context, so the
     * declarations and the setter parameter compile without a clash.
     */
    private statistics statistics;

    public statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(statistics statistics) {
        this.statistics = statistics;
    }

    private List<ZhgdDeviceWorkWeek> leaveEarlyList;

    public List<ZhgdDeviceWorkWeek> getLeaveEarlyList() {
        return leaveEarlyList;
    }

    public void setLeaveEarlyList(List<ZhgdDeviceWorkWeek> leaveEarlyList) {
        this.leaveEarlyList = leaveEarlyList;
    }

    private List<ZhgdDeviceWorkWeek> absenteeismList;


    public List<ZhgdDeviceWorkWeek> getAbsenteeismList() {
        return absenteeismList;
    }

    public void setAbsenteeismList(List<ZhgdDeviceWorkWeek> absenteeismList) {
        this.absenteeismList = absenteeismList;
    }

    private List<ZhgdDeviceWorkWeek> beLateList;

    public List<ZhgdDeviceWorkWeek> getBeLateList() {
        return beLateList;
    }

    public void setBeLateList(List<ZhgdDeviceWorkWeek> beLateList) {
        this.beLateList = beLateList;
    }

    @Override
    public String toString() {
        return "WorkStatistics{" +
                "zhgdDeviceWorkStaistics=" + statistics +
                ", leaveEarlyList=" + leaveEarlyList +
                ", absenteeismList=" + absenteeismList +
                ", beLateList=" + beLateList +
                '}';
    }
}
