/*
 * Relays both kinds of popup input to CouponPopup: a list tap goes to select with its position,
 * and a button click goes to lookUp.
 */
package com.meltezo.sinceritybuy.ui.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * The coupon picker's list (picks a coupon) and its look-up button (looks the typed number up).
 */
class CouponPopupListener implements AdapterView.OnItemClickListener, View.OnClickListener {
	final CouponPopup popup;

	CouponPopupListener(CouponPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position equals the coupon's index in the list.
		popup.select(position);
	}

	@Override
	public void onClick(View view) {
		popup.lookUp();
	}
}
