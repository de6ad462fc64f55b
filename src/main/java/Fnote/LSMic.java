/*
 * Data record for one mic entry, sent through UpdateMic and received by the mic callbacks.
 */
package Fnote;

import java.util.ArrayList;

/**
 *传声器
 */
public class LSMic {
    public LSBaseTerminal fBaseTerm;//传声器
    /**
     *启发编码
     */
    public int		fCode;//启发编码
    /**
     *终端所属的编号，可能为空
     */
    public int		fTerminalLen; //终端所属的编号，可能为空
    /**
     * The count for this list is held separately in fTerminalLen.
     */
    public ArrayList<LSTerminalID> fTerminalList;
    /**
     *终端所属的防区序号列表
     */
    public int		fRegionListLen; //终端所属的防区序号列表
    /**
     * Entries pair an integer key with a region; fRegionListLen holds the count.
     */
    public ArrayList<LSMicMapRegion> regionList;
    public int		fLevel; //拾音距离等级
    public boolean	fComplete;
    public boolean	isSetVol;
    public int		fVolume;
}
