/*
 * Loader callback for home banners: it fills every banner ImageView whose tag equals the loaded
 * URL, stretching the bitmap to fill the page.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader.LoadCallback;

class HomeBannerImageCallback implements LoadCallback {

	final HomeViews homeViews;

	HomeBannerImageCallback(HomeViews homeViews) {
		this.homeViews = homeViews;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// Loads that finish before HomeViews has built its banner array are dropped.
		if (homeViews.bannerImages == null) {
			return;
		}
		for (int i = 0; i < homeViews.bannerImages.length; i++) {
			// Each banner view's tag must be its exact image URL; views sharing a URL all receive
			// the same bitmap.
			if (homeViews.bannerImages[i].getTag() != null && homeViews.bannerImages[i].getTag().equals(url)) {
				// The layout params fill the page in both directions, and FIT_XY then stretches
				// the bitmap without keeping its aspect ratio.
				ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
				lp.height = ViewPager.LayoutParams.FILL_PARENT;
				lp.width = ViewPager.LayoutParams.FILL_PARENT;
				homeViews.bannerImages[i].setLayoutParams(lp);
				homeViews.bannerImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
				homeViews.bannerImages[i].setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {

	}
}
