/*
 * Sizes each cache entry by its bitmap's byte count, so the limit passed in is a byte budget.
 */
package com.meltezo.sinceritybuy.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache {

        final BitmapCache owner;

        BitmapLruCache(BitmapCache owner, int maxSize) {
            super(maxSize);
            this.owner = owner;
        }

        @Override
        protected int sizeOf(Object key, Object value) {
            // The casts assume String keys and Bitmap values, as BitmapCache supplies.
            return sizeOfBitmap((String) key, (Bitmap) value);
        }

        protected int sizeOfBitmap(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }

}
