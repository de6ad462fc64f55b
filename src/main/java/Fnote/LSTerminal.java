package Fnote;

/**
 *终端
 */
public class    LSTerminal {
    /**
     * Unlike the other fields, this one is package-private, so code outside package Fnote cannot
     * read the ID, name, IP or status.
     */
    LSBaseTerminal fBaseTerm;
    /**
     *终端位置
     */
    public String	fContext;	//终端位置
    /**
     *当前终端音量
     */
    public int		fVolumn;//当前终端音量
    /**
     *默认音量
     */
    public int		fDefaultVolumn;//默认音量
    /**
     *当前终端电源状态
     */
    public boolean	fPower;//当前终端电源状态
    /**
     *默认终端电源状态
     */
    public boolean	fDefaultPower;//默认终端电源状态
    /**
     *是否默认
     */
    public boolean      fIsDefault;
    /**
     *最后在线时间
     */
    public int		fLastOnlineTime;//最后在线时间
    /**
     *最终执行任务编号
     */
    public int 	fTaskID;
    /**
     *最终执行任务类型
     */
    public int		fTaskType;//最终执行任务类型:广播任务,监听任务,火警任务
}
