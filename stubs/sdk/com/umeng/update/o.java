package com.umeng.update;

/**
 * Stand-in for Umeng's update response: the version on offer and what it changes.
 */
public class o {
    public final String version;
    public final String updateLog;

    public o(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
