package Fnote;

/**
 *任务执行时间表
 */
public class LSExecTime {
    /**
     *操作类型0-开机，1-关机
     */
    public byte  fOperation; //0-开机，1-关机
    /**
     *开机或关机时间
     */
    public long fBeginTime; //开机或关机时间
    /**
     *执行类名
     */
    public String fName; //执行类名
    /**
     * Stored as a long like fBeginTime, so both hold the same range.
     */
    public long fEndTime;
}
