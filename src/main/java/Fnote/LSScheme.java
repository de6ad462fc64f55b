package Fnote;

/**
 *方案
 */
public class LSScheme {
    /**
     *编号
     */
    public int	fId;
    /**
     *编码
     */
    public int	fCode;
    /**
     *名称
     */
    public String	fName;
    /**
     *描述
     */
    public String fRemark;
    /**
     *有效距离等级
     */
    public int	fLevel; //有效距离等级
    /**
     *类型
     */
    public int	fType; //类型
    /**
     * Uses the same 0 online, -1 offline values as LSBaseTerminal.fStatus.
     */
    public int	fStatus; //0在线，-1离线
}
