/*
 * Holds one day's full forecast: week day, date, day and night weather and temperatures, wind
 * directions and speed, air quality, a range in minMax and an area in areaCord. Every value is a
 * String with no parsing, so temperatures and speeds keep whatever text they were given.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model.Bean;

public class WeatherHome {

    //该天是星期几
    String weeks;
    //时间
    String sdateTimes;
    String weathersId;
    //夜晚天气
    String nightRegime;
    //白天天气
    String dayRegime;
    //夜晚温度
    String nightTemp;
    //未来温度
    String minMax;
    //空气质量
    String airQuality;
    //夜晚风向
    String nightDirection;
    //白天风向
    String dayDirection;
    /**
     * dayTemp pairs with nightTemp above; both are Strings, so comparing them orders them as text,
     * not by number.
     */
    String dayTemp;
    String windSpeed;
    //区域
    String areaCord;

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getMinMax() {
        return minMax;
    }

    public void setMinMax(String minMax) {
        this.minMax = minMax;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }


    public String getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(String dayTemp) {
        this.dayTemp = dayTemp;
    }

    public String getDayDirection() {
        return dayDirection;
    }

    public void setDayDirection(String dayDirection) {
        this.dayDirection = dayDirection;
    }

    public String getNightDirection() {
        return nightDirection;
    }

    public void setNightDirection(String nightDirection) {
        this.nightDirection = nightDirection;
    }

    public String getAreaCord() {
        return areaCord;
    }

    public void setAreaCord(String areaCord) {
        this.areaCord = areaCord;
    }

    public String getWeathersId() {
        return weathersId;
    }

    public void setWeathersId(String weathersId) {
        this.weathersId = weathersId;
    }

    public String getNightRegime() {
        return nightRegime;
    }

    public void setNightRegime(String nightRegime) {
        this.nightRegime = nightRegime;
    }

    public String getSdateTimes() {
        return sdateTimes;
    }

    public void setSdateTimes(String sdateTimes) {
        this.sdateTimes = sdateTimes;
    }

    public String getDayRegime() {
        return dayRegime;
    }

    public void setDayRegime(String dayRegime) {
        this.dayRegime = dayRegime;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(String nightTemp) {
        this.nightTemp = nightTemp;
    }
}
