/*
 * Holds fourteen independent int counters field for field like QualityStatistics, each with a bare
 * accessor, starting at 0 and never derived from one another. Unlike QualityStatistics, it defines
 * a toString for logging.
 */
package com.example.Assistant.modules.Projects.entities;

public class SecStatistics {

    /**
     * Capitalized fields surface under lower-camel property names from their accessors, so
     * getUnRect reads UnRect and bean-style tools call it unRect.
     */
    private int RecTotal;
    private int Recting;
    private int Num;
    private int UnRect;
    private int Count;
    private int Overtime;
    /**
     * Complete and completed are separate fields reached by getComplete and getCompleted; setting
     * one leaves the other at its old value.
     */
    private int Complete;
    private int ing;
    private int completed;
    private int notCorrected;
    private int changesIn;
    private int rectificationFinish;
    private int rectificationUnderway;
    private int overdue;

    public int getComplete() {
        return Complete;
    }

    public void setComplete(int complete) {
        Complete = complete;
    }

    public int getIng() {
        return ing;
    }

    public void setIng(int ing) {
        this.ing = ing;
    }

    public int getRecTotal() {
        return RecTotal;
    }

    public void setRecTotal(int recTotal) {
        RecTotal = recTotal;
    }

    public int getRecting() {
        return Recting;
    }

    public void setRecting(int recting) {
        Recting = recting;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getUnRect() {
        return UnRect;
    }

    public void setUnRect(int unRect) {
        UnRect = unRect;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public int getOvertime() {
        return Overtime;
    }

    public void setOvertime(int overtime) {
        Overtime = overtime;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getNotCorrected() {
        return notCorrected;
    }

    public void setNotCorrected(int notCorrected) {
        this.notCorrected = notCorrected;
    }

    public int getChangesIn() {
        return changesIn;
    }

    public void setChangesIn(int changesIn) {
        this.changesIn = changesIn;
    }

    public int getRectificationFinish() {
        return rectificationFinish;
    }

    public void setRectificationFinish(int rectificationFinish) {
        this.rectificationFinish = rectificationFinish;
    }

    public int getRectificationUnderway() {
        return rectificationUnderway;
    }

    public void setRectificationUnderway(int rectificationUnderway) {
        this.rectificationUnderway = rectificationUnderway;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    /**
     * Prints only the six lower-camel counters from completed to overdue. RecTotal, Recting, Num,
     * UnRect, Count, Overtime, Complete and ing never appear, so zeros in this output say nothing
     * about those eight. For example, an object with only RecTotal set to 7 prints all six shown
     * values as 0.
     */
    @Override
    public String toString() {
        return "SecStatistics{" +
                "completed=" + completed +
                ", notCorrected=" + notCorrected +
                ", changesIn=" + changesIn +
                ", rectificationFinish=" + rectificationFinish +
                ", rectificationUnderway=" + rectificationUnderway +
                ", overdue=" + overdue +
                '}';
    }
}
