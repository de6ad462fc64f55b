/*
 * Holds one reply on a rectification sheet: who replied, their role, the reply text, the time as a
 * string, and whether it passed. The constructor builds it whole, and it is read-only afterwards.
 */
package com.example.Assistant.majorsourcesofrisk.entity;

/**
 * 整改单的一条回复
 */
public class DangerousRectificationRecord {

    private String name;
    private String role;
    private String content;
    private String time;
    private boolean passThrough;

    public DangerousRectificationRecord(String name, String role, String content, String time, boolean passThrough) {
        this.name = name;
        this.role = role;
        this.content = content;
        this.time = time;
        this.passThrough = passThrough;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean getPassThrough() {
        return passThrough;
    }
}
