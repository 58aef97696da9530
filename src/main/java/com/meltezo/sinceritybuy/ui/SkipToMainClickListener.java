/*
 * Leaves the guide for the main screen. finish runs after startActivity, so pressing back in
 * MainActivity doesn't return to the start screen.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;

/**
 * The guide's start button: opens MainActivity and closes the start screen.
 */
class SkipToMainClickListener implements View.OnClickListener {
	final StartActivity activity;

	SkipToMainClickListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
