/*
 * Holds one project's id and display name as plain strings; each stays null until its setter runs,
 * and nothing validates them.
 */
package com.example.Assistant.modules.Main.util;

/**
 * 地图选项目页面（LoginProjectActivity）列表的一项，来自 officeDistribution 的 data.officeList。
 */
public class ProjectList {

    private String id;//项目编号

    private String name;//项目名称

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
}
