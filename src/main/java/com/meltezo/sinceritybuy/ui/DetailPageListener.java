/*
 * Forwards the ViewPager's page selection, with the new page index, to
 * GoodDetailActivity.selectPoint. Scroll progress and scroll state changes are ignored, so the
 * dots change only when a page is selected.
 */
package com.meltezo.sinceritybuy.ui;

import android.support.v4.view.ViewPager;

/**
 * The dot of the banner picture shown is highlighted.
 */
class DetailPageListener implements ViewPager.OnPageChangeListener {
	final GoodDetailActivity activity;

	DetailPageListener(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPoint(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
