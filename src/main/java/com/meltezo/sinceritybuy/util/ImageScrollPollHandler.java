/*
 * Each message carries the view to poll. The handler either reschedules itself or acts on a
 * stopped scroll, using lastScrollY, viewportHeight, contentView and loadingTasks kept on the
 * ImageScrollView.
 */
package com.meltezo.sinceritybuy.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Polls the scroll position of an ImageScrollView until it stops, then loads images.
 */
class ImageScrollPollHandler extends Handler {
    
    final ImageScrollView scrollView;

    ImageScrollPollHandler(ImageScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
    	ImageScrollView view = (ImageScrollView) msg.obj;
    	int scrollY = view.getScrollY();
    	
    	// An unchanged position since the last 5 ms poll means scrolling has stopped; otherwise
    	// record it and poll again.
    	if(scrollY == scrollView.lastScrollY) {
    		Log.d("lastScrollY", scrollY + "--" + scrollView.lastScrollY);
    		
    		// Load more only at the bottom and only when no page load is pending.
    		if(scrollY + scrollView.viewportHeight >= scrollView.contentView.getHeight() && scrollView.loadingTasks.isEmpty()){
    			// Reached when, for example, scrollY 1200 plus viewportHeight 800 meets a content
    			// height of 2000.
    			view.loadNextPage();
    		}
    		
    		// Runs on every stop, whether or not a page was requested.
    		view.loadVisibleImages();
    		
    	} else {
    		scrollView.lastScrollY = scrollY;
    		// A new Message is built each time, because one that was already delivered can't be
    		// sent again.
    		Message message = new Message();
    		message.obj = view;
    		scrollView.scrollHandler.sendMessageDelayed(message, 5);
    	}
    }
}
