/*
 * Maps the single JSON key unfinishedNumber through Gson. The value is kept as a String rather
 * than parsed as a number, and it is null when the key is absent.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Unread {
    @SerializedName("unfinishedNumber")
    @Expose
    private String unfinishedNumber;

    public String getUnfinishedNumber() {
        return unfinishedNumber;
    }

    public void setUnfinishedNumber(String unfinishedNumber) {
        this.unfinishedNumber = unfinishedNumber;
    }
}
