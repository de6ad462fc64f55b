package com.example.Assistant.modules.Application.appModule.materiel.Util;

/**
 * 物料首页图表的一项（首页只声明了它的列表，未使用）
 */
public class Chart {
}
