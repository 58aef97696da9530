/*
 * Forwards a click on the address screen's save button to AddAddressActivity.save, which does all
 * the work.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

/**
 * The address screen's save button.
 */
class SaveAddressClickListener implements View.OnClickListener {
	final AddAddressActivity activity;

	SaveAddressClickListener(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.save();
	}
}
