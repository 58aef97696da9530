/*
 * Click listener that holds its image load task but does nothing when clicked.
 */
package com.meltezo.sinceritybuy.util;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final BannerScrollView.ImageLoadTask task;

	NoOpClickListener(BannerScrollView.ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
	}

}
