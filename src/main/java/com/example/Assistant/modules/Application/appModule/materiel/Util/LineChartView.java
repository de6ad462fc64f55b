package com.example.Assistant.modules.Application.appModule.materiel.Util;

/**
 * 物料首页折线图的数据项容器；首页只声明了 ItemBean 列表，折线图用的是 hellocharts
 */
public class LineChartView {

    public static class ItemBean {
    }
}
