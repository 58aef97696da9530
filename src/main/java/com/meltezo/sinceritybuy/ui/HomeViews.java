package com.meltezo.sinceritybuy.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.model.AdverDetailModel;
import com.meltezo.sinceritybuy.ui.fragment.HomeFragment;

import java.util.ArrayList;

public class HomeViews {
	Context context;
	HomeFragment fragment;
	int screenWidth;
	float ratioFirst;
	float ratioSecond;
	int selectedSign;
	ImageView[] bannerImages;
	ImageView[] dots;
	ImageView[] homeImages;
	ImageView[] categoryImages;
	int leftRowHeight;
	int rightRowHeight;
	ImageView fiveCashCoupon;
	ImageView tenCashCoupon;
	ImageView twentyCashCoupon;

	void setSignIcon(ImageView view, int sign) {
	}

	void receiveCoupon(String id) {
	}

	void setHomeImage(Bitmap bitmap, int index) {
	}

	class MyAdapter {
		final HomeViews homeViews = HomeViews.this;
		ArrayList<AdverDetailModel> banners;
		ImageView[] images;
	}
}
