/*
 * Turns the story-list reply into strings for the scroll view, or shows the failure text in a
 * toast.
 */
package com.meltezo.sinceritybuy.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The story tab's handler: 200 is the list of story image paths, 500 a failed request.
 */
class StoryHandler extends Handler {
	final StoryFragment fragment;

	StoryHandler(StoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 200) {
			// The anonymous TypeToken subclass keeps ArrayList<String> available to Gson despite
			// erasure.
			ArrayList<String> urls = new Gson().fromJson((String) msg.obj, new TypeToken<ArrayList<String>>() {
			}.getType());
			fragment.scrollView.setUrls(urls);
		} else {
			// Any code other than 200 counts as a failure, and its obj is the message text.
			Toast.makeText(fragment.scrollView.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
