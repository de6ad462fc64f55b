package Fnote;

import java.util.ArrayList;

/**
 *用户
 */
public class LSUser {
    /**
     *用户编号
     */
    public int fID; //用户编号
    /**
     *用户名，登录时候使用
     */
    public String	fName; //用户名，登录时候使用
    /**
     *显示名称
     */
    public String	fFullName;//显示名称
    /**
     *密码
     */
    public String	fPassword;//密码
    /**
     *用户上级ID
     */
    public int		fParentUserID; //用户上级ID
    /**
     *区域列表
     */
    public ArrayList<LSTerminalID> fTerminalList; //区域列表
    /**
     *文件存储根位置
     */
    public String	fMediaRoot; //文件存储根位置
    /**
     *用户级别
     */
    public int		fLevel; //用户级别
    /**
     *级别
     */
    public int		fMgrLevel; // 级别
    /**
     *广播级别
     */
    public int			fTaskLevel; //广播级别
    /**
     *传声器列表
     */
    public ArrayList<LSTerminalID> fMicList; //传声器列表
    /**
     *传播器列表
     */
    public ArrayList<LSTerminalID> fCaptureList;//传播器列表
    /**
     *火警主机列表
     */
    public ArrayList<LSTerminalID> fFireList; //火警主机列表
    /**
     *备注
     */
    public String	fMemo; //备注
}
