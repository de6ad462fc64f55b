/*
 * One photo entry that holds only its file name, read from the JSON key fileName. Its name clashes
 * with java.util.List, so code that uses both has to qualify one of them.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.model.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 一张现场照片
 */
public class List {

    @SerializedName("fileName")
    @Expose
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
