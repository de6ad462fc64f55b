/*
 * Serializable bean pairing an area's id with its name, with nothing beyond accessors.
 */
package com.example.Assistant.system.entitly;

import java.io.Serializable;

/**
 * 区域
 */
public class Area implements Serializable {

    private String id;
    //区域名称
    private String name;

    public Area() {
    }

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
