/*
 * Click listener that asks HomeViews to claim a coupon, by id, from a list handed over at
 * construction.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.model.CouponModel;

import java.util.ArrayList;

class CouponClickListener implements View.OnClickListener {

	final HomeViews homeViews;
	private final ArrayList<CouponModel> coupons;

	CouponClickListener(HomeViews homeViews, ArrayList<CouponModel> coupons) {
		this.homeViews = homeViews;
		this.coupons = coupons;
	}

	@Override
	public void onClick(View view) {
		// Always takes the entry at index 2, whichever view was clicked, so the list must hold at
		// least three coupons.
		homeViews.receiveCoupon(coupons.get(2).id);
	}

}
