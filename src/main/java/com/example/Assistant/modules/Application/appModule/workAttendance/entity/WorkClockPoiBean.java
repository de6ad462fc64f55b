package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * Holds one place result with a title, a snippet and its coordinates, plus the selection flag that
 * the search list adapter toggles.
 */
public class WorkClockPoiBean {
    public String title;
    public String snippet;
    public double latitude;
    public double longitude;
    public boolean isClickable; //添加属性点击变化

}
