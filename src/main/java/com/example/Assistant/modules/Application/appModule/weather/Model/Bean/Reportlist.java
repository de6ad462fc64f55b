/*
 * Holds one day of a weather report: its date string, the day and night weather descriptions and a
 * weathersId, each kept as received in a get/set pair.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model.Bean;

public class Reportlist {
    //时间
    private String sdateTimes;

    public String getSdateTimes() {
        return sdateTimes;
    }

    public void setSdateTimes(String sdateTimes) {
        this.sdateTimes = sdateTimes;
    }
    //夜晚天气
    private String nightRegime;

    public String getNightRegime() {
        return nightRegime;
    }

    public void setNightRegime(String nightRegime) {
        this.nightRegime = nightRegime;
    }

    //白天天气
    private String dayRegime;

    public String getDayRegime() {
        return dayRegime;
    }

    public void setDayRegime(String dayRegime) {
        this.dayRegime = dayRegime;
    }

    /**
     * weathersId is a String with no format check, so it is passed on exactly as set.
     */
    private String weathersId;

    public String getWeathersId() {
        return weathersId;
    }

    public void setWeathersId(String weathersId) {
        this.weathersId = weathersId;
    }
}
