package Fnote;

/**
 *火警触发时的防区
 */
public class LSFireRegion {
    /**
     *防区序号
     */
    public int	fID;
    /**
     *防区名称
     */
    public String	fMemo;
    /**
     *触发火警时正在执行的任务，可能为空
     */
    public LSTaskMgr fTask;//触发火警时正在执行的任务，可能为空
}
