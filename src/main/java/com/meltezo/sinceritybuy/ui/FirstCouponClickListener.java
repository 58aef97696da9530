package com.meltezo.sinceritybuy.ui;

import android.view.View;

import com.meltezo.sinceritybuy.model.CouponModel;

import java.util.ArrayList;

class FirstCouponClickListener implements View.OnClickListener {
    final HomeViews homeViews;
    private final ArrayList coupons;

    FirstCouponClickListener(HomeViews views, ArrayList coupons) {
        homeViews = views;
        this.coupons = coupons;
    }

    @Override
    public void onClick(View view) {
        homeViews.receiveCoupon(((CouponModel) coupons.get(0)).id);
    }
}
