/*
 * Holds one measuring entry as two strings, a measuring value and a status, which are set and read
 * through plain accessors with no checks.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean;

public class MeasuringPointBean {
    private String measuring;
    private String status;

    public void setMeasuring(String measuring) {
        this.measuring = measuring;
    }

    public String getMeasuring() {
        return measuring;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
