package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

/**
 * 设备统计页的列表行（页面只建了空列表，尚无成员被读取）。
 */
public class EquipmentcheckListview {
}
