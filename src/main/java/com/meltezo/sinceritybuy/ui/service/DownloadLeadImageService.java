/*
 * Both requests run on separate threads and report to one handler. The handler maps the message
 * code to a preferences key and stores the raw reply there if Gson reads it as a list. pending
 * counts outstanding replies: each start adds two, each message removes one, and the service stops
 * at zero.
 */
package com.meltezo.sinceritybuy.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.AdverDetailModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import java.util.ArrayList;

/**
 * Fetches the guide (lead) and welcome image lists from the shop server and stores them under the
 * keys StartActivity reads, so the next launch shows those images. A list that fails or does not
 * parse leaves the stored one as it was. The service stops once both answers are in.
 */
public class DownloadLeadImageService extends Service {
	static final int LEAD = 1;
	static final int WELCOME = 2;
	private int pending;

	/**
	 * Created with the service, so replies are handled on the main thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String key = null;
			if (msg.what == LEAD) {
				key = "com.meltezo.sinceritybuy.lead.images";
			} else if (msg.what == WELCOME) {
				key = "com.meltezo.sinceritybuy.welcome.images";
			}
			if (key != null) {
				try {
					String json = (String) msg.obj;
					// Parsing only checks the reply; the stored value is the original string, not
					// a re-serialised list.
					ArrayList<AdverDetailModel> images = new Gson().fromJson(json, new TypeToken<ArrayList<AdverDetailModel>>() {
					}.getType());
					if (images != null) {
						new SharedPrefsHelper(getApplicationContext(), "com.meltezo.sinceritybuy.sharedprefer").putString(key, json);
					}
				} catch (Exception e) {
				}
			}
			// Every message counts, whatever its code, so a failed request still lets the service
			// stop.
			pending--;
			if (pending == 0) {
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Added rather than set, so a second start before the first finishes waits for all four
		// replies (pending becomes 4).
		pending += 2;
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Adver&a=getAdverList", "{\"type\":\"lead\"}", handler, LEAD)).start();
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Adver&a=getAdverList", "{\"type\":\"welcome\"}", handler, WELCOME)).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
