/*
 * Turns each answer string in msg.obj into model lists with Gson and passes them to the matching
 * HomeViews show method, so parsing and the view updates run on the thread whose looper this
 * handler is bound to. The what codes are the HomeViews constants each request was started with,
 * and a code with no case here is ignored.
 */
package com.meltezo.sinceritybuy.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.model.AdverDetailModel;
import com.meltezo.sinceritybuy.model.CouponModel;
import com.meltezo.sinceritybuy.model.SpybModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Hands the shop server's answers for the home page to HomeViews, by the code each request was
 * sent with; 500 is a failed request.
 */
class HomeHandler extends Handler {
	final HomeViews homeViews;

	HomeHandler(HomeViews homeViews) {
		this.homeViews = homeViews;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Gson gson = new Gson();
		String json = (String) msg.obj;
		// One type serves the three advert-shaped answers: banners, adverts and categories all
		// parse as lists of AdverDetailModel.
		Type adverts = new TypeToken<ArrayList<AdverDetailModel>>() {
		}.getType();
		switch (msg.what) {
		case HomeViews.BANNERS:
			homeViews.showBanners(gson.<ArrayList<AdverDetailModel>>fromJson(json, adverts));
			break;
		case HomeViews.ADVERTS:
			homeViews.showAdverts(gson.<ArrayList<AdverDetailModel>>fromJson(json, adverts));
			break;
		case HomeViews.CATEGORIES:
			homeViews.showCategories(gson.<ArrayList<AdverDetailModel>>fromJson(json, adverts));
			break;
		case HomeViews.COUPONS:
			homeViews.showCoupons(gson.<ArrayList<CouponModel>>fromJson(json, new TypeToken<ArrayList<CouponModel>>() {
			}.getType()));
			break;
		case HomeViews.GOODS:
			homeViews.showGoods(gson.<ArrayList<SpybModel>>fromJson(json, new TypeToken<ArrayList<SpybModel>>() {
			}.getType()));
			break;
		case HomeViews.COUPON_RECEIVED:
			// status is read as a string, so both a JSON true and the string "true" count as
			// success; any other value shows the failure toast.
			if ("true".equals(JsonParser.parseString(json).getAsJsonObject().get("status").getAsString())) {
				Toast.makeText(homeViews.context, "领取成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(homeViews.context, "领取失败，您可能已领取过", Toast.LENGTH_SHORT).show();
			}
			break;
		case 500:
			Toast.makeText(homeViews.context, R.string.network_data_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
