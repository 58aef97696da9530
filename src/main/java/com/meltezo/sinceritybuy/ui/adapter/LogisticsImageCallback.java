/*
 * Sets a loaded bitmap on the ImageView under parent tagged with the position followed by the URL,
 * so one image URL in different rows maps to different views. For index 2 and URL "a.png" the tag
 * is "2a.png". Only the three-argument callback acts.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class LogisticsImageCallback implements BitmapLoader.LoadCallback {

    final OrderListAdapter adapter;
    private final ViewGroup parent;

    LogisticsImageCallback(OrderListAdapter orderListAdapter, ViewGroup parent) {
        adapter = orderListAdapter;
        this.parent = parent;
    }


    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int index) {
        ImageView iv = (ImageView) parent.findViewWithTag(index + url);
        if (bitmap != null && iv != null) {
            iv.setImageBitmap(bitmap);
        }
    }
}
