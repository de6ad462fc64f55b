/*
 * Builds a list of labelled house types for a given count, with a letter label and a marking
 * colour for each. Colours come from a fixed table of eight and repeat in order.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型：按户型数量给出 "A户型"、"B户型"…，每个户型一种标注颜色
 */
public class HouseType {

    /**
     * Eight colours indexed by house-type position; a ninth type reuses the first colour.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA,
            Color.CYAN, Color.YELLOW, Color.DKGRAY, Color.BLACK};

    public static List<HouseTypeBean> getType(int number) {
        List<HouseTypeBean> list = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            // The letter comes from the index: number 3 gives A户型, B户型, C户型, and index 8 wraps to
            // COLORS[0], RED. A number of zero or less yields an empty list.
            list.add(new HouseTypeBean((char) ('A' + i) + "户型", COLORS[i % COLORS.length]));
        }
        return list;
    }

    /**
     * Immutable pair of label and colour; both fields are fixed at construction.
     */
    public static class HouseTypeBean {

        private final String type;
        private final int color;

        public HouseTypeBean(String type, int color) {
            this.type = type;
            this.color = color;
        }

        public String getType() {
            return type;
        }

        public int getColor() {
            return color;
        }
    }
}
