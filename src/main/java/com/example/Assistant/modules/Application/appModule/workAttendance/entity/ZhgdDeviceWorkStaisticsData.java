/*
 * Pairs the list of one day's entries with an overall WorkStatistics object, and prints both
 * through toString.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.WorkStatistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.thatDayListbean;

import java.util.List;

public class ZhgdDeviceWorkStaisticsData {

    private List<thatDayListbean> thatDayList;
    private  WorkStatistics workStatistics;

    public List<thatDayListbean> getThatDayList() {
        return thatDayList;
    }

    public void setThatDayList(List<thatDayListbean> thatDayList) {
        this.thatDayList = thatDayList;
    }

    public WorkStatistics getWorkStatistics() {
        return workStatistics;
    }

    public void setWorkStatistics(WorkStatistics workStatistics) {
        this.workStatistics = workStatistics;
    }

    /**
     * Each field is printed through its own toString, so an unset field appears as "null".
     */
    @Override
    public String toString() {
        return "ZhgdDeviceWorkStaisticsData{" +
                "thatDayList=" + thatDayList +
                ", workStatistics=" + workStatistics +
                '}';
    }
}
