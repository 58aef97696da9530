/*
 * Opens GoodDetailActivity for a home banner. The banner index is read from the first character of
 * the clicked view's tag.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;

import com.meltezo.sinceritybuy.model.AdverDetailModel;

import java.util.ArrayList;

class HomeBannerClickListener implements View.OnClickListener {

	private final ArrayList<AdverDetailModel> adverts;
	final HomeViews homeViews;

	HomeBannerClickListener(HomeViews homeViews, ArrayList<AdverDetailModel> adverts) {
		this.homeViews = homeViews;
		this.adverts = adverts;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(homeViews.context, GoodDetailActivity.class);
		// tag 的第一位是广告下标
		int index = Integer.parseInt((String) v.getTag().toString().subSequence(0, 1));
		// The advert's desc is parsed as the item id; a non-numeric desc throws
		// NumberFormatException.
		int goodId = Integer.parseInt(adverts.get(index).desc);
		intent.putExtra("good_detail", goodId);
		homeViews.context.startActivity(intent);
	}

}
