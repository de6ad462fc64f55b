/*
 * Gson model for the analysis reply, one DataBean per danger-source kind with its total count plus
 * unchecked and normal counts. DataBean sorts by name, which fixes the shared order of the chart's
 * sectors, labels and colours.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

import java.util.List;

/**
 * 检查分析：按危险源种类统计
 */
public class DangerousAnalyse {

    private String code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 按名称排序（饼图扇区、文字、颜色按同一顺序）
     */
    public static class DataBean implements Comparable<DataBean> {
        private String name;
        private int count;
        private int uncheck;
        /**
         * These three ints default to 0 when the reply omits them.
         */
        private int normal;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public int getUncheck() {
            return uncheck;
        }

        public int getNormal() {
            return normal;
        }

        @Override
        public int compareTo(DataBean o) {
            // Compares by name only. Entries with equal names compare as equal, and a null name
            // throws NullPointerException.
            return name.compareTo(o.name);
        }
    }
}
