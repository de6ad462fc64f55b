package com.example.Assistant.system.entitly;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Set;

/**
 * 用户
 * <p>
 * Also read (with fastjson) from the saved login reply (SharedPreferencesName.USER) and from the
 * saved account list, which carry the login keys: "userId" fills id, "accout" fills loginName,
 * and "officeId" / "officeName" fill office. LoginRecord.remove rewrites the saved account list
 * from User objects, so password is kept and ResultCode reads "loginName" back as its accout.
 */
public class User implements Serializable {

    private String id;
    //姓名
    private String name;
    //登录名
    private String loginName;
    //密码（本地保存的账号中有）
    private String password;
    private String phone;
    private String email;
    //归属单位
    private Office office;
    //权限
    private Set<String> permissions;

    public User() {
    }

    public String getId() {
        return id;
    }

    @JSONField(name = "id", alternateNames = {"id", "userId"})
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    @JSONField(name = "loginName", alternateNames = {"loginName", "accout"})
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public Office getOffice() {
        return office;
    }

    public void setOffice(Office office) {
        this.office = office;
    }

    //登录返回中的单位 id（只用于解析）
    @JSONField(name = "officeId", serialize = false)
    public void setOfficeId(String officeId) {
        if (office == null) {
            office = new Office();
        }
        if (office.getId() == null) {
            office.setId(officeId);
        }
    }

    //登录返回中的单位名称（只用于解析）
    @JSONField(name = "officeName", serialize = false)
    public void setOfficeName(String officeName) {
        if (office == null) {
            office = new Office();
        }
        if (office.getName() == null) {
            office.setName(officeName);
        }
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }
}
