/*
 * Carries one row of measuring history as strings parsed by Gson: a number, a status, and three
 * measured quantities, section, flatness and vertical. Each quantity is paired with a matching
 * standard field, for example flatness with flatnessStandard.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeasuringHistoryBean {

    /**
     * Every value, including the readings and their standards, is a String. Comparing a reading
     * against its standard therefore needs parsing first, because a plain string comparison orders
     * "10" before "9".
     */
    @SerializedName("flatness")
    @Expose
    private String flatness;
    /**
     * status is kept as free text, and no set of allowed values is enforced here.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sectionStandard")
    @Expose
    private String sectionStandard;
    /**
     * number is also a String, so leading zeros or non-digit characters survive parsing unchanged.
     */
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("flatnessStandard")
    @Expose
    private String flatnessStandard;
    @SerializedName("verticalStandard")
    @Expose
    private String verticalStandard;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("vertical")
    @Expose
    private String vertical;

    public String getVertical() {
        return vertical;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlatness() {
        return flatness;
    }

    public void setFlatness(String flatness) {
        this.flatness = flatness;
    }

    public String getSectionStandard() {
        return sectionStandard;
    }

    public void setSectionStandard(String sectionStandard) {
        this.sectionStandard = sectionStandard;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFlatnessStandard() {
        return flatnessStandard;
    }

    public void setFlatnessStandard(String flatnessStandard) {
        this.flatnessStandard = flatnessStandard;
    }

    public String getVerticalStandard() {
        return verticalStandard;
    }

    public void setVerticalStandard(String verticalStandard) {
        this.verticalStandard = verticalStandard;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

}
