/*
 * Carries one date label and one count, both as raw strings, so nothing is parsed here and a
 * caller needing a number must convert wranNum itself.
 */
package com.example.Assistant.modules.Main.util;

/**
 * 塔机统计（getTowerAnalysis）里 LTWList 的一项：某一天的报警次数，作柱状图的一根柱子。
 * 两个值都按字符串取，dateTime 是横轴文字，wranNum 是柱高。
 */
public class LoginAnalyzelist {

    private String dateTime;//日期

    private String wranNum;//当天报警次数

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getWranNum() {
        return wranNum;
    }

    public void setWranNum(String wranNum) {
        this.wranNum = wranNum;
    }

    @Override
    public String toString() {
        // Builds debug text such as LoginAnalyzelist{dateTime='Mon', wranNum='3'}; a null field
        // shows as 'null' inside the quotes.
        return "LoginAnalyzelist{" +
                "dateTime='" + dateTime + '\'' +
                ", wranNum='" + wranNum + '\'' +
                '}';
    }
}
