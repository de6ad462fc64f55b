package com.example.Assistant.servicenamemanager.entity;

/**
 * 人员的银行卡信息（api/getBackInfo）：与银行卡识别结果同一结构
 */
public class BackInfo extends BankCardInfo {
}
