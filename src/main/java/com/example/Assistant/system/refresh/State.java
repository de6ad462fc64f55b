package com.example.Assistant.system.refresh;

/**
 * Declared in the order of one refresh cycle.
 */
public enum  State {
    /** 重置状态 初始状态 */
    RESET,
    /** 下拉刷新状态  */
    PULL,
    /** 正在刷新 */
    LOADING,
    /** 刷新成功 */
    COMPLETE
}
