/*
 * Click listener that claims the first coupon from the list it was given, passing that coupon's id
 * to HomeViews.receiveCoupon.
 */
package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.model.CouponModel;

import java.util.ArrayList;

class FirstCouponClickListener implements View.OnClickListener {
    final HomeViews homeViews;
    private final ArrayList<CouponModel> coupons;

    FirstCouponClickListener(HomeViews views, ArrayList<CouponModel> coupons) {
        homeViews = views;
        this.coupons = coupons;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is read at click time, so the list must hold at least one coupon by then, or get
        // throws.
        homeViews.receiveCoupon(coupons.get(0).id);
    }
}
