package Fnote;

/**
 *文件信息
 */
public class LSFile {
    /**
     *主键
     */
    public int fId;
    /**
     *是否是目录（非文件）
     */
    public boolean fIsDir; //是否是目录（非文件）
    /**
     *文件相对存储路径
     */
    public String fPath; //文件相对存储路径
    /**
     *文件名
     */
    public String fName; //文件名
    /**
     *文件大小
     */
    public int fSize;
    /**
     *时长，单位10毫秒
     */
    public int fLength;
}
