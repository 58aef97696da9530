package com.umeng.update;

/**
 * Stand-in for Umeng's update listener: a(status, response) gets the result of an update check.
 * Status 0 means a newer version is out, 1 means none.
 */
public interface k {
    void a(int status, o updateResponse);
}
