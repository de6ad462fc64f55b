/*
 * Plain data holder for headcount and attendance figures. MessagesNoticeListPresenter fills it
 * from the parsed server response, and MessagesFragment shows it; every field is an int with a
 * getter and a setter and no checks.
 */
package com.example.Assistant.modules.Messages.entity;

public class PersonStatistics {

    private int manager;//实际管理人员数量

    private int managers;//管理人员登记数量

    private int worker;//实际劳务人员数量

    private int workers;//劳务人员登记数量

    /**
     * Rates are whole numbers, and MessagesFragment adds a percent sign when it shows them, so a
     * value of 85 is displayed as 85%.
     */
    private int attendanceRate;//全部出勤率
    private int workerRate;//劳务人员出勤率
    private int managerRate;//管理人员出勤率

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public int getManagers() {
        return managers;
    }

    public void setManagers(int managers) {
        this.managers = managers;
    }

    public int getWorker() {
        return worker;
    }

    public void setWorker(int worker) {
        this.worker = worker;
    }

    public int getWorkers() {
        return workers;
    }

    public void setWorkers(int workers) {
        this.workers = workers;
    }

    public int getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(int attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public int getWorkerRate() {
        return workerRate;
    }

    public void setWorkerRate(int workerRate) {
        this.workerRate = workerRate;
    }

    public int getManagerRate() {
        return managerRate;
    }

    public void setManagerRate(int managerRate) {
        this.managerRate = managerRate;
    }
}
