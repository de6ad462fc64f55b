/*
 * Holds one blacklist entry: the person's id, builderId and name, plus a cause and a time. All
 * members are plain accessors.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

/**
 * 黑名单记录（l/api/getblackList）
 */
public class ZhgdDeviceBlacklist {
    private String id;
    private String builderId;
    private String name;
    private String blacklistCause;
    /**
     * A long number; a record built without setBlacklistTime keeps 0, so code that formats it
     * should expect that value.
     */
    private long blacklistTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuilderId() {
        return builderId;
    }

    public void setBuilderId(String builderId) {
        this.builderId = builderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlacklistCause() {
        return blacklistCause;
    }

    public void setBlacklistCause(String blacklistCause) {
        this.blacklistCause = blacklistCause;
    }

    public long getBlacklistTime() {
        return blacklistTime;
    }

    public void setBlacklistTime(long blacklistTime) {
        this.blacklistTime = blacklistTime;
    }
}
