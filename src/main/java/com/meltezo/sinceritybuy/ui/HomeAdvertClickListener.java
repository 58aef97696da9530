/*
 * Opens GoodDetailActivity for a home-page advert. The advert is found from the clicked view's
 * tag, and its desc field is used as the item id.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.model.AdverDetailModel;

import java.util.ArrayList;

class HomeAdvertClickListener implements View.OnClickListener {

	private final ArrayList<AdverDetailModel> adverts;
	final HomeViews homeViews;

	HomeAdvertClickListener(HomeViews homeViews, ArrayList<AdverDetailModel> adverts) {
		this.homeViews = homeViews;
		this.adverts = adverts;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(homeViews.context, GoodDetailActivity.class);
		// tag 的前两位是广告下标
		int index = Integer.parseInt((String) view.getTag().toString().subSequence(0, 2));
		AdverDetailModel advert = adverts.get(index);
		// desc must hold a numeric string, or parseInt throws before the activity starts.
		intent.putExtra("good_detail", Integer.parseInt(advert.desc));
		homeViews.context.startActivity(intent);
	}

}
