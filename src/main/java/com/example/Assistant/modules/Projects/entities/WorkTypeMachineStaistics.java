/*
 * Holds one per-work-type entry with name, attendance and headcount fields, and orders entries so
 * that sorting puts the largest count first. Only the int count takes part in ordering; headcount,
 * a separate String, is ignored by it.
 */
package com.example.Assistant.modules.Projects.entities;

/**
 * 按工种统计 工人
 */
public class WorkTypeMachineStaistics implements Comparable<WorkTypeMachineStaistics> {
    private String perWork;//工种名字
    private int attendanceNumber;//出勤人数
    private String headcount;//工种人数
    private int count;//工种人数
    private String workName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getPerWork() {
        return perWork;
    }

    public void setPerWork(String perWork) {
        this.perWork = perWork;
    }

    public int getAttendanceNumber() {
        return attendanceNumber;
    }

    public void setAttendanceNumber(int attendanceNumber) {
        this.attendanceNumber = attendanceNumber;
    }

    public String getHeadcount() {
        return headcount;
    }

    public void setHeadcount(String headcount) {
        this.headcount = headcount;
    }

    /**
     * Negating Integer.compare reverses the natural order: counts 5 and 3 compare as 1, negated to
     * -1, so the 5 entry sorts ahead. Equal counts return 0, so a stable List.sort keeps their
     * input order, while a TreeSet keeps only one of them. A null argument throws
     * NullPointerException from getCount.
     */
    @Override
    public int compareTo(WorkTypeMachineStaistics staistics) {
        //加个负号的话是反序即从大到小，如果要从小到大去掉负号就OK
        return -Integer.compare(this.getCount(), staistics.getCount());
    }

    @Override
    public String toString() {
        return "WorkTypeMachineStaistics{" +
                "perWork='" + perWork + '\'' +
                ", attendanceNumber=" + attendanceNumber +
                ", headcount='" + headcount + '\'' +
                ", count=" + count +
                ", workName='" + workName + '\'' +
                '}';
    }
}
