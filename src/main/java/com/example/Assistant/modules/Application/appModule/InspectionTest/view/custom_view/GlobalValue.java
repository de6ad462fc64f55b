package com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view;

/**
 * 联系人适配器持有的全局值 (调用方只创建它)
 */
public class GlobalValue {
}
