/*
 * Describes a supplier's detail entry with contact fields, an int current value and the weighing
 * fields, and it can nest more entries of the same type in list, forming a tree of any depth.
 * Every field has a getter and a setter with no validation. list starts empty, and its getter
 * returns the live list. There are two serial-number fields, serialNumber and
 * carserialNumberNumber; nothing here links them, so setting one leaves the other unchanged.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

import java.util.ArrayList;

//供应商详情实体

public class SupplierDetalis {

    private String serialNumber;
    private String phone;
    private String leading;
    private int current;
    private String matterId;//材料id
    private String months;//月
    private int suttleWeight;//净重
    private int skinWeight;//皮重
    private String hours;//小时
    private String name;//材料名字
    private String carNumber;//车牌号
    private String carserialNumberNumber;//流水号
    private String renewDate;//创建时间
    private String sendUnit;//供应商
    private int grossWeight;//毛重

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLeading() {
        return leading;
    }

    public void setLeading(String leading) {
        this.leading = leading;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /**
     * Although it is declared among the accessors, it is initialised like every other field before
     * the constructor body runs, so it is never null on a new instance.
     */
    private ArrayList<SupplierDetalis>list=new ArrayList<>();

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

    public String getCarserialNumberNumber() {
        return carserialNumberNumber;
    }

    public void setCarserialNumberNumber(String carserialNumberNumber) {
        this.carserialNumberNumber = carserialNumberNumber;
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

    /**
     * Returns the live list, so adding child entries through it changes this object.
     */
    public ArrayList<SupplierDetalis> getList() {
        return list;
    }

    /**
     * Stores the given reference, so the caller and this object share one list afterwards; passing
     * null makes getList return null.
     */
    public void setList(ArrayList<SupplierDetalis> list) {
        this.list = list;
    }
}
