/*
 * Holds one image file location as a single string; the setter stores whatever it gets, null
 * included, and nothing checks it.
 */
package com.example.Assistant.modules.Main.entity;

/**
 * 广告的一个图片文件。filePath 是服务器上的相对路径，下载时作为 path 参数传回。
 */
public class AdFile {

    private String filePath;//文件路径

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
