/*
 * Generic Gson response carrying a code string, a payload uList of caller-chosen type T, and two
 * typed lists, treeList and officeList. How uList is parsed depends on the full generic type
 * handed to the deserializer, since T itself is erased at runtime.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateSecurityBean<T> {

    @SerializedName("code")
    @Expose

    private String code;
    @SerializedName("uList")
    @Expose
    private T uList;
    /**
     * treeList and officeList start as empty ArrayLists. A bean built by its no-arg constructor,
     * or parsed from JSON without these keys, therefore returns non-null lists until a setter
     * replaces them.
     */
    @SerializedName("treeList")
    @Expose
    private ArrayList<treeList> treeList = new ArrayList<treeList>();
    @SerializedName("officeList")
    @Expose
    private ArrayList<officeList> officeList = new ArrayList<officeList>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getuList() {
        return uList;
    }

    public void setuList(T uList) {
        this.uList = uList;
    }

    public ArrayList<treeList> getTreeList() {
        return treeList;
    }

    public void setTreeList(ArrayList<treeList> treeList) {
        this.treeList = treeList;
    }

    public ArrayList<officeList> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(ArrayList<officeList> officeList) {
        this.officeList = officeList;
    }

    /**
     * Prints all four fields; uList and the two lists show their content through their own
     * toString.
     */
    @Override
    public String toString() {
        return "CreateSecurityBean{" +
                "code='" + code + '\'' +
                ", uList=" + uList +
                ", treeList=" + treeList +
                ", officeList=" + officeList +
                '}';
    }
}
