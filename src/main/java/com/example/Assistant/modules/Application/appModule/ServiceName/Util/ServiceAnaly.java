/*
 * Carries one attendance analysis row. A single class serves the by-trade, by-province and by-age
 * views, so each row fills only the fields its view uses and the rest keep null or 0. No method
 * does more than get or set a field.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

/**
 * 考勤分析的一行：工种（workName, count, duty 当日出勤率, percen 周出勤率, man/woman 男女人数, workId）、籍贯（province, sumCont, sumTion, manTion, womanTion）或年龄段（ageRange）
 */
public class ServiceAnaly {
    private String workId;
    private String workName;
    /**
     * Headcount as an int, while the rates beside it are Strings, so any arithmetic on those needs
     * parsing first.
     */
    private int count;
    private String duty;
    private String percen;
    /**
     * float rather than int so these can go straight into the List<Float> arguments that
     * BarChartActivityUtils.init takes.
     */
    private float man;
    private float woman;
    private String province;
    /**
     * Province total as an int; sumTion, manTion and womanTion beside it are Strings and need
     * parsing before any sum or comparison.
     */
    private int sumCont;
    private String sumTion;
    private String manTion;
    private String womanTion;
    /**
     * Stays null unless setAgeRange is called, so rows of the other views carry no range.
     */
    private String ageRange;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getPercen() {
        return percen;
    }

    public void setPercen(String percen) {
        this.percen = percen;
    }

    public float getMan() {
        return man;
    }

    public void setMan(float man) {
        this.man = man;
    }

    public float getWoman() {
        return woman;
    }

    public void setWoman(float woman) {
        this.woman = woman;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSumCont() {
        return sumCont;
    }

    public void setSumCont(int sumCont) {
        this.sumCont = sumCont;
    }

    public String getSumTion() {
        return sumTion;
    }

    public void setSumTion(String sumTion) {
        this.sumTion = sumTion;
    }

    public String getManTion() {
        return manTion;
    }

    public void setManTion(String manTion) {
        this.manTion = manTion;
    }

    public String getWomanTion() {
        return womanTion;
    }

    public void setWomanTion(String womanTion) {
        this.womanTion = womanTion;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }
}
