/*
 * Inflates the story scroll view and asks the server once for the story list. StoryHandler hands
 * the returned paths to the view, which lays them out.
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
import com.meltezo.sinceritybuy.util.ImageScrollView;

/**
 * The story tab: the story images that the shop server lists, in ImageScrollView, six to a page.
 */
public class StoryFragment extends Fragment {
	ImageScrollView scrollView;
	Handler handler = new StoryHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scrollView = (ImageScrollView) inflater.inflate(R.layout.fragment_food_story, container, false);
		// A single request with an empty JSON body; no page parameter is sent.
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Discover&a=getStoryList", "{}", handler)).start();
		return scrollView;
	}
}
