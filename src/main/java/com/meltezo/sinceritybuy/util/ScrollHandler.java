/*
 * Polls a scroll view's offset every 5 ms after a message is posted. selectedIndex holds the
 * offset seen last, and seeing the same offset again means scrolling has stopped.
 */
package com.meltezo.sinceritybuy.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ScrollHandler extends Handler {
	final BannerScrollView scrollView;

	ScrollHandler(BannerScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		BannerScrollView scrollView = (BannerScrollView) msg.obj;
		int scrollY = scrollView.getScrollY();
		// Once scrolling stops, the next page loads if the viewport bottom reaches the content
		// bottom and no image tasks are pending; visible images load either way.
		if (scrollY == this.scrollView.selectedIndex) {
			Log.d("lastScrollY", scrollY + "--" + this.scrollView.selectedIndex);
			if (scrollY + this.scrollView.viewportHeight >= this.scrollView.contentView.getHeight() &&
					this.scrollView.loadingTasks.isEmpty()) {
				scrollView.loadNextPage();
			}
			scrollView.loadVisibleImages();
		} else {
			this.scrollView.selectedIndex = scrollY;
			Message message = new Message();
			message.obj = scrollView;
			this.scrollView.scrollHandler.sendMessageDelayed(message, 5);
		}
	}
}
