package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;

/**
 * 检查项树 / 整改列表的返回（code 与 data，同 CreateUnreadBean）
 */
public class CreateSecurityZgBean<T> extends CreateUnreadBean<T> {
}
