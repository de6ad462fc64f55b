/*
 * A plain bean with one project entry, an id and a display name, read and written only through its
 * getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model.Bean;

/**
 * 天气预报首页的项目下拉列表（firstWeathersView 返回的 officeList）
 */
public class WeatherHomeXl {
    private String officeId;
    private String officeName;

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
