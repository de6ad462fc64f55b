/*
 * Gson model for the tower crane detail reply, nested as reply, then data, then tower. Field names
 * must equal the JSON keys because Gson binds by field name; renaming one, even to fix its mixed
 * snake_case or camelCase, leaves that value null. Every reading stays text, so callers parse it
 * themselves and must allow for null or non-numeric values.
 */
package com.example.Assistant.tower;

/**
 * 塔机实时力矩数据（detail 接口的整个返回，Gson 解析）：{code, data: {tower: {...}}}
 */
public class TowerMomentInfo {

    /**
     * Kept as text; what counts as success is decided by the caller, not here.
     */
    private String code;
    /**
     * Null when the reply carries no "data" object, so callers must check before calling getTower.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper matching the "data" object; its only content is the tower readings.
     */
    public static class DataBean {
        /**
         * Null if the reply's data has no "tower" key.
         */
        private TowerBean tower;

        public TowerBean getTower() {
            return tower;
        }

        public void setTower(TowerBean tower) {
            this.tower = tower;
        }
    }

    /**
     * 一台塔机的实时读数和额定参数，数值都是文字
     */
    public static class TowerBean {
        /**
         * The units in these comments describe the values as shown, but nothing here converts or
         * checks them.
         */
        private String wind_speed;//风速 m/s
        private String weight;//吊重 t
        private String amplitude;//幅度 m
        private String realtimeHeight;//实时吊高 m
        private String rotation;//转角 °
        private String dip;//倾角
        private String height;//塔高 m
        private String max_height;//最大高度 m
        private String forearm_length;//前臂长 m
        /**
         * Stored as sent; whether it is a fraction or a percentage number is up to the server.
         */
        private String torquePercent;//力矩百分比
        /**
         * Compared by callers against weight; both are strings, so both need parsing first.
         */
        private String specified_weight;//额定吊重 t

        /**
         * The getters return the raw JSON text unchanged, or null for a key that was absent.
         */
        public String getWind_speed() {
            return wind_speed;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        public String getRealtimeHeight() {
            return realtimeHeight;
        }

        public void setRealtimeHeight(String realtimeHeight) {
            this.realtimeHeight = realtimeHeight;
        }

        public String getRotation() {
            return rotation;
        }

        public void setRotation(String rotation) {
            this.rotation = rotation;
        }

        public String getDip() {
            return dip;
        }

        public void setDip(String dip) {
            this.dip = dip;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getMax_height() {
            return max_height;
        }

        public void setMax_height(String max_height) {
            this.max_height = max_height;
        }

        public String getForearm_length() {
            return forearm_length;
        }

        public void setForearm_length(String forearm_length) {
            this.forearm_length = forearm_length;
        }

        public String getTorquePercent() {
            return torquePercent;
        }

        public void setTorquePercent(String torquePercent) {
            this.torquePercent = torquePercent;
        }

        public String getSpecified_weight() {
            return specified_weight;
        }

        public void setSpecified_weight(String specified_weight) {
            this.specified_weight = specified_weight;
        }
    }
}
