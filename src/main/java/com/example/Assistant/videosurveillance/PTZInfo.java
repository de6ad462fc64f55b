/*
 * Response model for a camera's pan-tilt-zoom position: code and msg wrap a DataBean whose h, v
 * and z values arrive as strings.
 */
package com.example.Assistant.videosurveillance;

/**
 * 乐橙摄像头的云台位置（h 水平、v 垂直、z 变倍，0..1）
 */
public class PTZInfo {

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

    /**
     * The three position values are kept as the raw strings from the response, so callers parse
     * them to numbers before doing any arithmetic.
     */
    public static class DataBean {
        private String h;
        private String v;
        private String z;

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getZ() {
            return z;
        }

        public void setZ(String z) {
            this.z = z;
        }
    }
}
