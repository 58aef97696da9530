/*
 * Runs on the fragment's looper and routes both server replies and waterfall signals by msg.what.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meltezo.sinceritybuy.model.CategoryGoodsModel;

/**
 * The discover tab's handler: 200 is a page of goods for the waterfall, 276 the waterfall asking
 * for the next page, 500 a failed request.
 */
class DiscoverHandler extends Handler {
	final DiscoverFragment fragment;

	DiscoverHandler(DiscoverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			CategoryGoodsModel goods = new Gson().fromJson((String) msg.obj, CategoryGoodsModel.class);
			// An empty page only shows the no-more-goods toast, and page is not stepped back.
			if (goods.item_list.isEmpty()) {
				Toast.makeText(fragment.scrollView.getContext(), "没有更多商品了", Toast.LENGTH_SHORT).show();
			} else {
				fragment.scrollView.addGoodsList(goods);
			}
			break;
		case 276:
			// A request for more only starts a fetch; the goods arrive later as a 200.
			fragment.loadNextPage();
			break;
		case 500:
			// the page did not come: the next request asks for it again
			fragment.page--;
			// On failure, msg.obj carries the text that is shown.
			Toast.makeText(fragment.scrollView.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
