/*
 * Holds the data section of a floor response: Gson fills list from the key list and buildingList
 * from the key buildingList. Both start as null, so they stay null, not empty, when their key is
 * missing.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.BuildingList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * The type is written fully qualified because the imported java.util.List already takes the
     * simple name List, so the element type, the main_floor_bean class also named List, must be
     * spelled out.
     */
    @SerializedName("list")
    @Expose
    private List<com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.List> list = null;

    @SerializedName("buildingList")
    @Expose
    private List<BuildingList> buildingList = null;

    public List<com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.List> getList() {
        return list;
    }

    public void setList(List<com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.List> list) {
        this.list = list;
    }

    public List<BuildingList> getBuildingList() {
        return buildingList;
    }

    public void setBuildingList(List<BuildingList> buildingList) {
        this.buildingList = buildingList;
    }

}
