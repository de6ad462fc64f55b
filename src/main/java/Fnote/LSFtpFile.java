package Fnote;

/**
 * Returned in lists by FtpGetFileList; an fDuration of 500 means 5 seconds.
 */
public class LSFtpFile {
    /**
     *文件名
     */
    public String	fName;
    /**
     *文件大小
     */
    public int	fSize;
    /**
     *时长，单位10毫秒
     */
    public int	fDuration;	//时长，单位10毫秒
}
