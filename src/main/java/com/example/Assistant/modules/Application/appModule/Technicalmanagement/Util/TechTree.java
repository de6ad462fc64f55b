/*
 * Holds the id and name of one directory node; plain accessors only.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util;

/**
 * 技术资料的目录节点
 */
public class TechTree {
    private String id;
    private String name;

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
