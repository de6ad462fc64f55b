/*
 * Pairs a material name with a suttle weight kept as text and a fractional percent, so callers
 * format or parse the weight themselves.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class Fragment_twodata {
    private String name;
    private String suttleWeight;
    private double percent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(String suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
