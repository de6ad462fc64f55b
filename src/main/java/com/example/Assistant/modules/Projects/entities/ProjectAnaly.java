/*
 * Groups six statistic objects for one project into a single holder, each stored by reference
 * through a plain getter and setter with no checks. Nothing is created here, so every slot is null
 * until a caller sets it. Each getter hands back the same instance that was set, so changes made
 * through either reference are shared.
 */
package com.example.Assistant.modules.Projects.entities;

public class ProjectAnaly {
    private WorkMobileStaistics workMobileStaistics;
    private SecStatistics secStatistics;
    private QualityStatistics qualityStatistics;
    private WorkMachineStaistics workMachineStaistics;
    private WorkTypeMachineStaistics workTypeMachineStaistics;
    private MatterList matterList;

    public WorkMobileStaistics getWorkMobileStaistics() {
        return workMobileStaistics;
    }

    public void setWorkMobileStaistics(WorkMobileStaistics workMobileStaistics) {
        this.workMobileStaistics = workMobileStaistics;
    }

    public SecStatistics getSecStatistics() {
        return secStatistics;
    }

    public void setSecStatistics(SecStatistics secStatistics) {
        this.secStatistics = secStatistics;
    }

    public QualityStatistics getQualityStatistics() {
        return qualityStatistics;
    }

    public void setQualityStatistics(QualityStatistics qualityStatistics) {
        this.qualityStatistics = qualityStatistics;
    }

    public WorkMachineStaistics getWorkMachineStaistics() {
        return workMachineStaistics;
    }

    public void setWorkMachineStaistics(WorkMachineStaistics workMachineStaistics) {
        this.workMachineStaistics = workMachineStaistics;
    }

    public WorkTypeMachineStaistics getWorkTypeMachineStaistics() {
        return workTypeMachineStaistics;
    }

    public void setWorkTypeMachineStaistics(WorkTypeMachineStaistics workTypeMachineStaistics) {
        this.workTypeMachineStaistics = workTypeMachineStaistics;
    }

    public MatterList getMatterList() {
        return matterList;
    }

    public void setMatterList(MatterList matterList) {
        this.matterList = matterList;
    }

    /**
     * Builds a one-line summary by string concatenation, which calls each nested object's toString
     * and writes the word null for any slot not yet set. Nested types without their own toString,
     * such as QualityStatistics and MatterList, appear only as class name plus hash code.
     */
    @Override
    public String toString() {
        return "ProjectAnaly{" +
                "workMobileStaistics=" + workMobileStaistics +
                ", secStatistics=" + secStatistics +
                ", qualityStatistics=" + qualityStatistics +
                ", workMachineStaistics=" + workMachineStaistics +
                ", workTypeMachineStaistics=" + workTypeMachineStaistics +
                ", matterList=" + matterList +
                '}';
    }
}
