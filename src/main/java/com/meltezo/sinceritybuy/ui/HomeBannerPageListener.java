/*
 * Keeps the home banner's indicator dots in step with the pager, updating them while a page
 * scrolls.
 */
package com.meltezo.sinceritybuy.ui;

import android.support.v4.view.ViewPager;

import com.meltezo.sinceritybuy.R;

class HomeBannerPageListener implements ViewPager.OnPageChangeListener {

	final HomeViews homeViews;

	HomeBannerPageListener(HomeViews homeViews) {
		this.homeViews = homeViews;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The page position is reduced modulo the image count, so with 5 images, page 7 lights dot
		// 2. positionOffset is ignored, so during a drag the dot of the left-hand page stays lit.
		for (int i = 0; i < homeViews.dots.length; i++) {
			if (i == position % homeViews.bannerImages.length) {
				homeViews.dots[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				homeViews.dots[i].setBackgroundResource(R.drawable.feature_point);
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
