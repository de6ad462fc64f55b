/*
 * Holds a response with a status code, a message and one data object giving an office, its office
 * id and the sheet contents; every value is only read, through getters.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

/**
 * 整改单信息（由危险源检查生成安全检查单时使用）
 */
public class DangerousGetSheet {

    private String code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String office;
        private String officeId;
        private String contents;

        public String getOffice() {
            return office;
        }

        public String getOfficeId() {
            return officeId;
        }

        public String getContents() {
            return contents;
        }
    }
}
