/*
 * Closing the try-eat screen only finishes it, which returns to the screen that opened it.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

/**
 * The close area of the try-eat screen.
 */
class TryEatCloseListener implements View.OnClickListener {
	final TryEatActivity activity;

	TryEatCloseListener(TryEatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
