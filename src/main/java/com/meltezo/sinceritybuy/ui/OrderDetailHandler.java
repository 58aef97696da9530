/*
 * Parses an order-detail reply into activity.order and shows it, or shows a failure toast.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.model.ServerOrderDetailModel;

/**
 * The order detail's reply: 200 the order as JSON, 500 a failure.
 */
class OrderDetailHandler extends Handler {
	final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog closes for every reply, before parsing, so it never stays up after a failure.
		activity.loadingDialog.dismiss();
		// msg.what is not read. Any reply Gson can't map to the model, or a showOrder call that
		// throws, ends in the toast.
		try {
			activity.order = new Gson().fromJson((String) msg.obj, ServerOrderDetailModel.class);
			activity.showOrder();
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(), R.string.get_order_failed, Toast.LENGTH_LONG).show();
		}
	}
}
