/*
 * Reached through the static LoginActivity.callback that MainActivity sets, and holds that
 * activity so it can call its tabAdapter.
 */
package com.meltezo.sinceritybuy.ui;

/**
 * LoginActivity's callback from the main screen: once the user has logged in, the myself tab that
 * asked for it shows.
 */
class MyselfLoginCallback implements LoginActivity.LoginCallback {
	final MainActivity activity;

	MyselfLoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.tabAdapter.showMyselfTab();
	}
}
