/*
 * Plain getter/setter holder for one elevator's details, with every value stored as a String.
 * ElevatorAdministrationAdapter reads name, sim, contact, contactPhone and online to build a list
 * row. The other fields, including the paging values pageNum and pageSize, are carried unchanged.
 * toString prints every field to make the object readable in text output.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.util;

public class ElevatorInfo {
    /**
     * Shown in the SIM column of the administration list.
     */
    private String sim;//对象标识号
    private String id;//id
    /**
     * The adapter writes name into the view it calls id, so this is the label users see.
     */
    private String name;//设备名称

    /**
     * The coordinates are kept as text, so any arithmetic on them needs parsing first.
     */
    private String xCoordinate;//x轴坐标

    private String yCoordinate;//y轴坐标
    private String maxHeight;//最大高度
    private String backDoor;//后门
    private String maxPeopleNum;//最大人数
    private String contact;//联系人
    private String contactPhone;//联系人电话
    private String topping;//冲顶
    /**
     * Load, height, speed and the max values are numbers kept as text. Comparing them as strings
     * orders "9" after "10".
     */
    private String load;//重量
    private String height;//高度
    private String speed;//速度
    private String peopleNum;//当前人数
    private String floor;//当前楼层
    /**
     * The administration adapter calls equals on this value, so it must not be null by the time a
     * row is drawn. Only the exact text "1" picks the power_lixian background.
     */
    private String online;//状态
    private String frontDoor;//前门
    private String maxLoad;//最大载重
    private String maxFloor;//最大楼层
    /**
     * The paging values sit on the same object as the device data and are printed by toString with
     * the rest.
     */
    private String pageNum;//页码
    private String pageSize;//每页条数


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    public String getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(String maxLoad) {
        this.maxLoad = maxLoad;
    }

    public String getMaxFloor() {
        return maxFloor;
    }

    public void setMaxFloor(String maxFloor) {
        this.maxFloor = maxFloor;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * These accessors use a lowercase x and y after get, so any code that calls them must use
     * exactly these spellings.
     */
    public String getxCoordinate() {
        return xCoordinate;
    }

    public void setxCoordinate(String xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getyCoordinate() {
        return yCoordinate;
    }

    public void setyCoordinate(String yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public void setBackDoor(String backDoor) {
        this.backDoor = backDoor;
    }

    public String getMaxPeopleNum() {
        return maxPeopleNum;
    }

    public void setMaxPeopleNum(String maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTopping() {
        return topping;
    }

    public void setTopping(String topping) {
        this.topping = topping;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }



    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }


    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }


    /**
     * Fields are printed in their own order here, not in declaration order. Each value is wrapped
     * in single quotes, so a null field appears as 'null', for example sim='null'.
     */
    @Override
    public String toString() {
        return "ElevatorInfo{" +
                "sim='" + sim + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", frontDoor='" + frontDoor + '\'' +
                ", maxLoad='" + maxLoad + '\'' +
                ", maxFloor='" + maxFloor + '\'' +
                ", peopleNum='" + peopleNum + '\'' +
                ", speed='" + speed + '\'' +
                ", xCoordinate='" + xCoordinate + '\'' +
                ", load='" + load + '\'' +
                ", yCoordinate='" + yCoordinate + '\'' +
                ", maxHeight='" + maxHeight + '\'' +
                ", backDoor='" + backDoor + '\'' +
                ", maxPeopleNum='" + maxPeopleNum + '\'' +
                ", contact='" + contact + '\'' +
                ", online='" + online + '\'' +
                ", floor='" + floor + '\'' +
                ", topping='" + topping + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
