/*
 * Keeps Volley-loaded bitmaps in memory, keyed by request URL, in an LRU cache. SizedLruCache
 * counts entries in bytes, and the cache is capped at one eighth of the heap limit.
 */
package com.meltezo.sinceritybuy.detail;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory());
		int maxSize = maxMemory / 8;
		cache = new SizedLruCache(this, maxSize);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
