/*
 * Carries two groups of summary values side by side, plus a shared total. The weekly group has a
 * day label, a count, an attendance string, a weekly average and a list of ServiceAnaly entries.
 * The monthly group has the same shape. Each field has a plain getter and setter, and toString
 * prints all ten fields.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import java.util.ArrayList;

public class ServiceAnalyWeek {

    private int sumCount;// 总人数
    private String weeks;//周几
    private int count;//人数
    /**
     * Attendance is kept as a String, so any formatting such as a percent sign is whatever the
     * setter was given; nothing here parses it.
     */
    private String weeksAttendance;//出勤率
    /**
     * The per-day breakdown list starts empty and is package-visible, so code in this package can
     * reach it without the getter.
     */
    ArrayList<ServiceAnaly> workNamePercen = new ArrayList<>();

    /**
     * Averages are ints, so a fractional average cannot be held here.
     */
    private int weeksAverage;//周平均

    private String monthName;//月
    private String monthAttendance;//月出勤率
    /**
     * The monthly counterpart of workNamePercen, which also starts as an empty list.
     */
    ArrayList<ServiceAnaly> monthMethod = new ArrayList<>();

    private int monthMeav;//月平均

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getMonthAttendance() {
        return monthAttendance;
    }

    public void setMonthAttendance(String monthAttendance) {
        this.monthAttendance = monthAttendance;
    }

    public ArrayList<ServiceAnaly> getMonthMethod() {
        return monthMethod;
    }

    public void setMonthMethod(ArrayList<ServiceAnaly> monthMethod) {
        this.monthMethod = monthMethod;
    }

    public int getMonthMeav() {
        return monthMeav;
    }

    public void setMonthMeav(int monthMeav) {
        this.monthMeav = monthMeav;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getWeeksAverage() {
        return weeksAverage;
    }

    public void setWeeksAverage(int weeksAverage) {
        this.weeksAverage = weeksAverage;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWeeksAttendance() {
        return weeksAttendance;
    }

    public void setWeeksAttendance(String weeksAttendance) {
        this.weeksAttendance = weeksAttendance;
    }

    public ArrayList<ServiceAnaly> getWorkNamePercen() {
        return workNamePercen;
    }

    public void setWorkNamePercen(ArrayList<ServiceAnaly> workNamePercen) {
        this.workNamePercen = workNamePercen;
    }

    /**
     * String fields are wrapped in single quotes and lists use their own toString, so a null
     * string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ServiceAnalyWeek{" +
                "sumCount=" + sumCount +
                ", weeks='" + weeks + '\'' +
                ", count=" + count +
                ", weeksAttendance='" + weeksAttendance + '\'' +
                ", workNamePercen=" + workNamePercen +
                ", weeksAverage=" + weeksAverage +
                ", monthName='" + monthName + '\'' +
                ", monthAttendance='" + monthAttendance + '\'' +
                ", monthMethod=" + monthMethod +
                ", monthMeav=" + monthMeav +
                '}';
    }

}
