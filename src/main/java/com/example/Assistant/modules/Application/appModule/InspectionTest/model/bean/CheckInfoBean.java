/*
 * Carries one check entry as a name and a value string, both set by the constructor and
 * replaceable by setters; nothing is validated, so either may be null or empty.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean;

public class CheckInfoBean {

    private String checkName;
    private String checkVlaue;

    public CheckInfoBean(String checkName, String checkVlaue) {
        this.checkName = checkName;
        this.checkVlaue = checkVlaue;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckVlaue() {
        return checkVlaue;
    }

    public void setCheckVlaue(String checkVlaue) {
        this.checkVlaue = checkVlaue;
    }
}
