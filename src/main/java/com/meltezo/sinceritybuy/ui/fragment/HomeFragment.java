/*
 * Builds the home tab and starts five requests, each on its own thread, one per section. Every
 * reply carries a HomeViews constant as its message code, so HomeViews.handler knows which section
 * it fills. Sign 1 is loaded at start, and selectSign replaces the goods list later.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.ui.HomeViews;

/**
 * The home tab: asks the shop server for the banners, adverts, categories, cash coupons and the
 * goods of a sign, which HomeViews shows.
 */
public class HomeFragment extends Fragment {
	HomeViews homeViews;
	ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		scrollView = (ScrollView) view.findViewById(R.id.main_content);
		// Must come before the requests, because request reads homeViews.handler.
		homeViews = new HomeViews(getActivity(), this, view);
		request("m=Adver&a=getAdverList", "{\"type\":\"banner\"}", HomeViews.BANNERS);
		request("m=Adver&a=getAdverList", "{\"type\":\"home\"}", HomeViews.ADVERTS);
		request("m=Adver&a=getAdverList", "{\"type\":\"category\"}", HomeViews.CATEGORIES);
		request("m=Home&a=getCashCoupons", "{}", HomeViews.COUPONS);
		selectSign(1);
		return view;
	}

	private void request(String path, String json, int what) {
		// Replies can arrive in any order, and nothing waits on an earlier one.
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", path, json, homeViews.handler, what)).start();
	}

	/** Loads the goods list of sign type (1 organic, 2 green, 3 nuisanceless, 4 geography). */
	public void loadSpybByType(int type) {
		// The body is {"type":N}; for example, {"type":2} asks for the green list.
		request("m=Home&a=getSpybList", "{\"type\":" + type + "}", HomeViews.GOODS);
	}

	public void selectSign(int sign) {
		loadSpybByType(sign);
	}

	/** The home tab tapped again: back to the top of the page. */
	public void selectHomeTab() {
		scrollView.scrollTo(0, 0);
	}
}
