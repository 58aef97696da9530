/*
 * Handles replies for FavoriteActivity. It dismisses the loading dialog, then switches on
 * msg.what: 200 parses a JSON list of items into activity.favorites and redraws them, and 500
 * shows a network failure toast. Code 514 carries the status map returned after a cancel-follow
 * request.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;

import java.lang.reflect.Type;
import java.util.HashMap;

class FavoriteHandler extends Handler {
	final FavoriteActivity activity;

	FavoriteHandler(FavoriteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Dismisses whenever the dialog exists, showing or not, before any branch runs.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case 200:
			try {
				String json = (String) msg.obj;
				Gson gson = new Gson();
				Type listType = new GoodDetailListToken(this).getType();
				// Any exception from the cast, the parse or showFavorites ends in the catch's
				// toast; if the parse itself fails, favorites keeps its old value.
				activity.favorites = gson.fromJson(json, listType);
				activity.showFavorites();
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(), "您尚未关注收藏商品", Toast.LENGTH_LONG).show();
			}
			break;
		case 500:
			Toast.makeText(activity.getApplicationContext(), R.string.network_data_failed, Toast.LENGTH_LONG).show();
			break;
		// Code 514 is the cancel-follow reply. It is parsed outside any try, so a malformed body
		// is not caught here.
		case 514:
			String json = (String) msg.obj;
			Gson gson = new Gson();
			HashMap<String, String> result = gson.fromJson(json, new CancelFollowResultToken(this).getType());
			// Comparing from the literal sends a missing status key to the failure branch instead
			// of throwing; on success the item is removed before the toast.
			if ("true".equals(result.get("status"))) {
				activity.removeFavorite();
				Toast.makeText(activity.getApplicationContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
