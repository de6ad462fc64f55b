package Fnote;

import java.util.ArrayList;

/**
 *防区
 */
public class LSRegion {
    public int		fId;//防区
    public int      fUserID;//管理员编号
    public String	fName;//防区名称
    public String	fMemo;//备注
    public int		fTerminalLen;//终端列表长度
    /**
     * Entries are LSTerminalID wrappers, and fTerminalLen mirrors the list size.
     */
    public ArrayList<LSTerminalID> fTerminalList; //终端编号列表
}
