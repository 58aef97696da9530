package com.meltezo.sinceritybuy.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that returns true for every event, so the view it is set on consumes all touches
 * itself.
 */
class TouchConsumeListener implements View.OnTouchListener {
	final GoodDetailActivity activity;

	TouchConsumeListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}
