/*
 * Stores each welcome bitmap by its position. The bitmap matching activity.currentIndex is shown
 * at once and schedules the switch to the main screen.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

/**
 * Keeps each loaded welcome image in its slot. The one at currentIndex is shown, and StartHandler's
 * message 0 opens the main screen 1500 ms later, as with the bundled image.
 */
class StartFirstImageCallback implements BitmapLoader.LoadCallback {
	final StartActivity activity;

	StartFirstImageCallback(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
		// Every loaded image is kept, not only the one shown now.
		activity.welcomeBitmaps[position] = bitmap;
		// Images for other positions only fill their slot.
		if (position == activity.currentIndex) {
			activity.welcomeImageView.setImageBitmap(bitmap);
			activity.welcomeHandler.sendEmptyMessageDelayed(0, 1500);
		}
	}
}
