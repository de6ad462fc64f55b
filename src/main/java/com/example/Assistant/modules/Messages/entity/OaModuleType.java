package com.example.Assistant.modules.Messages.entity;

/**
 * 通告所属模块类型
 */
public class OaModuleType {

    //安全信息模块
    public static final String SEC_INFO = "sec_info";

    //质量信息模块
    public static final String QUALITY_INFO ="quality_info";
    //公告模块
    public static final String AFFICHE = "affiche";

}
