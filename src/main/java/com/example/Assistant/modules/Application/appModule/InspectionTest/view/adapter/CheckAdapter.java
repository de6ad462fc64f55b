package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

/**
 * 检查项列表的旧适配器: CheckInfoActivity 只声明了这个字段, 列表由 CheckSwipeAdapter 显示
 */
public class CheckAdapter {
}
