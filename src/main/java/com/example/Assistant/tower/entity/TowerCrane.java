/*
 * Holds one tower crane record: int sensor and limit values (weight, rotation, reach, height,
 * rated reach and height, moment, wind speed, battery level), String alarm codes for each alarm
 * kind, name, organisation and device fields, and String audit fields. Every field is private and
 * has exactly one getter and one setter that read or write it directly, with no validation,
 * conversion or derived value. Until set, int fields read 0 and String fields read null, so a
 * caller cannot tell an unset reading from a real zero. Times are plain Strings, so their format
 * is whatever the caller stores.
 */
package com.example.Assistant.tower.entity;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled field
 * by field; equals, hashCode and toString are inherited from Object, so two records with equal
 * fields still compare by identity.
 */
public class TowerCrane {
    private int weigh;//重量传感
    private int rotation;//旋转传感
    private int scope;//范围
    private int height;//高度
    /**
     * Kept beside scope but never compared with it here; any over-reach check belongs to whoever
     * reads both values.
     */
    private int ratedScope;
    /**
     * Same pairing with height: the two are stored side by side, and no limit is applied when
     * height is set.
     */
    private int ratedHeight;
    private int momentOfForce;//力矩



    /**
     * Stored and returned unchanged as opaque text, like twreTweqId below; neither has a format or
     * non-null rule.
     */
    private String twreId;

    private String twreTweqId;

    //公司名称
    private String companyName;

    //项目名称
    private String projectName;

    //其他报警编号
    private String otherAlarmCode;

    //间距报警编号
    private String spacingAlarmCode;

    //电气中的报警编号
    private String electricRelayAlarmCode;

    //障碍报警编号
    private String obstacleAlarmCode;

    //防撞报警编号
    private String collideAlarmCode;

    //禁入报警编号
    private String noEntryAlarmCode;




    //设备编号
    private String sn;
    //塔机名称
    private String towerName;
    //风速
    private int windSpeed;
    /**
     * Same convention as the other int readings: a value that was never set and a reported zero
     * look identical.
     */
    private int batteryLevel;
    /**
     * Kept as text, not a date type, so sorting or comparing readings by time needs parsing
     * outside this class.
     */
    private String collectTime;
    /**
     * Independent of projectName; setting one never updates the other, and the same holds for
     * orgCompany and companyName.
     */
    private String orgProject;

    //'操作人',
    private String auditCreator;

    //创建时间
    private String auditCreateTime;

    //修改人
    private String auditUpdator;

    /**
     * No setter fills this automatically; changing other fields leaves both audit timestamps as
     * they were.
     */
    private String auditUpdateTime;

    // 操作公司id
    private String orgCompany;

    //备注
    private String auditRemark;

    public int getRatedHeight() {
        return ratedHeight;
    }

    public void setRatedHeight(int ratedHeight) {
        this.ratedHeight = ratedHeight;
    }

    public int getRatedScope() {
        return ratedScope;
    }

    public void setRatedScope(int ratedScope) {
        this.ratedScope = ratedScope;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public String getTwreId() {
        return twreId;
    }

    public void setTwreId(String twreId) {
        this.twreId = twreId;
    }

    public String getTwreTweqId() {
        return twreTweqId;
    }

    public void setTwreTweqId(String twreTweqId) {
        this.twreTweqId = twreTweqId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOtherAlarmCode() {
        return otherAlarmCode;
    }

    public void setOtherAlarmCode(String otherAlarmCode) {
        this.otherAlarmCode = otherAlarmCode;
    }

    public String getElectricRelayAlarmCode() {
        return electricRelayAlarmCode;
    }

    public void setElectricRelayAlarmCode(String electricRelayAlarmCode) {
        this.electricRelayAlarmCode = electricRelayAlarmCode;
    }

    public String getObstacleAlarmCode() {
        return obstacleAlarmCode;
    }

    public void setObstacleAlarmCode(String obstacleAlarmCode) {
        this.obstacleAlarmCode = obstacleAlarmCode;
    }

    public String getCollideAlarmCode() {
        return collideAlarmCode;
    }

    public void setCollideAlarmCode(String collideAlarmCode) {
        this.collideAlarmCode = collideAlarmCode;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getNoEntryAlarmCode() {
        return noEntryAlarmCode;
    }

    public void setNoEntryAlarmCode(String noEntryAlarmCode) {
        this.noEntryAlarmCode = noEntryAlarmCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getOrgProject() {
        return orgProject;
    }

    public void setOrgProject(String orgProject) {
        this.orgProject = orgProject;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getAuditUpdateTime() {
        return auditUpdateTime;
    }

    public void setAuditUpdateTime(String auditUpdateTime) {
        this.auditUpdateTime = auditUpdateTime;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getOrgCompany() {
        return orgCompany;
    }

    public void setOrgCompany(String orgCompany) {
        this.orgCompany = orgCompany;
    }

    /**
     * Returned as stored; it is not derived from weigh and scope even though the class holds both.
     */
    public int getMomentOfForce() {
        return momentOfForce;
    }

    public void setMomentOfForce(int momentOfForce) {
        this.momentOfForce = momentOfForce;
    }

    public String getSpacingAlarmCode() {
        return spacingAlarmCode;
    }

    public void setSpacingAlarmCode(String spacingAlarmCode) {
        this.spacingAlarmCode = spacingAlarmCode;
    }

    public String getAuditCreator() {
        return auditCreator;
    }

    public void setAuditCreator(String auditCreator) {
        this.auditCreator = auditCreator;
    }

    public String getAuditUpdator() {
        return auditUpdator;
    }

    public void setAuditUpdator(String auditUpdator) {
        this.auditUpdator = auditUpdator;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAuditCreateTime() {
        return auditCreateTime;
    }

    public void setAuditCreateTime(String auditCreateTime) {
        this.auditCreateTime = auditCreateTime;
    }
}
