/*
 * Loader callback that hands a loaded bitmap to HomeViews.setHomeImage for each home image slot
 * whose tag matches the URL.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader.LoadCallback;

class HomeImageCallback implements LoadCallback {

	final HomeViews homeViews;

	HomeImageCallback(HomeViews homeViews) {
		this.homeViews = homeViews;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// tag 为两位下标加图片地址
		for (int i = 0; i < 38; i++) {
			if (i < 10) {
				if (homeViews.homeImages == null)
					return;
				if (homeViews.homeImages[i].getTag() != null && homeViews.homeImages[i].getTag().equals("0" + i + url)) {
					homeViews.setHomeImage(bitmap, i);
				}
			} else {
				if (homeViews.homeImages != null && homeViews.homeImages[i].getTag() != null && homeViews.homeImages[i].getTag().equals(i + url)) {
					homeViews.setHomeImage(bitmap, i);
				}
			}
		}

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {

	}

}
