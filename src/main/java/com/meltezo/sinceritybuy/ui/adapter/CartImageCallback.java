/*
 * Puts a downloaded cart image into the row whose ImageView is tagged with the same URL, searching
 * the list view passed as parent. If the bitmap is null or no row still carries that tag, nothing
 * is shown. The three-argument callback does nothing.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class CartImageCallback implements BitmapLoader.LoadCallback {

    private final ViewGroup parent;

    CartImageCallback(CartAdapter cartAdapter, ViewGroup parent) {
        adapter = cartAdapter;
        this.parent = parent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int position) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView iv = (ImageView) parent.findViewWithTag(url);
        if (bitmap != null && iv != null) {
            iv.setImageBitmap(bitmap);
        }
    }

    final CartAdapter adapter;

}
