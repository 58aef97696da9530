/*
 * Opens the dialler with the shop number taken from resources.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltezo.sinceritybuy.R;

/**
 * Opens the dialler with the shop's number.
 */
class TryEatTelClickListener implements View.OnClickListener {
	final TryEatActivity activity;

	TryEatTelClickListener(TryEatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// ACTION_DIAL only fills in the number and the user still places the call, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.number_call)));
		activity.startActivity(intent);
	}
}
