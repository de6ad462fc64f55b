/*
 * Data record for one fire entry: base terminal, type and status codes, completion flag, memo and
 * regions.
 */
package Fnote;

import java.util.ArrayList;

/**
 *火警信息
 */
public class LSFire {
    public LSBaseTerminal	fBaseTerm;
    /**
     *类型：0-正常，1-火警，2-故障
     */
    public int	fType;
    /**
     *火警状态
     */
    public int	fFireStatus;
    /**
     *是否完成操作0-确认，1-消除
     */
    public boolean	fComplete; //0-确认，1-消除
    /**
     *备注
     */
    public String	fMemo;
    /**
     *火警触发的防区
     */
    public int	fFireRegionLen;//火警触发的防区
    /**
     * The region count is held separately in fFireRegionLen.
     */
    public ArrayList<LSFireRegion> fFireRegion;
}
