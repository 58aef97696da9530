/*
 * Polls a ViewScrollView's scroll position: while getScrollY differs from lastScrollY, it stores
 * the new value and re-posts to scrollCheckHandler after 5 ms. Once the position holds, it loads
 * the next page if the bottom is reached and no tasks remain, then loads the visible images.
 */
package com.meltezo.sinceritybuy.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * poll the scroll actions of scrollview
 *
 */
class ScrollPollHandler extends Handler {
    
    final ViewScrollView scrollView;

    ScrollPollHandler(ViewScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
    	ViewScrollView view = (ViewScrollView) msg.obj;
    	int scrollY = view.getScrollY();
    	
    	if(scrollY == ViewScrollView.lastScrollY) {
    		Log.d("lastScrollY", scrollY + "--" + ViewScrollView.lastScrollY);
    		
    		if(scrollY + scrollView.viewHeight >= scrollView.contentView.getHeight() && scrollView.loadingTasks.isEmpty()){
    			view.loadNextPage();
    		}
    		
    		view.loadVisibleImages();
    		
    	} else {
    		ViewScrollView.lastScrollY = scrollY;
    		Message message = new Message();
    		message.obj = view;
    		scrollView.scrollCheckHandler.sendMessageDelayed(message, 5);
    	}
    }
}
