/*
 * Forwards the settle click to ShoppingCarActivity.settle, which checks the selection and opens
 * order confirmation.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

/**
 * The cart's settle button: the checked items go on to confirm order.
 */
class SettleClickListener implements View.OnClickListener {
	final ShoppingCarActivity activity;

	SettleClickListener(ShoppingCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.settle();
	}
}
