package Fnote;

import java.util.ArrayList;

/**
 * Passed whole to RunClientMicTask, StopClientMicTask, RunPlayTask, EndPlayTask and UpdateTask,
 * and delivered in lists to onTaskListCallback. Each list below has a matching count field.
 */
public class LSTaskMgr {
    /**
     *编号
     */
    public int		fID;
    /**
     *管理员编号
     */
    public int      fUserID;
    /**
     *名称
     */
    public String	fName;
    /**
     *有效距离等级
     */
    public int		fLevel; //有效距离等级
    /**
     *类型
     */
    public int		fType; //类型
    /**
     *方案
     */
    public int			fSchemeID; //方案
    /**
     *内容
     */
    public int  fContextLen;
    /**
     * Its length is carried separately in fContextLen; change both together.
     */
    public String	fContext;
    /**
     *传声器编号
     */
    public int      fMicID;
    /**
     *是否使能
     */
    public byte			fEn; //是否使能
    /**
     *是否完成
     */
    public byte			fComplete; //是否完成
    /**
     *是否执行
     */
    public byte			fExe; //是否执行
    /**
     *执行时间列表
     */
    public int  fExecTimeListLen;
    /**
     * Its size is kept in fExecTimeListLen; a list and its count that disagree describe two
     * different schedules.
     */
    public ArrayList<LSExecTime> fExecTimeList;
    /**
     *音频源
     */
    public byte  	fAudioSourceType;//音频源
    /**
     *播放文件位置
     */
    public int fPlayFilePos;
    /**
     *外部音源
     */
    public int 		fExternalSrc;
    public int		fFileSrc;	//文件源
    /**
     *通道
     */
    public int		fFileSrcChannel;//通道，主要区分多文件播放时的次序
    /**
     *文件列表
     */
    public int 	fFileListLen;//文件列表长度
    /**
     * Its size is kept in fFileListLen; update both whenever files are added or removed.
     */
    public ArrayList<LSFile> fFileList;
    public int  fPlayNum;
    /**
     *终端列表
     */
    public int fTerminalListLen;
    /**
     * Holds terminal IDs wrapped in LSTerminalID; its size is kept in fTerminalListLen.
     */
    public ArrayList<LSTerminalID> fTerminalList;
    /**
     *终端音量列表 无效
     */
    public int fTerminalVolListLen;
    public ArrayList<LSTerminalID> fTerminalVolList;
    /**
     *输出值，0-1000，级联芯片音量
     */
    public int		fVoice; //输出值，0-1000，级联芯片音量
    /**
     *播放状态
     */
    public int fPlayStatus;

    public int fSampleRate;
    /**
     *开始日期
     */
    public long			fBeginDate;
    /**
     *结束日期
     */
    public long			fEndDate;
    /**
     *执行规则
     */
    public byte			fExecRule;
    /**
     *星期规则
     */
    public byte			fWeekRule;
    /**
     *优先规则
     */
    public byte			fPRule;
    /**
     *开始执行时间
     */
    public long			fBeginExeTime;
    /**
     *播放时长
     */
    public long fDuration;//播放时长
    /**
     *音质
     */
    public byte			fQuality;
    /**
     *通道
     */
    public byte			fChannel;
    /**
     *管理类型
     */
    public short 	fManagerType;
    /**
     *广播模式
     */
    public byte          fBroadcastMode;
    /**
     *默认音量
     */
    public short		fDefaultVol;
    /**
     *插播时间
     */
    public short 	fInsertTime;
    /**
     *用户名
     */
    public String	fUserName;
    /**
     *是否插播
     */
    public byte          fIsInsertPlay;
    /**
     *显示模式
     */
    public byte          fViewMode;
    /**
     *预先加电
     */
    public long	fAdvancedPowerOn;
}
