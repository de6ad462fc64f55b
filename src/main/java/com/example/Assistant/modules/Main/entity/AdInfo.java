package com.example.Assistant.modules.Main.entity;

import java.util.List;

/**
 * 一条启动广告（AdUtil 用），files 是同一张广告按屏幕大小准备的几份图片，AdUtil 按屏幕宽度取其中一份。
 * 也以 JSON 形式缓存在 AD_INFO 里，用 id 判断广告是否已经下载过。
 */
public class AdInfo {

    private String id;//广告编号

    private List<AdFile> files;//各尺寸的图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AdFile> getFiles() {
        return files;
    }

    public void setFiles(List<AdFile> files) {
        this.files = files;
    }
}
