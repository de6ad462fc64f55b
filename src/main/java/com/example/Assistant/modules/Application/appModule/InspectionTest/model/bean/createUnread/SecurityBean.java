/*
 * Holds a Gson-mapped response that pairs a string code with an integer rectCount. Both keys are
 * bound by @SerializedName and marked @Expose, so Gson reads them even when it accepts only
 * exposed fields. A missing rectCount key leaves the int at 0.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityBean {
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("rectCount")
    @Expose
    private int rectCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRectCount() {
        return rectCount;
    }

    public void setRectCount(int rectCount) {
        this.rectCount = rectCount;
    }

    @Override
    public String toString() {
        return "SecurityBean{" +
                "code='" + code + '\'' +
                ", rectCount=" + rectCount +
                '}';
    }
}
