/*
 * Keeps decoded bitmaps in one process-wide, size-bounded LRU map keyed by string, and provides
 * static helpers that decode a file or resource scaled down toward a requested width. Each decode
 * first reads only the image bounds, derives a sample factor from the width, then decodes the
 * pixels. It uses BitmapDecoder on older platforms and BitmapFactory otherwise. A failed decode
 * returns null rather than throwing.
 */
package com.meltezo.sinceritybuy.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

public class BitmapCache {
    /**
     * Static but assigned by the private constructor, so it exists only after getInstance has run
     * once.
     */
    private static LruCache<String, Bitmap> memoryCache;
    private static BitmapCache instance;

    private BitmapCache() {
        // The budget is a sixth of the heap limit in bytes, matching BitmapLruCache, which sizes
        // entries by byte count. With a 201326592-byte limit, entries may total 33554432 bytes
        // before the least recently used are evicted.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        memoryCache = new BitmapLruCache(this, maxMemory / 6);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void put(String key, Bitmap bitmap) {
        // A live bitmap already stored under the key is kept and the new one ignored. A recycled
        // one reads as absent here, so it gets replaced.
        if (get(key) == null) {
            try {
                memoryCache.put(key, bitmap);
            } catch (Exception e) {
                Log.e("addBitmapToMemoryCache", e.getLocalizedMessage());
            }
        }
    }

    public Bitmap get(String key) {
        Bitmap bitmap = memoryCache.get(key);
        // A recycled bitmap is reported as missing but stays in the map, still counting toward the
        // size budget until it is replaced or evicted.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return memoryCache.get(key);
    }

    /**
     * Returns the rounded ratio of source width to requested width, or 1 when the source is no
     * wider; height is ignored. A 1000-pixel-wide image with reqWidth 360 gives 1000/360 = 2.78,
     * rounded to 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(String pathName, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels, so the
        // sample factor can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        // Any exception from decoding is swallowed and leaves the result null, the same as an
        // unreadable file.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bitmap = BitmapDecoder.decodeFile(pathName, options);
            } else {
                bitmap = BitmapFactory.decodeFile(pathName, options);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    public Bitmap decodeSampledResource(int resId, Resources resources, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // Pre-Lollipop devices other than the Nexus 4 decode through BitmapDecoder
            if (Build.MODEL.equals("Nexus 4") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bitmap = BitmapFactory.decodeResource(resources, resId, options);
            } else {
                bitmap = BitmapDecoder.decodeResource(resources, resId, options);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
}
