package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;

/**
 * 安全检查记录筛选的返回（code 与 data，同 CreateUnreadBean）
 */
public class CreateSecuritySxbean<T> extends CreateUnreadBean<T> {
}
