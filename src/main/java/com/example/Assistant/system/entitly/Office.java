/*
 * Serializable bean holding a unit's id and name. User keeps one as its office and fills it from
 * the login reply's officeId and officeName.
 */
package com.example.Assistant.system.entitly;

import java.io.Serializable;

/**
 * 单位（项目）
 */
public class Office implements Serializable {

    private String id;
    //单位名称
    private String name;

    public Office() {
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
