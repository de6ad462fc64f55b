/*
 * Groups team attendance results: per-category statistics, two totals kept as strings, and the
 * per-member rows shown by the team report adapter.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

import java.util.List;

public class ZhgdDeviceWorkTameStatisticsData {

    private List<AttendanceStatistics> attendanceStatistics;
    /**
     * Both totals are strings, so a caller must parse them before doing any arithmetic.
     */
    private String sum;
    private String attendanceSum;
    /**
     * Per-member records, the list type the team adapter takes.
     */
    private List<ZhgdDeviceWorkStaistics> list;

    public List<AttendanceStatistics> getAttendanceStatistics() {
        return attendanceStatistics;
    }

    public void setAttendanceStatistics(List<AttendanceStatistics> attendanceStatistics) {
        this.attendanceStatistics = attendanceStatistics;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getAttendanceSum() {
        return attendanceSum;
    }

    public void setAttendanceSum(String attendanceSum) {
        this.attendanceSum = attendanceSum;
    }

    public List<ZhgdDeviceWorkStaistics> getList() {
        return list;
    }

    public void setList(List<ZhgdDeviceWorkStaistics> list) {
        this.list = list;
    }
}
