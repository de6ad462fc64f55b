/*
 * Gson-mapped container of three lists read from the JSON keys userlist, secTreelist and
 * officelist. officelist holds the shared Office entity type.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity;

import com.example.Assistant.system.entitly.Office;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {


    /**
     * All three lists start as null rather than empty. A response missing any of these keys leaves
     * that getter returning null, so callers must check before iterating.
     */
    @SerializedName("userlist")
    @Expose
    private List<Userlist> userlist = null;

    @SerializedName("secTreelist")
    @Expose
    private List<SecTreelist> secTreelist = null;

    @SerializedName("officelist")
    @Expose
    private List<Office> officelist = null;

    public List<Office> getOfficelist() {
        return officelist;
    }

    public void setOfficelist(List<Office> officelist) {
        this.officelist = officelist;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<Userlist> userlist) {
        this.userlist = userlist;
    }

    public List<SecTreelist> getSecTreelist() {
        return secTreelist;
    }

    public void setSecTreelist(List<SecTreelist> secTreelist) {
        this.secTreelist = secTreelist;
    }

}
