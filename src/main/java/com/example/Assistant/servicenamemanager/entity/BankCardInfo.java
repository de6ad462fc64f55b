/*
 * Parsed reply of the bank-card recognition call: a code, a message and a DataBean with image
 * addresses, card number, issuer and type, all strings with plain getters and setters. BackInfo
 * extends it, so the person bank-card reply is parsed into the same shape.
 */
package com.example.Assistant.servicenamemanager.entity;

/**
 * 银行卡识别结果（api/backCardIdentify）：bankUrl 为以 , 分隔的正反面图片地址，type 为卡类型下标
 */
public class BankCardInfo {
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
        /**
         * A single string; callers split it on the comma themselves and must cope with one part or
         * none.
         */
        private String bankUrl;
        private String cardNumber;
        private String issuer;
        /**
         * An index kept as a string, so it has to be parsed to an int before it can be used as a
         * position.
         */
        private String type;

        public String getBankUrl() {
            return bankUrl;
        }

        public void setBankUrl(String bankUrl) {
            this.bankUrl = bankUrl;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
