package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck;

import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;

/**
 * 可抄送人员列表的返回（code 与 data，同 CreateUnreadBean）
 */
public class LinkmanBean<T> extends CreateUnreadBean<T> {
}
