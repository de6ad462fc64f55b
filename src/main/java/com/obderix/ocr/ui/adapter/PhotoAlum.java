/*
 * Plain model for one album entry filled from the list response, with nothing beyond getters and
 * setters.
 */
package com.obderix.ocr.ui.adapter;

/**
 * 相册里的一张照片：l/takepic/getList 的 data 数组的一项
 */
public class PhotoAlum {

    private String fileName;//照片文件名，getImg 按它取图

    private String picDescribe;//照片说明

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPicDescribe() {
        return picDescribe;
    }

    public void setPicDescribe(String picDescribe) {
        this.picDescribe = picDescribe;
    }
}
