package com.thinkland.sdk.android;

/**
 * Stand-in for the thinkland data SDK's callback: a(status, response) success, a(status,
 * response, error) failure, a() finished after either.
 */
public interface a_2 {
    void a(int statusCode, String response, Throwable throwable);

    void a();

    void a(int statusCode, String response);
}
