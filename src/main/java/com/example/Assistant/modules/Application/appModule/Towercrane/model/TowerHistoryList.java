/*
 * Holds one tower history record as plain string fields with getters and setters, such as weight,
 * amplitude, rotation, height, dip, wind speed, date and time, plus per-record warning values. It
 * does no parsing or checking, and every field stays null until set. The warning values come in
 * two separate sets of fields whose names differ in spelling or case. A value stored through one
 * accessor is not visible through its counterpart.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.model;

public class TowerHistoryList {
    String weight;
    String date;
    /**
     * The capitalised names let the setters assign without `this.`, because the lower-case
     * parameter does not shadow the field.
     */
    String WeightWarn;
    String AmplitudeWarn;

    public String getAmplitudeWarn() {
        return AmplitudeWarn;
    }

    public void setAmplitudeWarn(String amplitudeWarn) {
        AmplitudeWarn = amplitudeWarn;
    }

    public String getHeightWarn() {
        return heightWarn;
    }

    public void setHeightWarn(String heightWarn) {
        this.heightWarn = heightWarn;
    }

    /**
     * Belongs with the `WeightWarn`/`AmplitudeWarn` group and is read only through
     * `getHeightWarn`.
     */
    String heightWarn;

    public String getWeightWarn() {
        return WeightWarn;
    }

    public void setWeightWarn(String weightWarn) {
        WeightWarn = weightWarn;
    }

    public String getWeightWran() {
        return WeightWran;
    }

    public void setWeightWran(String weightWran) {
        WeightWran = weightWran;
    }

    /**
     * A field separate from `WeightWarn`. `setWeightWran("1")` leaves `getWeightWarn()` returning
     * whatever it held before, for example null.
     */
    String WeightWran;

    public String getHeightWran() {
        return heightWran;
    }

    public void setHeightWran(String heightWran) {
        this.heightWran = heightWran;
    }

    /**
     * A field separate from `heightWarn`. Each of the two has its own getter and setter.
     */
    String heightWran;

    public String getAmplitudeWran() {
        return AmplitudeWran;
    }

    public void setAmplitudeWran(String amplitudeWran) {
        AmplitudeWran = amplitudeWran;
    }

    /**
     * A field separate from `AmplitudeWarn`, so callers must read the same name they wrote.
     */
    String AmplitudeWran;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getSpecified_weight() {
        return specified_weight;
    }

    public void setSpecified_weight(String specified_weight) {
        this.specified_weight = specified_weight;
    }

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDip() {
        return dip;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The measurement fields are declared after their accessors. Like the rest, they are raw
     * strings, so a unit or number format is whatever the setter was given.
     */
    String amplitude;
    String specified_weight;
    String rotation;
    String dip;
    String wind_speed;
    String time;
    String height;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
