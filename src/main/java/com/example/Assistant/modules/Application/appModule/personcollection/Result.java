package com.example.Assistant.modules.Application.appModule.personcollection;

import com.example.Assistant.system.util.ResultCode;

/**
 * 登录返回结果（WEBSID、userId、officeName），LoginPresenter 和 LoggerInterceptor 用 Gson 解析。
 * Same JSON as system.util.ResultCode, whose fields it inherits.
 */
public class Result extends ResultCode<Object> {
}
