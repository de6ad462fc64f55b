package com.example.Assistant.modules.Projects.entities;

/**
 * 机械统计（ProjectAnaly 中的一项）。目前没有调用方读写它的字段，接口也不下发，所以不含成员。
 */
public class WorkMachineStaistics {
}
