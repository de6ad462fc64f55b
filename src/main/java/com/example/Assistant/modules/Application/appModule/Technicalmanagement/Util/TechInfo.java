/*
 * Holds one technical file listed under a directory node, with its name, server path, size text
 * and creation time; all members are plain accessors.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util;

/**
 * 目录节点下的一个技术文件（queryFile 返回的 data）
 */
public class TechInfo {
    private String id;
    private String name;
    //服务器上的路径，以后缀结尾（如 ".pdf"）
    private String filePath;
    /**
     * Size as text, so comparing or adding sizes needs parsing first.
     */
    private String fileSize;
    //创建时间（毫秒）
    private long createDate;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
