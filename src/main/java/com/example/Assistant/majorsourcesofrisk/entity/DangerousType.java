/*
 * Models the hazard kind list from the base library: each entry has a string id and a display
 * name, read through getters only.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 危险源种类（底库）
 */
public class DangerousType {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
