/*
 * Carries the full detail of one weighing entry: office and material identifiers, the supplier and
 * take unit, car number, serial number, a date string, a file-name string, three integer weights
 * and a volume. Plain getter and setter pairs expose every field with no checks, so values come
 * back exactly as set, including null strings and zero numbers. There is no toString, so printing
 * an instance shows only its class name and hash.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class Meterieldetailed_Information {
    private String officeId;  //院部id
    private String fileNames;//上传照片
    private String standard;//规格
    /**
     * All three weights here are ints, so no fractional part survives; in MaterielHome_TodayData
     * the skinWeight is a double, so copying it into this field needs a narrowing cast.
     */
    private int skinWeight;//皮重
    private int suttleWeight;//净重
    private String serialNumber;//流水号
    /**
     * Kept as text, so no date parsing or time-zone handling happens here. Sorting by this field
     * orders the text unless the caller parses it first.
     */
    private String renewDate;//创建时间
    private String sendUnit;//供应商
    private int grossWeight;//毛重
    private String matterId;//材料id
    private String leading;//送单人
    /**
     * The volume is an int too, so it holds whole units only.
     */
    private int squareQuantity;//体积
    private String carNumber;//车牌号
    private String name;//材料名字
    private String takeUnit;//取单位

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getFileNames() {
        return fileNames;
    }

    public void setFileNames(String fileNames) {
        this.fileNames = fileNames;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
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

    public String getMatterId() {
        return matterId;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public String getLeading() {
        return leading;
    }

    public void setLeading(String leading) {
        this.leading = leading;
    }

    public int getSquareQuantity() {
        return squareQuantity;
    }

    public void setSquareQuantity(int squareQuantity) {
        this.squareQuantity = squareQuantity;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTakeUnit() {
        return takeUnit;
    }

    public void setTakeUnit(String takeUnit) {
        this.takeUnit = takeUnit;
    }
}
