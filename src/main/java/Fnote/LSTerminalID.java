package Fnote;

/**
 *终端信息，针对监听列表，表示所有在线的终端
 */
public class LSTerminalID {
    /**
     * Wraps a single int so terminal IDs can be kept in ArrayList lists.
     */
    public int ID;//终端编号
}
