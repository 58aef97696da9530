/*
 * A single click listener shared by the address area, the coupon button and the submit button. It
 * dispatches on view id to openAddress, loadCoupons or submitOrder, ignores any other id, and
 * holds only the activity reference.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.R;

/**
 * The order screen's address area, coupon button and submit button.
 */
class ConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderActivity activity;

	ConfirmOrderClickListener(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_address:
			activity.openAddress();
			break;
		case R.id.coupon_btn:
			activity.loadCoupons();
			break;
		case R.id.buy_right_now:
			activity.submitOrder();
			break;
		}
	}
}
