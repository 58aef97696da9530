/*
 * Puts a loaded bitmap into the list row tagged with its URL and sets that row's height so the
 * image spans the adapter's width at the bitmap's own aspect ratio.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class ImageSizeCallback implements BitmapLoader.LoadCallback {

    private final ViewGroup parent;

    ImageSizeCallback(ImageAdapter imageAdapter, ViewGroup parent) {
        adapter = imageAdapter;
        this.parent = parent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView iv = (ImageView) parent.findViewWithTag(url);
        if (bitmap != null && iv != null) {
            // scale the height so the image fills the adapter's width
            double ratio = bitmap.getWidth() / (adapter.width * 1.0);
            // Example: a 400×300 bitmap with width 1080 gives a ratio of about 0.37 and a height
            // of 810; the cast drops any fraction.
            int newHeight = (int) (bitmap.getHeight() / ratio);
            // Width follows the parent while the height is fixed, and FIT_XY stretches the bitmap
            // to fill exactly that box.
            iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newHeight));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setPadding(0, 5, 0, 0);
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int position) {

    }

    final ImageAdapter adapter;

}
