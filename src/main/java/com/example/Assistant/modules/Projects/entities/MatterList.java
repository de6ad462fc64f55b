/*
 * Holds one material row as plain mutable fields: a name, ten int quantities and a new-record
 * flag, each reached only through its own getter and setter. No method reads or combines another
 * field, so none of the weights, price, money or value is derived here, and whoever fills the
 * object must set each one. Unset ints stay 0, name stays null and the flag stays false.
 */
package com.example.Assistant.modules.Projects.entities;

public class MatterList {

    private String name;
    private int grossWeight;
    private int skinWeight;
    private int suttleWeight;
    private int buckleWeight;
    /**
     * All quantities are int, so fractional amounts cannot be held; a caller storing a computed
     * double must round or truncate it first.
     */
    private int trueWeight;
    private int unitPrice;
    private int money;
    private int foldRatio;
    private int squareQuantity;
    private int value;
    /**
     * The field is named isNewRecord but its accessors are isNewRecord() and setNewRecord(), so
     * bean-style tools see a property called newRecord.
     */
    private boolean isNewRecord;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isNewRecord() {
        return isNewRecord;
    }

    public void setNewRecord(boolean newRecord) {
        isNewRecord = newRecord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(int grossWeight) {
        this.grossWeight = grossWeight;
    }

    public int getSkinWeight() {
        return skinWeight;
    }

    public void setSkinWeight(int skinWeight) {
        this.skinWeight = skinWeight;
    }

    public int getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(int suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public int getBuckleWeight() {
        return buckleWeight;
    }

    public void setBuckleWeight(int buckleWeight) {
        this.buckleWeight = buckleWeight;
    }

    public int getTrueWeight() {
        return trueWeight;
    }

    public void setTrueWeight(int trueWeight) {
        this.trueWeight = trueWeight;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getFoldRatio() {
        return foldRatio;
    }

    public void setFoldRatio(int foldRatio) {
        this.foldRatio = foldRatio;
    }

    public int getSquareQuantity() {
        return squareQuantity;
    }

    public void setSquareQuantity(int squareQuantity) {
        this.squareQuantity = squareQuantity;
    }
}
