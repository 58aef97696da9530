package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's push agent, a service that can't be had here. It keeps one agent per
 * application and records that the app announced its start; no message is ever pushed.
 */
public class PushAgent {
    private static PushAgent instance;
    private int starts;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        starts++;
    }
}
