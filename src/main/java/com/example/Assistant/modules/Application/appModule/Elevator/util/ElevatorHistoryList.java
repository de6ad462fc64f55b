/*
 * Plain getter/setter holder for one elevator history record. Every value is kept as a String, and
 * ElevatorHistoryAdapter reads nine of its twelve fields to fill a list row.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.util;

public class ElevatorHistoryList {
    private String frontDoor;//前门
    private String backDoor;//后门
    /**
     * Height, load, peopleNum and speed hold bare numbers as text. The adapter adds the units m,
     * kg, 人 and m/s when it displays them.
     */
    private String height;//当前高度
    /**
     * Topping and the two door fields are shown in the list exactly as stored.
     */
    private String topping;//冲顶
    private String load;//载重
    private String peopleNum;//当前人数
    private String speed;//运行速度
    private String time;//时间
    private String date;//日期
    /**
     * The two warning fields are held here but not read by ElevatorHistoryAdapter.
     */
    private String heightWarn;// 高度报警
    private String loadWarn;//载重报警


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getBackDoor() {
        return backDoor;
    }

    public void setBackDoor(String backDoor) {
        this.backDoor = backDoor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeightWarn() {
        return heightWarn;
    }

    public void setHeightWarn(String heightWarn) {
        this.heightWarn = heightWarn;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Java lets a field be declared after the accessors that use it, so floor behaves like any
     * other field here.
     */
    private String floor;//当前楼层


    public String getTopping() {
        return topping;
    }

    public void setTopping(String topping) {
        this.topping = topping;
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

    public String getLoadWarn() {
        return loadWarn;
    }

    public void setLoadWarn(String loadWarn) {
        this.loadWarn = loadWarn;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
