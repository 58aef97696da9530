/*
 * Starts the cancel-follow request for one favorites row on a worker thread, recording the row on
 * the activity first so that the activity's handler can act on it when the 514 reply arrives.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.network.HttpRequestTask;

/**
 * A favorites row's cancel button: asks the server to stop following that goods; the reply
 * comes to FavoriteHandler as 514.
 */
class FavoriteCancelClickListener implements View.OnClickListener {
	final FavoriteActivity activity;
	private final int position;

	FavoriteCancelClickListener(FavoriteActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// cancelIndex is set before the thread starts, so it is already in place before any reply
		// can reach the handler.
		activity.cancelIndex = position;
		activity.loadingDialog.show();
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Follow&a=cancelFollow", "{\"userId\":\"" + ApiConstants.userId + "\",\"verify\":\"" + ApiConstants.verify + "\",\"itemId\":\"" + activity.favorites.get(position).item_id + "\"}", activity.handler, 514)).start();
	}
}
