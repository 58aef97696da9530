/*
 * Sets a loaded guide bitmap on each of the first count guide pages whose tag equals the url.
 * count keeps the loop inside leadImageViews.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

/**
 * Puts a loaded guide image on the guide page whose tag is its URL.
 */
class StartTagImageCallback implements BitmapLoader.LoadCallback {
	final StartActivity activity;
	private final int count;

	StartTagImageCallback(StartActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		for (int i = 0; i < count; i++) {
			// url is the receiver, so a page with a null tag simply doesn't match.
			if (url.equals(activity.leadImageViews[i].getTag())) {
				activity.leadImageViews[i].setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
	}
}
