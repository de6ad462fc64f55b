/*
 * Wraps a paged check record response: a code, a data payload of a type T chosen by the caller,
 * and a hasNextPage flag.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 检查记录列表的返回
 */
public class CreateSecurityCheckBean<T> {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private T data;

    /**
     * hasNextPage is a string, not a boolean, so callers test its text; a response without the key
     * leaves it null.
     */
    @SerializedName("hasNextPage")
    @Expose
    private String hasNextPage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
