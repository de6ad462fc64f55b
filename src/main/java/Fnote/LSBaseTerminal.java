package Fnote;

/**
 * Shared header kept as fBaseTerm in LSCap, LSFire, LSMic and LSTerminal.
 */
public class LSBaseTerminal {
    /**
     *编号
     */
    public int fID;
    /**
     *类型
     */
    public int fType;
    /**
     *名称
     */
    public String fName;
    /**
     *IP地址
     */
    public String fIP;
    /**
     *状态0-在线，-1离线
     */
    public int fStatus; //0在线，-1离线
}
