/*
 * Holds one record of the Raise list as a serializable bean: ids, coordinates and address as
 * strings, phone and name fields, audit fields, device fields such as imei and online, a set of
 * readings, a state and auto settings. RaiseActivity builds lists of it with Gson from the data
 * array of a reply, filters them by state and passes a record's imei on when a row is tapped. Gson
 * fills fields directly through reflection, so the trimming that several setters do applies only
 * when code calls those setters. The class has no behaviour beyond its getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.Raise.model;

import java.io.Serializable;

public class Raise implements Serializable {

    /**
     * Trimmed by setId, like userId, officeId, areaId, controlledId, name, createBy, updateBy,
     * delFlag, bind, imei, online, modify and updates; a null argument stays null instead of
     * throwing.
     */
    private String id;

    private String userId;

    /**
     * Coordinates are kept as text with no parsing or range check, so any string, including an
     * empty one, is accepted.
     */
    private String longitude;

    private String latitude;

    private String address;

    /**
     * The five phone fields are stored exactly as passed, without trimming or format checks.
     */
    private String buildPhone;

    private String constructPhone;

    private String supervisorPhone;

    private String supervisePhone;

    private String producePhone;

    private String officeId;

    private String areaId;

    private String controlledId;

    private String name;

    private String createBy;

    /**
     * Primitive long, so a record whose source has no value reads back as 0 rather than null;
     * updateDate behaves the same.
     */
    private long createDate;

    private String updateBy;

    private long updateDate;

    /**
     * delFlag is trimmed and kept as text; nothing in this class interprets its value.
     */
    private String delFlag;

    private String bind;

    /**
     * Sent as the imei extra when RaiseActivity opens RaiseInfoActivity for a tapped row; setImei
     * trims it.
     */
    private String imei;

    private String online;

    /**
     * These readings are boxed Integers, so a missing value stays null, and unboxing one into an
     * int would throw NullPointerException.
     */
    private Integer daqiya;

    /**
     * Unlike the neighbouring readings this one is a String, so it is stored and returned as text.
     */
    private String fengsu;

    private Integer fengxiang;

    private Integer noise;

    private Integer pmbig;

    private Integer pmsmall;

    private Integer sidu;

    private Integer wendu;

    private String modify;

    private String updates;

    /**
     * Boxed, like controlledValue, so null means no value was set.
     */
    private Integer realtimeValue;
    /**
     * The name fields from here on, including produceName and superviseName further down, are
     * stored as given with no trimming.
     */
    private String buildName;

    private String constructName;

    private String supervisorName;

    private String areaName;

    private String officeName;

    /**
     * RaiseActivity's right tab keeps only records whose state equals "3" exactly; a null state is
     * excluded, and a padded value such as " 3" does not match because setState does not trim.
     */
    private String state;


    /**
     * auto, autoValue and autoValue2 are plain strings with untrimmed setters; nothing here ties
     * their values together.
     */
    private String auto;

    private String autoValue;

    private String autoValue2;

    public String getAutoValue2() {
        return autoValue2;
    }

    public void setAutoValue2(String autoValue2) {
        this.autoValue2 = autoValue2;
    }

    private String produceName;

    private String superviseName;

    public String getAutoValue() {
        return autoValue;
    }

    public void setAutoValue(String autoValue) {
        this.autoValue = autoValue;
    }

    private Integer controlledValue;

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getProduceName() {
        return produceName;
    }

    public void setProduceName(String produceName) {
        this.produceName = produceName;
    }

    public String getSuperviseName() {
        return superviseName;
    }

    public void setSuperviseName(String superviseName) {
        this.superviseName = superviseName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getConstructName() {
        return constructName;
    }

    public void setConstructName(String constructName) {
        this.constructName = constructName;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Example: " a1 " is stored as "a1", and null is stored as null.
        this.id = id == null ? null : id.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildPhone() {
        return buildPhone;
    }

    public void setBuildPhone(String buildPhone) {
        this.buildPhone = buildPhone;
    }

    public String getConstructPhone() {
        return constructPhone;
    }

    public void setConstructPhone(String constructPhone) {
        this.constructPhone = constructPhone;
    }

    public String getSupervisorPhone() {
        return supervisorPhone;
    }

    public void setSupervisorPhone(String supervisorPhone) {
        this.supervisorPhone = supervisorPhone;
    }

    public String getSupervisePhone() {
        return supervisePhone;
    }

    public void setSupervisePhone(String supervisePhone) {
        this.supervisePhone = supervisePhone;
    }

    public String getProducePhone() {
        return producePhone;
    }

    public void setProducePhone(String producePhone) {
        this.producePhone = producePhone;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId == null ? null : officeId.trim();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? null : areaId.trim();
    }

    public String getControlledId() {
        return controlledId;
    }

    public void setControlledId(String controlledId) {
        this.controlledId = controlledId == null ? null : controlledId.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy == null ? null : createBy.trim();
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy == null ? null : updateBy.trim();
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind == null ? null : bind.trim();
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei == null ? null : imei.trim();
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online == null ? null : online.trim();
    }

    public Integer getDaqiya() {
        return daqiya;
    }

    public void setDaqiya(Integer daqiya) {
        this.daqiya = daqiya;
    }

    public String getFengsu() {
        return fengsu;
    }

    public void setFengsu(String fengsu) {
        this.fengsu = fengsu;
    }

    public Integer getFengxiang() {
        return fengxiang;
    }

    public void setFengxiang(Integer fengxiang) {
        this.fengxiang = fengxiang;
    }

    public Integer getNoise() {
        return noise;
    }

    public void setNoise(Integer noise) {
        this.noise = noise;
    }

    public Integer getPmbig() {
        return pmbig;
    }

    public void setPmbig(Integer pmbig) {
        this.pmbig = pmbig;
    }

    public Integer getPmsmall() {
        return pmsmall;
    }

    public void setPmsmall(Integer pmsmall) {
        this.pmsmall = pmsmall;
    }

    public Integer getSidu() {
        return sidu;
    }

    public void setSidu(Integer sidu) {
        this.sidu = sidu;
    }

    public Integer getWendu() {
        return wendu;
    }

    public void setWendu(Integer wendu) {
        this.wendu = wendu;
    }

    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify == null ? null : modify.trim();
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates == null ? null : updates.trim();
    }

    public Integer getRealtimeValue() {
        return realtimeValue;
    }

    public void setRealtimeValue(Integer realtimeValue) {
        this.realtimeValue = realtimeValue;
    }

    public Integer getControlledValue() {
        return controlledValue;
    }

    public void setControlledValue(Integer controlledValue) {
        this.controlledValue = controlledValue;
    }

    /**
     * Static accessor for the serialization constant below; it returns the same value for every
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * A fixed value stops Java serialization from deriving one from the class structure, so adding
     * or removing fields does not by itself make earlier serialized records unreadable.
     */
    private static final long serialVersionUID = 3240517804807176155L;
}
