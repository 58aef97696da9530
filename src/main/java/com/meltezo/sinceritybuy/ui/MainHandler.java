/*
 * Handler bound to the main activity. Its handleMessage passes each message to the base class and
 * then takes no action for any what value.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
        }

    }
}
