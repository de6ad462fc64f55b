/*
 * Carries a single tower's details as strings: live readings (weight, rotation, dip, wind speed,
 * height, amplitude), configured limits (arm lengths, maximum height, amplitude and lifting),
 * contact and office data, collision and knock values, and paging fields. Several quantities exist
 * twice, once as a snake_case field and once as a camelCase field, for example `max_height` and
 * `maxHeight`, and `contact_phone` and `contactPhone`. Each copy is an independent field with its
 * own accessors. Setting one never updates the other, so a reader must use the same accessor pair
 * that the writer used.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.model;

public class TowerInfo {

    /**
     * Package-private fields with no initial values, so each reads as null until its setter runs.
     * No field is converted to a number here.
     */
    String weight;
    String contactPhone;
    String sim;
    String rotation;
    String online;
    String dip;
    String wind_speed;
    String height;//基本参数实时高度
    String name;
    String contact;
    String forearm_length;
    /**
     * Independent of `hindarm_length`. `setHindarm_length("20")` leaves `getHindarmLength()`
     * unchanged.
     */
    private String hindarmLength;//塔吊后臂长
    /**
     * Independent of `forearm_length`, which has its own getter and setter further down.
     */
    private String forearmLength;//塔吊前臂长
    /**
     * These snake_case limit fields sit beside the camelCase `maxHeight` and `maxLifting`.
     * `max_amplitude` has no camelCase counterpart.
     */
    String max_height;
    String max_amplitude;
    String max_lifting;
    String hindarm_length;
    String collision;

    /**
     * Only the private camelCase fields are reached through `getMaxHeight` and `getMaxLifting`.
     * The snake_case twins are read through `getMax_height` and `getMax_lifting`.
     */
    private String maxHeight;//最大高度
    private String maxLifting;//最大起重量
    private String officeName;//所属办公者

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getMaxLifting() {
        return maxLifting;
    }

    public void setMaxLifting(String maxLifting) {
        this.maxLifting = maxLifting;
    }

    public String getHindarmLength() {
        return hindarmLength;
    }

    public void setHindarmLength(String hindarmLength) {
        this.hindarmLength = hindarmLength;
    }

    public String getForearmLength() {
        return forearmLength;
    }

    public void setForearmLength(String forearmLength) {
        this.forearmLength = forearmLength;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    /**
     * Kept apart from `height`. The two are written by different setters, and neither is derived
     * from the other.
     */
    String realtimeHeight;//实时吊高

    public String getRealtimeHeight() {
        return realtimeHeight;
    }

    public void setRealtimeHeight(String realtimeHeight) {
        this.realtimeHeight = realtimeHeight;
    }

    /**
     * `amplitude` holds the current value. `max_amplitude` holds the limit, and nothing compares
     * the two here.
     */
    String amplitude;
    String knock;
    public String getKnock() {
        return knock;
    }

    public void setKnock(String knock) {
        this.knock = knock;
    }

    public String getMax_amplitude() {
        return max_amplitude;
    }

    public void setMax_amplitude(String max_amplitude) {
        this.max_amplitude = max_amplitude;
    }

    /**
     * The paging values travel in the same object as the tower data. They are strings, so a page
     * number such as "2" is never range-checked.
     */
    String pageSize;
    String pageNum;

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    /**
     * A separate field from `contactPhone`. `getContact_phone()` and `getContactPhone()` can
     * return different values for the same object.
     */
    String contact_phone;


    public String getSpecified_weight() {
        return specified_weight;
    }

    public void setSpecified_weight(String specified_weight) {
        this.specified_weight = specified_weight;
    }

    public String getMax_lifting() {
        return max_lifting;
    }

    public void setMax_lifting(String max_lifting) {
        this.max_lifting = max_lifting;
    }

    /**
     * Stored as given, with no link to `weight` or `max_lifting`.
     */
    String specified_weight;

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDip() {
        return dip;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public String getForearm_length() {
        return forearm_length;
    }

    public void setForearm_length(String forearm_length) {
        this.forearm_length = forearm_length;
    }

    public String getMax_height() {
        return max_height;
    }

    public void setMax_height(String max_height) {
        this.max_height = max_height;
    }

    public String getHindarm_length() {
        return hindarm_length;
    }

    public void setHindarm_length(String hindarm_length) {
        this.hindarm_length = hindarm_length;
    }

    public String getCollision() {
        return collision;
    }

    public void setCollision(String collision) {
        this.collision = collision;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }


    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }


}
