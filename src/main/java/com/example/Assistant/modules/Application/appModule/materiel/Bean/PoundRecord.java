/*
 * Represents one pound record for a material: the material id and name, the supplier, car and
 * serial number, a date string, month and hour strings, three integer weights, a car count and an
 * integer money value. Its fields are set and read through accessors that do no checks, and
 * toString prints every field in declaration order with the strings quoted. It shares most field
 * names with SupplierDetalis but is a separate class, so values have to be copied between them
 * field by field.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class PoundRecord {
    private String matterId;//材料id
    /**
     * Months and hours are strings, so any grouping or sorting by them compares text; for example,
     * "9" sorts after "10" unless the caller parses the values to numbers.
     */
    private String months;//月
    private int suttleWeight;//净重
    private int skinWeight;//皮重
    private String hours;//小时
    private String name;//材料名字
    private String carNumber;//车牌号
    private String serialNumber;//流水号
    private String renewDate;//创建时间
    private String sendUnit;//供应商
    private int grossWeight;//毛重
    private int carCount;//车辆数
    /**
     * The money field is an int, so a price such as 12.5 cannot be stored unless the caller scales
     * or truncates it.
     */
    private int money;//单价

    public String getMatterId() {
        return matterId;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public int getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(int suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public int getSkinWeight() {
        return skinWeight;
    }

    public void setSkinWeight(int skinWeight) {
        this.skinWeight = skinWeight;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }



    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    public int getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(int grossWeight) {
        this.grossWeight = grossWeight;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public String toString() {
        return "PoundRecord{" +
                "matterId='" + matterId + '\'' +
                ", months='" + months + '\'' +
                ", suttleWeight=" + suttleWeight +
                ", skinWeight=" + skinWeight +
                ", hours='" + hours + '\'' +
                ", name='" + name + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", renewDate='" + renewDate + '\'' +
                ", sendUnit='" + sendUnit + '\'' +
                ", grossWeight=" + grossWeight +
                ", carCount=" + carCount +
                ", money=" + money +
                '}';
    }
}
