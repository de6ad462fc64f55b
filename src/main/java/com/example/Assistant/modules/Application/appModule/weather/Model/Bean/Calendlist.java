/*
 * Holds one day's weather row from the calendarList array, which calendFragment fills through
 * JSON.parseArray using these setters. calendFragment compares sdateTimesAndroid against unpadded
 * year-month-day strings. Every value, temperatures included, is kept as a String exactly as
 * received.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model.Bean;

public class Calendlist {
    //白天温度

    private String dayTemp;

    public String getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(String dayTemp) {
        this.dayTemp = dayTemp;
    }

    //夜晚天气
    private String nightRegime;

    public String getNightRegime() {
        return nightRegime;
    }

    public void setNightRegime(String nightRegime) {
        this.nightRegime = nightRegime;
    }

    //时间
    private String sdateTimesAndroid;

    public String getSdateTimesAndroid() {
        return sdateTimesAndroid;
    }

    public void setSdateTimesAndroid(String sdateTimesAndroid) {
        this.sdateTimesAndroid = sdateTimesAndroid;
    }

    //白天天气
    private String dayRegime;

    public String getDayRegime() {
        return dayRegime;
    }

    public void setDayRegime(String dayRegime) {
        this.dayRegime = dayRegime;
    }

    //夜晚温度
    private String nightTemp;

    public String getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(String nightTemp) {
        this.nightTemp = nightTemp;
    }
}
