package com.example.Assistant.modules.Main.util;

/**
 * 项目（单位）列表的一项，来自 getAllofficeListJson 的 data 数组，登录后缓存在 ALLOFFICE 里。
 * 切换项目的对话框显示 name，选中后把 id 交给 setGlobalChooseOfficeId。
 */
public class AllOffice {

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
