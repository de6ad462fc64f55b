/*
 * Wraps the upload reply for a labour contract: code and msg report the outcome, and data holds
 * the remarks and the stored image paths.
 */
package com.example.Assistant.servicenamemanager.entity;

/**
 * 劳动合同（file/upload）：filePath 为以 ; 分隔的图片地址
 */
public class PersonAgreement {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String remarks;
        /**
         * Splitting on ";" recovers the separate image addresses, e.g. "a.jpg;b.jpg" gives two
         * entries, and a value with no ";" is a single image.
         */
        private String filePath;

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
