/*
 * Models one weighing record for a day together with a list of per-material breakdown rows of type
 * MaterielHome_TodayDatatwo, plus a car count, a volume and office details. The bean is filled
 * field by field through setters and read back through getters, and none of them validates or
 * derives values. datas starts as an empty list, so getDatas returns a non-null list unless
 * setDatas was given null. toString prints the nested list through each element's toString, which
 * for MaterielHome_TodayDatatwo is Object's default of class name and hash.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

import java.util.ArrayList;

//今日过磅
public class MaterielHome_TodayData {
    private String months;//月
    private int suttleWeight;//净重
    /**
     * skinWeight is a double while suttleWeight and grossWeight are ints, so arithmetic mixing
     * them yields a double.
     */
    private double skinWeight;//皮重
    private String hours;//小时
    private String carNumber;//车牌号
    private String serialNumber;//流水号
    private String sendUnit;//供应单位
    private int grossWeight;//毛重
    /**
     * Created eagerly so a fresh instance can be appended to without a null check; setDatas stores
     * the given reference, so later changes to the caller's list show up here.
     */
    private ArrayList<MaterielHome_TodayDatatwo> datas = new ArrayList<>();

    private int carCount;//车辆数
    private int squareQuantity;//体积
    private String name;//材料名称


    private String renewDate; //过磅时间
    private String officeId; //院部id
    private String officeName; //院部名称

    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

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

    /**
     * Returns the live list, so callers that add or remove elements change this object's state.
     */
    public ArrayList<MaterielHome_TodayDatatwo> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<MaterielHome_TodayDatatwo> datas) {
        this.datas = datas;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public double getSkinWeight() {
        return skinWeight;
    }

    public void setSkinWeight(double skinWeight) {
        this.skinWeight = skinWeight;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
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

    public int getSquareQuantity() {
        return squareQuantity;
    }

    public void setSquareQuantity(int squareQuantity) {
        this.squareQuantity = squareQuantity;
    }

    @Override
    public String toString() {
        return "MaterielHome_TodayData{" +
                "months='" + months + '\'' +
                ", suttleWeight=" + suttleWeight +
                ", skinWeight=" + skinWeight +
                ", hours='" + hours + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", sendUnit='" + sendUnit + '\'' +
                ", grossWeight=" + grossWeight +
                ", datas=" + datas +
                ", carCount=" + carCount +
                ", squareQuantity=" + squareQuantity +
                ", name='" + name + '\'' +
                ", officeId='" + officeId + '\'' +
                ", officeName='" + officeName + '\'' +
                '}';
    }
}
