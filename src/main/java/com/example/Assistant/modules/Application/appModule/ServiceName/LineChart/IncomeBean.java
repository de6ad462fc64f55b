/*
 * Immutable pair of an integer and its name; LineChartManager plots the value and uses the name as
 * the x-axis label.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.LineChart;

/**
 * 折线图的一个点：数值和它的名称（工种）
 */
public class IncomeBean {
    private int value;
    private String name;

    public IncomeBean(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
