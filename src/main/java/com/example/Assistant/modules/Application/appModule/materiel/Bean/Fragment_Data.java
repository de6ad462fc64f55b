/*
 * Holds one row of per-material weighing figures as a plain mutable bean: counts, weights and a
 * percent as primitives, plus name, car number and send unit as strings. Every field starts at its
 * Java default (0, 0.0 or null) until a setter runs, and no setter checks its input. toString
 * prints all nine fields in declaration order for logging.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class Fragment_Data {
    private int carCount;
    private int squareQuantity;
    private int skinWeight;
    /**
     * Stored as a double, but its setter takes an int, so values set through the setter are whole
     * numbers widened to double: setSuttleWeight(1200) makes getSuttleWeight return 1200.0.
     */
    private double suttleWeight;
    private int grossWeight;
    /**
     * Whole-number percent, so a value such as 33.3 must be rounded by the caller before it can be
     * set.
     */
    private int percent;

    private String name;
    private String carNumber;
    private String sendUnit;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getSquareQuantity() {
        return squareQuantity;
    }

    public void setSquareQuantity(int squareQuantity) {
        this.squareQuantity = squareQuantity;
    }


    public int getSkinWeight() {
        return skinWeight;
    }

    public void setSkinWeight(int skinWeight) {
        this.skinWeight = skinWeight;
    }

    public double getSuttleWeight() {
        return suttleWeight;
    }

    /**
     * Accepts only an int, so a fractional value needs a cast that drops the fraction, e.g. (int)
     * 12.9 becomes 12.
     */
    public void setSuttleWeight(int suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public int getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(int grossWeight) {
        this.grossWeight = grossWeight;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    @Override
    public String toString() {
        return "Fragment_Data{" +
                "carCount=" + carCount +
                ", squareQuantity=" + squareQuantity +
                ", skinWeight=" + skinWeight +
                ", suttleWeight=" + suttleWeight +
                ", grossWeight=" + grossWeight +
                ", percent=" + percent +
                ", name='" + name + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", sendUnit='" + sendUnit + '\'' +
                '}';
    }
}
