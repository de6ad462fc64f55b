package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util;

/**
 * 分页结果，同 modules.Application.util.Page
 */
public class Page<T> extends com.example.Assistant.modules.Application.util.Page<T> {
}
