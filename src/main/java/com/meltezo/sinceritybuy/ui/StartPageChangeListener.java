/*
 * Keeps the guide's indicator dots and start button in step with the ViewPager. Each selection
 * moves the highlighted dot through selectPoint and shows the start button only at page index 3.
 */
package com.meltezo.sinceritybuy.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The dot of the selected guide page is highlighted, and the start button shows on the last of
 * the four pages only.
 */
class StartPageChangeListener implements ViewPager.OnPageChangeListener {
	final StartActivity activity;

	StartPageChangeListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPoint(position);
		// StartActivity.MyAdapter always has four pages.
		if (position == 3) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Only page selection matters here; scroll events are ignored.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
