package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

/**
 * 检查项的旧适配器: CreateSecurityCheckActivity 只声明了这个字段
 */
public class ListViewAdapter {
}
