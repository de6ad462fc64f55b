/*
 * Holds one row of a cloud drive listing. A row counts as a folder when suffixName is empty and as
 * a file otherwise, and which name field to show follows from that. All members are plain
 * accessors.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Model;

/**
 * 云盘的一行：文件夹（folder，suffixName 为空，显示 typeName）或文件（file，显示 name + suffixName）
 */
public class TechHome {
    private String id;
    //文件夹名
    private String typeName;
    //文件名（不含后缀）
    private String name;
    //后缀，如 ".pdf"；文件夹为 null
    private String suffixName;
    //文件大小，如 "12.5KB"
    private String size;
    /**
     * A String, so ordering rows by it compares text, not time.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
