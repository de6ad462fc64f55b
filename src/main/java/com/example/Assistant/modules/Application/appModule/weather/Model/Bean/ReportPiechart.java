/*
 * Carries weather statistics for five categories: rain, fine, snowy, gale and cloudy. Each
 * category has a day count stored as a double and a share stored as a float. Each field is a plain
 * get/set pair with no link to the others, so nothing here derives a percent from its count or
 * checks that the five shares add up. Unset fields read as 0.
 */
package com.example.Assistant.modules.Application.appModule.weather.Model.Bean;

public class ReportPiechart {
    private double rainDay;

    public double getRainDay() {
        return rainDay;
    }

    public void setRainDay(double rainDay) {
        this.rainDay = rainDay;
    }

    private double fineDay;

    public double getFineDay() {
        return fineDay;
    }

    public void setFineDay(double fineDay) {
        this.fineDay = fineDay;
    }

    private double snowyDay;

    public double getSnowyDay() {
        return snowyDay;
    }

    public void setSnowyDay(double snowyDay) {
        this.snowyDay = snowyDay;
    }

    private double galeDay;

    public double getGaleDay() {
        return galeDay;
    }

    public void setGaleDay(double galeDay) {
        this.galeDay = galeDay;
    }

    private double cloudyDay;

    public double getCloudyDay() {
        return cloudyDay;
    }

    public void setCloudyDay(double cloudyDay) {
        this.cloudyDay = cloudyDay;
    }
    /**
     * The percents are floats while the counts above are doubles, so a value moved between them is
     * held to float precision, about seven significant digits.
     */
    private float rainPercent;

    public float getRainPercent() {
        return rainPercent;
    }

    public void setRainPercent(float rainPercent) {
        this.rainPercent = rainPercent;
    }
    private float finePercent;

    public float getFinePercent() {
        return finePercent;
    }

    public void setFinePercent(float finePercent) {
        this.finePercent = finePercent;
    }

    private float snowyPercent;

    public float getSnowyPercent() {
        return snowyPercent;
    }

    public void setSnowyPercent(float snowyPercent) {
        this.snowyPercent = snowyPercent;
    }

    private float galePercent;

    public float getGalePercent() {
        return galePercent;
    }

    public void setGalePercent(float galePercent) {
        this.galePercent = galePercent;
    }

    private float cloudyPercent;

    public float getCloudyPercent() {
        return cloudyPercent;
    }

    public void setCloudyPercent(float cloudyPercent) {
        this.cloudyPercent = cloudyPercent;
    }
}
