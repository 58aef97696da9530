/*
 * Handles the welcome screen's delayed message 0 by opening MainActivity and finishing the start
 * screen. Other codes are ignored.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Message 0 ends the welcome screen: MainActivity opens and the start screen closes.
 */
class StartHandler extends Handler {
	final StartActivity activity;

	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), MainActivity.class);
			activity.startActivity(intent);
			// Finishing means back from the main screen doesn't return here.
			activity.finish();
			break;
		}
	}
}
