/*
 * Drives GoodDetailActivity from its handler messages. Message 0 turns the image carousel, 200
 * parses either a follow reply or the item details depending on favoriteAdded, 500 reports a
 * network failure and closes the screen, and 112 dismisses the loading dialog. Failure paths reset
 * sharing, cancel pending 112 messages and dismiss the dialog themselves.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;

import java.lang.reflect.Type;
import java.util.HashMap;

class GoodDetailHandler extends Handler {
	final GoodDetailActivity activity;

	GoodDetailHandler(GoodDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message, 112 included, queues another 112 after 250 ms. Once started, the dismiss
		// repeats every 250 ms until a failure path calls removeMessages(112).
		this.activity.handler.sendEmptyMessageDelayed(112, 250);

		switch (msg.what) {
		// Advances the carousel one page and wraps from the last dot back to 0. With 3 dots, page
		// 2 goes to 0. The step reschedules itself every 6000 ms and stops only if viewPager is
		// null.
		case 0:
			if (activity.viewPager != null) {
				activity.pageIndex = activity.viewPager.getCurrentItem();
				if (activity.pageIndex == activity.pointViews.length - 1) {
					activity.pageIndex = 0;
				} else {
					activity.pageIndex++;
				}

				activity.viewPager.setCurrentItem(activity.pageIndex);
				activity.handler.sendEmptyMessageDelayed(0, 6000);
			}

			break;
		case 200:
			try {
				// While sharing is true a 200 reply is not parsed; the flag is just cleared so the
				// next reply is.
				if (!this.activity.sharing) {
					Gson gson = new Gson();
					String json = (String) msg.obj;

					// When favoriteAdded is 1 the body is read as a status map; otherwise it is
					// read as the item's details.
					if (activity.favoriteAdded == 1) {
						HashMap<String, String> result = gson.fromJson(json, new FollowResultToken(this).getType());
						if (result.get("status").equals("true")) {
							activity.addStorageView.setBackgroundResource(R.drawable.detail_storage_down);
							Toast.makeText(activity.getApplicationContext(), "关注成功", Toast.LENGTH_LONG).show();
						} else if ("Already exists!".equals(result.get("error"))) {
							activity.addStorageView.setBackgroundResource(R.drawable.detail_storage_down);
							Toast.makeText(activity.getApplicationContext(), "该商品已关注", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(activity.getApplicationContext(), "关注失败", Toast.LENGTH_LONG).show();
						}
					} else {
						Type type = new GoodDetailsToken(this).getType();
						try {
							activity.good = gson.fromJson(json, type);
							if (activity.good != null) {
								activity.showGoodInfo();
							}
						} catch (Exception e) {
							activity.sharing = false;
							Toast.makeText(activity.getApplicationContext(), R.string.good_down_shelf, Toast.LENGTH_LONG).show();
							activity.handler.removeMessages(112);
							activity.loadingDialog.dismiss();

							if (activity.favoriteAdded != 1) {
								activity.finish();
							}

						}
					}
				} else {
					activity.sharing = false;
				}
			} catch (Exception e) {
				activity.sharing = false;
				Toast.makeText(activity.getApplicationContext(), R.string.data_failed, Toast.LENGTH_LONG).show();
				activity.handler.removeMessages(112);
				activity.loadingDialog.dismiss();

				if (activity.favoriteAdded != 1) {
					activity.finish();
				}
			}
			break;
		case 500:
			// Unlike the 200 failures, a 500 finishes the activity regardless of favoriteAdded.
			activity.sharing = false;
			Toast.makeText(activity.getApplicationContext(), R.string.network_data_failed, Toast.LENGTH_LONG).show();
			activity.handler.removeMessages(112);
			activity.loadingDialog.dismiss();
			activity.finish();
			break;
		case 112:
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
