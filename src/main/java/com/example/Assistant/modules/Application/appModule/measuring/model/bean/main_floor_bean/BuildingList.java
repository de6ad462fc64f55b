/*
 * Carries one building's row of a measuring summary as parsed by Gson. The JSON keys percent,
 * building, standard, notStandard and officeId each fill the field of the same name, and a key
 * that is absent leaves its field null.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BuildingList {

    /**
     * percent arrives as a String, not a number, so any arithmetic on it needs parsing first.
     */
    @SerializedName("percent")
    @Expose
    private String percent;
    @SerializedName("building")
    @Expose
    private String building;
    /**
     * The counts are boxed Integer, so a missing standard or notStandard stays null rather than 0,
     * and unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("standard")
    @Expose
    private Integer standard;
    @SerializedName("notStandard")
    @Expose
    private Integer notStandard;

    @SerializedName("officeId")
    @Expose
    private String officeId;

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public Integer getNotStandard() {
        return notStandard;
    }

    public void setNotStandard(Integer notStandard) {
        this.notStandard = notStandard;
    }

}
