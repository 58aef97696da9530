/*
 * Puts a loaded coupon image into the ImageView under parent whose tag equals the URL; a null
 * bitmap or a missing view is ignored. The three-argument callback does nothing.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class CouponImageCallback implements BitmapLoader.LoadCallback {

    private final ViewGroup parent;

    CouponImageCallback(CouponAdapter couponAdapter, ViewGroup parent) {
        owner = couponAdapter;
        this.parent = parent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView iv = (ImageView) parent.findViewWithTag(url);
        if (bitmap != null && iv != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int position) {

    }

    final CouponAdapter owner;
}
