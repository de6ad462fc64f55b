/*
 * Holds one device record as a plain mutable bean. Each private field has a getter and setter pair
 * with no validation or derived values, so whatever the JSON or the caller supplies is stored as
 * is. Lists of these are built by fastjson from the "data" array on the unchecked-device screen,
 * which then reads getId and getEquipmentType when a row is tapped.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.system.entitly.Area;
import com.example.Assistant.system.entitly.Office;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class ZhgdDeviceAll {



    private static final long serialVersionUID = 1L;
    /**
     * Identifier that the unchecked-device list sends to the detail screen as the modelId extra.
     */
    private String id; //ID
    private User user; //用户
    private Office office; //归属公司
    private Area area;
    private String name; //设备名称
    private String address;
    /**
     * Online flag kept as text; its possible values are whatever the server sends, with no parsing
     * here.
     */
    private String onLine ;

    /**
     * Status kept as text; EquipmentoperationNocheckedActivity requests devices by sending a value
     * for this field as the stuats form parameter.
     */
    private String stuats ;
    /**
     * A field despite its getter-like name, so its accessors are getGetData and setGetData and a
     * bean-mapping library sees the property as getData.
     */
    private Date getData;  //设备维护日期
    private String unitOfUse ;//现使用单位
    private String equipmentType; //设备种类
    private String equipmentTypeNum ;//设备类型代码
    private String registrationNumber; //登记编号
    private Date installDate; //安装日期
    private String equipmentPerson; //设备责任人
    private String manufacturingUnit; //制造单位
    private String equipmentLoc; //使用地点
    private String equipmentFile;
    /**
     * Stored as a String, unlike installDate, so no date pattern is applied to it.
     */
    private String manufacturingData;//制造日期
    /**
     * Path text only; nothing in this class builds or checks it.
     */
    private String qrCodePath; //二维码路径

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Office getOffice() {
        return office;
    }

    public void setOffice(Office office) {
        this.office = office;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOnLine() {
        return onLine;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    public String getStuats() {
        return stuats;
    }

    public void setStuats(String stuats) {
        this.stuats = stuats;
    }
    /**
     * Jackson writes this Date as text in year-month-day hour:minute:second form instead of a
     * numeric timestamp; without the annotation Jackson's default Date output would be used.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" )
    public Date getGetData() {
        return getData;
    }
    public void setGetData(Date getData) {
        this.getData = getData;
    }

    public String getUnitOfUse() {
        return unitOfUse;
    }

    public void setUnitOfUse(String unitOfUse) {
        this.unitOfUse = unitOfUse;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getEquipmentTypeNum() {
        return equipmentTypeNum;
    }

    public void setEquipmentTypeNum(String equipmentTypeNum) {
        this.equipmentTypeNum = equipmentTypeNum;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    /**
     * Same pattern as getGetData, so both Date fields come out in one text format.
     */
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss" )
    public Date getInstallDate() {
        return installDate;
    }

    public void setInstallDate(Date installDate) {
        this.installDate = installDate;
    }

    public String getEquipmentPerson() {
        return equipmentPerson;
    }

    public void setEquipmentPerson(String equipmentPerson) {
        this.equipmentPerson = equipmentPerson;
    }

    public String getManufacturingUnit() {
        return manufacturingUnit;
    }

    public void setManufacturingUnit(String manufacturingUnit) {
        this.manufacturingUnit = manufacturingUnit;
    }

    public String getEquipmentLoc() {
        return equipmentLoc;
    }

    public void setEquipmentLoc(String equipmentLoc) {
        this.equipmentLoc = equipmentLoc;
    }

    public String getEquipmentFile() {
        return equipmentFile;
    }

    public void setEquipmentFile(String equipmentFile) {
        this.equipmentFile = equipmentFile;
    }

    public String getManufacturingData() {
        return manufacturingData;
    }

    public void setManufacturingData(String manufacturingData) {
        this.manufacturingData = manufacturingData;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }
}
