/*
 * Requests one order's detail on a worker thread with the user's stored credentials and the
 * orderNo extra, and passes the reply to an OrderDetailHandler that holds this activity; order
 * must be set from that reply before showOrder or openLogistics runs. The coupon line comes
 * straight from the intent and is shown before the request. The request goes to
 * ConfirmOrderActivity.URL and the goods rows are drawn by ConfirmOrderActivity.showGoods, so both
 * screens share them.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.detail.DetailUtils;
import com.meltezo.sinceritybuy.model.ServerOrderDetailModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

/**
 * One order as the shop server keeps it (extras orderNo, coupon_money); a shipped order opens its
 * logistics. OrderDetailHandler reads the reply.
 */
public class OrderDetailActivity extends Activity {
	LoadingDialog loadingDialog;
	ServerOrderDetailModel order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		((TextView) findViewById(R.id.order_coupon_money)).setText("优惠：-\uffe5" + getIntent().getStringExtra("coupon_money"));
		findViewById(R.id.my_delivery).setOnClickListener(new LogisticsClickListener(this));
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		loadingDialog.show();
		// Runs before ApiConstants.userId and verify are read into the body.
		UserInfoLoader.loadUserInfo(this);
		JsonObject json = new JsonObject();
		json.addProperty("userId", ApiConstants.userId);
		json.addProperty("verify", ApiConstants.verify);
		json.addProperty("orderNo", getIntent().getStringExtra("orderNo"));
		new Thread(new HttpRequestTask(ConfirmOrderActivity.URL, "m=Order&a=getOrderDetail", json.toString(), new OrderDetailHandler(this))).start();
	}

	void showOrder() {
		// An order counts as shipped when express_no is non-empty, which also decides whether the
		// logistics entry shows; add_time must be a decimal number string, or Long.valueOf throws
		// NumberFormatException.
		boolean shipped = !TextUtils.isEmpty(order.express_no);
		((TextView) findViewById(R.id.order_num)).setText(order.orderId);
		((TextView) findViewById(R.id.order_status)).setText(shipped ? R.string.receive_pay_str : R.string.shipped_pay_str);
		((TextView) findViewById(R.id.order_time)).setText(DetailUtils.formatDateTime(Long.valueOf(order.add_time)));
		((TextView) findViewById(R.id.receive_username)).setText(order.consignee);
		((TextView) findViewById(R.id.receive_phone)).setText(order.mobile);
		((TextView) findViewById(R.id.receive_address)).setText(order.address);
		ConfirmOrderActivity.showGoods(this, (LinearLayout) findViewById(R.id.list_detail), order.goods);
		((TextView) findViewById(R.id.order_total_price)).setText(getString(R.string.pay_money, order.order_sumPrice));
		// After showOrder the entry is visible only for shipped orders, so a tap from then on
		// reaches openLogistics with a non-empty express_no.
		findViewById(R.id.my_delivery).setVisibility(shipped ? View.VISIBLE : View.GONE);
	}

	void openLogistics() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LogisticsActivity.class);
		// The keys "com" and "no" are the ones LogisticsActivity reads.
		intent.putExtra("com", order.express_com);
		intent.putExtra("no", order.express_no);
		startActivity(intent);
	}
}
