/*
 * One listener serves all four rows of the myself tab. The tapped view's id picks the screen
 * class, which is then started from the fragment.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.ui.AddAddressActivity;
import com.meltezo.sinceritybuy.ui.CoupnActivity;
import com.meltezo.sinceritybuy.ui.FavoriteActivity;
import com.meltezo.sinceritybuy.ui.TryEatActivity;

/**
 * Opens the screen of the myself tab's row that was tapped.
 */
class MySelfClickListener implements View.OnClickListener {
	final MySelfFragment fragment;

	MySelfClickListener(MySelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.my_attention:
			screen = FavoriteActivity.class;
			break;
		case R.id.my_coupon:
			screen = CoupnActivity.class;
			break;
		case R.id.my_address:
			screen = AddAddressActivity.class;
			break;
		case R.id.my_try_eat:
			screen = TryEatActivity.class;
			break;
		}
		Intent intent = new Intent();
		// The intent names a screen inside the app by its class, with the fragment's activity as
		// context.
		intent.setClass(fragment.getActivity(), screen);
		fragment.startActivity(intent);
	}
}
