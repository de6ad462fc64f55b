/*
 * Plain holder for one floor's summary values, with getters and setters only.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean;

/**
 * 总览中的一层：楼层、合格数、合格率
 */
public class FloorInfoBean {

    private String floor;
    /**
     * qualified and sum are strings, so any arithmetic on them needs parsing first.
     */
    private String qualified;
    private String sum;
    private String userId;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
