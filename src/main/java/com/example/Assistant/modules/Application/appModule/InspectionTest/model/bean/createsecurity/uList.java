/*
 * Holds one id and name pair that Gson reads from JSON keys id and name; @Expose keeps both fields
 * when Gson is set to handle only exposed fields.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 整改人员
 */
public class uList {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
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
