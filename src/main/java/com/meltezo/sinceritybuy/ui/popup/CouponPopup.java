/*
 * Rows are built in coupon order, so a tapped position indexes coupons directly, and select
 * reports that coupon to the listener. lookUp reads the field that createPopup finds, so
 * createPopup must run first. setListener must be called before a row is tapped. The look-up reply
 * goes to the caller's handler, not to the listener.
 */
package com.meltezo.sinceritybuy.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;

import java.util.ArrayList;

/**
 * The coupon picker of the order screen: the user's coupons to pick from, and a field for a coupon
 * number, looked up on the server with the reply to the handler as code 519.
 */
public class CouponPopup {
	private ArrayList<UserCouponModel> coupons;
	private Handler handler;
	private CouponListener listener;
	private EditText codeInput;

	public CouponPopup(ArrayList<UserCouponModel> coupons, Handler handler) {
		this.coupons = coupons;
		this.handler = handler;
	}

	public void setListener(CouponListener listener) {
		this.listener = listener;
	}

	public PopupWindow createPopup(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.coupon_popup, null);
		ArrayList<String> rows = new ArrayList<String>();
		for (UserCouponModel coupon : coupons) {
			// Each row shows the code, then the threshold after 满 and the discount after 减. For
			// example, t_price 100 and price 10 read as 满100减10.
			rows.add(coupon.code + "  满" + coupon.t_price + "减" + coupon.price);
		}
		ListView list = (ListView) view.findViewById(R.id.coupon_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		codeInput = (EditText) view.findViewById(R.id.inout_border_code);
		CouponPopupListener popupListener = new CouponPopupListener(this);
		list.setOnItemClickListener(popupListener);
		view.findViewById(R.id.next_button).setOnClickListener(popupListener);
		// The last argument makes the popup focusable, so the code field can take keyboard input.
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Setting a background drawable also lets older platform versions dismiss the popup on an
		// outside touch.
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		return popup;
	}

	void select(int position) {
		listener.onCouponSelected(coupons.get(position));
	}

	void lookUp() {
		JsonObject json = new JsonObject();
		json.addProperty("userId", ApiConstants.userId);
		json.addProperty("verify", ApiConstants.verify);
		// Spaces around the typed number are trimmed; userId and verify are read from
		// ApiConstants.
		json.addProperty("code", codeInput.getText().toString().trim());
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Coupon&a=getCouponByCode", json.toString(), handler, 519)).start();
	}

	public interface CouponListener {
		/** A coupon of the list was picked. */
		void onCouponSelected(UserCouponModel coupon);
	}
}
