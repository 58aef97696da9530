/*
 * Update check listener that logs every status. When the status is 0, it passes the response and
 * the application context to c_2.a.
 */
package com.meltezo.sinceritybuy.ui;

import android.util.Log;

class UpdateResponseListener implements com.umeng.update.k {
    final MainActivity activity;

    UpdateResponseListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void a(int status, com.umeng.update.o updateResponse) {
        Log.d("upgrade", status + "");
        switch (status) {
            case 0:
                com.umeng.update.c_2.a(activity.getApplicationContext(), updateResponse);
                break;
        }
    }
}
