/*
 * Wraps a single local file path picked for a punch; the path is fixed once constructed.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.util;

/**
 * 打卡时选择的一张照片（本地文件路径）
 */
public class Photo {
    private String img;

    public Photo(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }
}
