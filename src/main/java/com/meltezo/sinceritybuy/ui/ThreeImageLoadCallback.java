/*
 * Bitmap load callback that sizes the three cash coupon images on the home views. Each takes a
 * third of the screen width and keeps its aspect ratio. The bitmap goes to whichever coupon view
 * is tagged with its url.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class ThreeImageLoadCallback implements BitmapLoader.LoadCallback {
    final HomeViews homeViews;

    ThreeImageLoadCallback(HomeViews views) {
        homeViews = views;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // For example, a 900px screen gives width 297, and a 594x200 bitmap then gives ratio 2 and
        // height 100.
        double ratio = bitmap.getWidth() / (homeViews.screenWidth * 1.0 / 3 - 3);
        int height = (int) (bitmap.getHeight() / ratio);

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int) (homeViews.screenWidth * 1.0 / 3 - 3), height);

        if (bitmap != null) {
            // The checks run in order, so only the first coupon view whose tag equals the url is
            // updated.
            if (homeViews.fiveCashCoupon.getTag() != null && homeViews.fiveCashCoupon.getTag().toString().equals(url)) {
                homeViews.fiveCashCoupon.setLayoutParams(imageParams);
                homeViews.fiveCashCoupon.setImageBitmap(bitmap);
            } else if (homeViews.tenCashCoupon.getTag() != null && homeViews.tenCashCoupon.getTag().toString().equals(url)) {
                homeViews.tenCashCoupon.setLayoutParams(imageParams);
                homeViews.tenCashCoupon.setImageBitmap(bitmap);
            } else if (homeViews.twentyCashCoupon.getTag() != null && homeViews.twentyCashCoupon.getTag().toString().equals(url)) {
                homeViews.twentyCashCoupon.setLayoutParams(imageParams);
                homeViews.twentyCashCoupon.setImageBitmap(bitmap);
            }
        }
    }
}
