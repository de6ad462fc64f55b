/*
 * Holds the parsed ad-list reply. The nested list follows the JSON array of arrays: an outer index
 * picks one ad, and an inner index picks that ad's file for one resolution. The caller checks code
 * before reading data.
 */
package com.example.Assistant.ad;

import java.util.List;

/**
 * 启动页（LauncherActivity）取广告列表的返回，用 Gson 解析。code 为 "200" 时有效；
 * data 每个广告一组，组里是同一张广告各分辨率的文件，组为空表示该广告不在投放时间。
 */
public class AdInfo {

    private String code;

    private List<List<DataBean>> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    public static class DataBean {

        private String file_path;//文件路径，例如 ad/xxhdpi/ad1.png

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
