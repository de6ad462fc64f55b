/*
 * Carries per-project device figures as a Count and an Online int for each of six device kinds,
 * plus an img string and two nested objects: a ProjectStatisticsRaise of readings and a
 * ProjectStatisticsRecord of manager and worker figures. Every outer field is public and every
 * accessor is a bare read or write, so either route has the same effect. Both nested types are
 * inner, not static, classes, so their instances exist only tied to an enclosing ProjectStatistics
 * object.
 */
package com.example.Assistant.modules.Projects.entities;

public class ProjectStatistics {
    /**
     * Nothing here checks that an Online figure stays at or below its Count, and neither value is
     * derived from the other.
     */
    public int videoCount;
    public int videoOnline;
    public int wtDeviceCount;
    public int wtDeviceOnline;
    public int towerCount;
    public int towerOnline;
    public int slagcarCount;
    public int slagcarOnline;
    public int raiseCount;
    public int raiseOnline;
    public int elevatorOnline;
    public int elevatorCount;
    public String img;
    /**
     * raise and record start null. Because both types are inner classes, a caller builds them as
     * outer.new ProjectStatisticsRaise() or outer.new ProjectStatisticsRecord() on an existing
     * ProjectStatistics and then assigns them.
     */
    public ProjectStatisticsRaise raise;
    public ProjectStatisticsRecord record;

    public ProjectStatisticsRaise getRaise() {
        return raise;
    }

    public void setRaise(ProjectStatisticsRaise raise) {
        this.raise = raise;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVideoOnline() {
        return videoOnline;
    }

    public void setVideoOnline(int videoOnline) {
        this.videoOnline = videoOnline;
    }

    public int getWtDeviceCount() {
        return wtDeviceCount;
    }

    public void setWtDeviceCount(int wtDeviceCount) {
        this.wtDeviceCount = wtDeviceCount;
    }

    public int getWtDeviceOnline() {
        return wtDeviceOnline;
    }

    public void setWtDeviceOnline(int wtDeviceOnline) {
        this.wtDeviceOnline = wtDeviceOnline;
    }

    public int getTowerCount() {
        return towerCount;
    }

    public void setTowerCount(int towerCount) {
        this.towerCount = towerCount;
    }

    public int getTowerOnline() {
        return towerOnline;
    }

    public void setTowerOnline(int towerOnline) {
        this.towerOnline = towerOnline;
    }

    public int getSlagcarCount() {
        return slagcarCount;
    }

    public void setSlagcarCount(int slagcarCount) {
        this.slagcarCount = slagcarCount;
    }

    public int getSlagcarOnline() {
        return slagcarOnline;
    }

    public void setSlagcarOnline(int slagcarOnline) {
        this.slagcarOnline = slagcarOnline;
    }

    public int getRaiseCount() {
        return raiseCount;
    }

    public void setRaiseCount(int raiseCount) {
        this.raiseCount = raiseCount;
    }

    public int getRaiseOnline() {
        return raiseOnline;
    }

    public void setRaiseOnline(int raiseOnline) {
        this.raiseOnline = raiseOnline;
    }

    public int getElevatorOnline() {
        return elevatorOnline;
    }

    public void setElevatorOnline(int elevatorOnline) {
        this.elevatorOnline = elevatorOnline;
    }

    public int getElevatorCount() {
        return elevatorCount;
    }

    public void setElevatorCount(int elevatorCount) {
        this.elevatorCount = elevatorCount;
    }

    public ProjectStatisticsRecord getRecord() {
        return record;
    }

    public void setRecord(ProjectStatisticsRecord record) {
        this.record = record;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Each instance holds a hidden reference to the ProjectStatistics it was created from and
     * cannot be made without one. Unlike the outer class, its fields are private and reached only
     * through the accessors below.
     */
    public class ProjectStatisticsRaise{
        /**
         * date is a String rather than a date type, so any text is accepted and no parsing or
         * validation happens here.
         */
        private String date;//日期
        private String area;//区域
        /**
         * The int readings default to 0 when never set, which cannot be told apart from a real
         * reading of 0.
         */
        private int	sidu;//湿度
        private int	pm25;//PM2_5
        private int	pm10;//PM10
        private String	imei;//imei
        /**
         * fengsu is a String while the neighbouring readings are ints, so code that compares it
         * numerically must parse it first.
         */
        private String	fengsu;//风速
        private int	cont10;//噪音

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getSidu() {
            return sidu;
        }

        public void setSidu(int sidu) {
            this.sidu = sidu;
        }

        public int getPm25() {
            return pm25;
        }

        public void setPm25(int pm25) {
            this.pm25 = pm25;
        }

        public int getPm10() {
            return pm10;
        }

        public void setPm10(int pm10) {
            this.pm10 = pm10;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getFengsu() {
            return fengsu;
        }

        public void setFengsu(String fengsu) {
            this.fengsu = fengsu;
        }

        public int getCont10() {
            return cont10;
        }

        public void setCont10(int cont10) {
            this.cont10 = cont10;
        }
    }

    /**
     * Needs an enclosing ProjectStatistics to be constructed, like ProjectStatisticsRaise, but its
     * fields are public.
     */
    public class ProjectStatisticsRecord {
        /**
         * The rates are ints, so any ratio stored here was already rounded or scaled by the
         * caller; nothing in this class computes them from the head counts.
         */
        public int managerRate;
        public int workerRate;
        /**
         * manager and managers, and worker and workers, are separate fields with separate
         * accessors; setting one leaves the other untouched.
         */
        public int manager;
        public int worker;
        public int workers;
        public int managers;

        public int getManagerRate() {
            return managerRate;
        }

        public void setManagerRate(int managerRate) {
            this.managerRate = managerRate;
        }

        public int getWorkerRate() {
            return workerRate;
        }

        public void setWorkerRate(int workerRate) {
            this.workerRate = workerRate;
        }

        public int getManager() {
            return manager;
        }

        public void setManager(int manager) {
            this.manager = manager;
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

        public int getManagers() {
            return managers;
        }

        public void setManagers(int managers) {
            this.managers = managers;
        }
    }
}
