/*
 * Stores the Application object in a static field at start-up, hands it to HttpRequestTask, and
 * builds one shared Volley request queue on demand. getAppDirectory and getRequestQueue
 * dereference instance, so they need onCreate to have run first.
 */
package com.meltezo.sinceritybuy;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.meltezo.sinceritybuy.network.HttpRequestTask;

public class SincerityBuyApplication extends Application {
	private static SincerityBuyApplication instance;
	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		HttpRequestTask.setAppContext(this);
	}

	public static SincerityBuyApplication getInstance() {
		return instance;
	}

	/**
	 * The folder that downloaded images are kept in; it ends in '/' so a file name can follow.
	 */
	public static String getAppDirectory() {
		return instance.getCacheDir().getPath() + "/images/";
	}

	public static RequestQueue getRequestQueue() {
		// Built on first use and then reused, so every caller adds requests to the same Volley
		// queue.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(instance);
		}
		return requestQueue;
	}
}
