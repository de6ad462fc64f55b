package com.example.Assistant.system.util;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务器返回结果：code / message / data 外壳，同时是登录返回和本地保存的账号。
 * <p>
 * Login reply (POST lwbuilding/login, form accout, passwd, loginType=1), success when code is "1":
 * {"code":"1","message":"...","WEBSID":"...","accout":"...","name":"...","userId":"...",
 * "officeId":"...","officeName":"...","phone":"...","email":"..."}. A refused login has another code and a "message".
 * The reply is kept as JSON under SharedPreferencesName.USER; the saved account list
 * (USER_LOGIN_LIST) and LOGIN hold ResultCode(accout, name, password) / ResultCode(accout, password).
 * Other replies use code, message and data. Property names follow the JSON keys, for fastjson
 * (getters/setters) and Gson (fields) alike.
 */
public class ResultCode<T> {

    private String code;
    private String message;
    //部分接口（扬尘 raiseSpecial 等）的提示文字放在 msg 里
    private String msg;
    private T data;

    //会话id
    private String WEBSID;
    //账号
    private String accout;
    //姓名
    private String name;
    //密码（只用于本地保存的账号）
    private String password;
    //用户id
    private String userId;
    //当前项目（单位）
    private String officeId;
    private String officeName;
    //手机号、邮箱（我的资料读取）
    private String phone;
    private String email;

    public ResultCode() {
    }

    public ResultCode(String accout, String password) {
        this.accout = accout;
        this.password = password;
    }

    public ResultCode(String accout, String name, String password) {
        this.accout = accout;
        this.name = name;
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JSONField(name = "WEBSID")
    public String getWEBSID() {
        return WEBSID;
    }

    @JSONField(name = "WEBSID")
    public void setWEBSID(String WEBSID) {
        this.WEBSID = WEBSID;
    }

    public String getAccout() {
        return accout;
    }

    //本地保存的账号列表被 LoginRecord.remove 按 User 重写后，账号在 "loginName" 中
    @JSONField(name = "accout", alternateNames = {"accout", "loginName"})
    public void setAccout(String accout) {
        this.accout = accout;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
