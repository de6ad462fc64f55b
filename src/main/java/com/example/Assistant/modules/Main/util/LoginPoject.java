/*
 * Holds an area id and name plus a selection flag that only the client sets; all three are plain
 * fields with no checks.
 */
package com.example.Assistant.modules.Main.util;

/**
 * 区域选择窗口（SelectPicPopupWindow）的一格，来自 areaDistribution 的 data.areaList。
 * select 只在本地使用：点一下切换，确认时把选中的 areaId 用逗号连起来。
 */
public class LoginPoject {

    private String areaId;//区域编号

    private String areaName;//区域名称

    /**
     * As a primitive boolean it starts false on every new instance, so an area stays unselected
     * until setSelect(true) is called.
     */
    private boolean select;//是否选中

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
