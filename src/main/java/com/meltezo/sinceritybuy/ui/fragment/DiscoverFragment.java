/*
 * Builds the discover waterfall and requests goods one page at a time. Server replies and the
 * waterfall's own requests for more both go through DiscoverHandler, which calls loadNextPage
 * again.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.ViewScrollView;

/**
 * The discover tab: the goods waterfall (ViewScrollView), filled page by page from the shop
 * server; when it runs out of goods its message 276 asks for the next page. A sideways swipe on it
 * changes the tab through MainActivity.
 */
public class DiscoverFragment extends Fragment {
	ViewScrollView scrollView;
	/**
	 * The last page requested. It starts at 0, so the first request asks for page 1.
	 */
	int page;
	Handler handler = new DiscoverHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = (ViewScrollView) inflater.inflate(R.layout.fragment_discover, container, false);
		scrollView.setFlipper(getActivity());
		scrollView.setHandler(handler);
		loadNextPage();
		return scrollView;
	}

	void loadNextPage() {
		// Incremented before the request goes out; DiscoverHandler steps it back when a request
		// fails.
		page++;
		// Each request runs on its own thread and replies to handler with a JSON body such as
		// {"page":1}.
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Discover&a=getGoodsPage", "{\"page\":" + page + "}", handler)).start();
	}
}
