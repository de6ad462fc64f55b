package com.example.Assistant.modules.Application.appModule.workAttendance.util;

/**
 * 考勤模块用的日期计算：与 modules.Application.util.TimeCalculation 相同（differentDays 等静态方法继承自它）
 */
public class TimeCalculation extends com.example.Assistant.modules.Application.util.TimeCalculation {
}
