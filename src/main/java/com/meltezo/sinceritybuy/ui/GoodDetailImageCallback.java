/*
 * Bitmap loader callback that puts a loaded banner image into every GoodDetailActivity banner view
 * whose tag equals its URL. It resizes the pager to the image's aspect ratio at full screen width.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader.LoadCallback;

class GoodDetailImageCallback implements LoadCallback {
	final GoodDetailActivity activity;

	GoodDetailImageCallback(GoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		for (int i = 0; i < this.activity.bannerViews.length; i++) {
			if (activity.bannerViews[i].getTag() != null && activity.bannerViews[i].getTag().equals(url)) {
				// Scales the height to screen width. For example, a 1080x720 bitmap on a 720-wide
				// screen gives a scale of 1.5 and a height of 480. When several views match, the
				// last one decides the pager height.
				double scale = bitmap.getWidth() / (activity.screenWidth * 1.0);
				int height = (int) (bitmap.getHeight() / scale);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
				activity.viewPager.setLayoutParams(lp);
				activity.bannerViews[i].setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * The positional variant is left empty; only URL-tagged loads are handled.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
	}
}
