/*
 * Plain data holder for several counts (online, offline, warn, shutdown, completion and size) plus
 * a list of LoginAnalyzelist entries. It has getters, setters, and a toString that lists every
 * field.
 */
package com.example.Assistant.modules.Main.util;

import java.util.ArrayList;

public class LoginAnalyze {
    private int offline;
    private int warn;
    private int CompletionSize;
    /**
     * Starts as an empty list, so getLTWList returns non-null unless setLTWList is given null.
     */
    private ArrayList<LoginAnalyzelist> LTWList=new ArrayList<>();
    private int size;
    private int ShutdownSize;
    private int online;

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public int getWarn() {
        return warn;
    }

    public void setWarn(int warn) {
        this.warn = warn;
    }

    public int getCompletionSize() {
        return CompletionSize;
    }

    public void setCompletionSize(int completionSize) {
        CompletionSize = completionSize;
    }

    public ArrayList<LoginAnalyzelist> getLTWList() {
        return LTWList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getLTWList.
     */
    public void setLTWList(ArrayList<LoginAnalyzelist> LTWList) {
        this.LTWList = LTWList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getShutdownSize() {
        return ShutdownSize;
    }

    public void setShutdownSize(int shutdownSize) {
        ShutdownSize = shutdownSize;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    @Override
    public String toString() {
        // Prints LTWList through its own toString, so entries appear as LoginAnalyzelist formats
        // them.
        return "LoginAnalyze{" +
                "offline=" + offline +
                ", warn=" + warn +
                ", CompletionSize=" + CompletionSize +
                ", LTWList=" + LTWList +
                ", size=" + size +
                ", ShutdownSize=" + ShutdownSize +
                ", online=" + online +
                '}';
    }
}
