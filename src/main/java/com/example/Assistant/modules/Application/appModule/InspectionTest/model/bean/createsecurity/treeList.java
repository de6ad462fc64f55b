/*
 * Holds one id and name pair plus a checked flag, all read by Gson from JSON keys of the same
 * names; @Expose keeps the three fields when Gson handles only exposed fields.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 检查项 (筛选时可勾选)
 */
public class treeList {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * A reply without a checked key leaves this false; the screen can flip it later through
     * setChecked.
     */
    @SerializedName("checked")
    @Expose
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
