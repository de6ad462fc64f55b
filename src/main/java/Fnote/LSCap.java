/*
 * Pairs a base terminal with two integer levels for UpdateCapture.
 */
package Fnote;

/**
 *终端监听的任务
 */
public class   LSCap {
    public LSBaseTerminal fBaseTerm;
    /**
     *拾音距离等级
     */
    public int fLevel;
    /**
     *拾音音质量等级
     */
    public int fCapQuality;
}
