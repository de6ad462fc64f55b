/*
 * Holds one rectification task as parsed by Gson: ids linking it to its record, a name and a
 * property name, the rectification message and reply, a creation time and a page number. Because
 * it implements Serializable, a whole task can be put into a Bundle or an Intent extra.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 整改任务
 */
public class SecurityZgList implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("infoId")
    @Expose
    private String infoId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("propertyName")
    @Expose
    private String propertyName;

    @SerializedName("rectifiesMess")
    @Expose
    private String rectifiesMess;

    @SerializedName("rectifiesBack")
    @Expose
    private String rectifiesBack;

    /**
     * createTime is a long and defaults to 0 when the key is missing.
     */
    @SerializedName("createTime")
    @Expose
    private long createTime;

    /**
     * pageNum is carried on each task entry rather than on a wrapper, and it reads as 0 when the
     * key is missing.
     */
    @SerializedName("pageNum")
    @Expose
    private int pageNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getRectifiesMess() {
        return rectifiesMess;
    }

    public void setRectifiesMess(String rectifiesMess) {
        this.rectifiesMess = rectifiesMess;
    }

    public String getRectifiesBack() {
        return rectifiesBack;
    }

    public void setRectifiesBack(String rectifiesBack) {
        this.rectifiesBack = rectifiesBack;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
