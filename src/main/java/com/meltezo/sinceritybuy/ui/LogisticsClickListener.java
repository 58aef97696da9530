/*
 * Forwards a tap to openLogistics, which reads the order stored on the activity once its reply has
 * been handled.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

/**
 * The order detail's logistics entry: opens the shipped order's tracking.
 */
class LogisticsClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	LogisticsClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openLogistics();
	}
}
