/*
 * Sizes each cached bitmap as row bytes times height, so the maxSize given to the constructor is a
 * byte budget; for example, a 100×100 ARGB_8888 bitmap counts 40000.
 */
package com.meltezo.sinceritybuy.detail;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class SizedLruCache extends LruCache<String, Bitmap> {

	final BitmapCache owner;

	SizedLruCache(BitmapCache owner,int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}

	protected int bitmapSize(String url, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
