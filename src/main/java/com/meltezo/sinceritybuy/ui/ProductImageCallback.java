/*
 * Bitmap load callback that sizes the home screen's category images. Each picture keeps its aspect
 * ratio at a fixed share of the screen width. Only the two-argument onBitmapLoaded does work: it
 * finds the image view the bitmap belongs to by tag, then sets that view's height, scale type,
 * padding and bitmap.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

class ProductImageCallback implements BitmapLoader.LoadCallback {
    final HomeViews homeViews;
    private final int count;

    ProductImageCallback(HomeViews views, int count) {
        homeViews = views;
        this.count = count;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        double ratio;

        // A bitmap is applied only to a view whose tag is its index joined with the url, so one
        // url shared by several slots still lands only where it is tagged.
        for (int i = 0; i < count; i++) {
            // each image view is tagged with its index followed by its url
            if (homeViews.categoryImages != null && homeViews.categoryImages[i].getTag() != null && homeViews.categoryImages[i].getTag().equals(i + url)) {
                // Image 3 spans the full width, image 0 takes 42%, images 1 and 2 take 58%, and
                // any other index takes half.
                if (i == 3) {
                    ratio = bitmap.getWidth() / (homeViews.screenWidth * 1.0);
                } else if(i == 0) {
                    ratio = bitmap.getWidth() / (homeViews.screenWidth * 0.42);
                } else if(i == 1 || i == 2) {
                    ratio = bitmap.getWidth() / (homeViews.screenWidth * 0.58);
                } else {
                    ratio = bitmap.getWidth() / (homeViews.screenWidth * 0.5);
                }
                // For example, a 600x400 bitmap at index 0 on a 1000px screen gives ratio 600/420
                // and height 280, then 285 after the extra 5.
                int height = (int) (bitmap.getHeight() / ratio);

                if (i == 0) {
                    height  = height + 5;
                    homeViews.leftRowHeight = height;
                }
                if (i == 1) {
                    // The row heights are stored on HomeViews so that image 2's callback can read
                    // them later.
                    homeViews.rightRowHeight = height;

                }
                if (i == 2) {
                    // Image 2 ignores its own bitmap and fills the gap left under the taller left
                    // column. Images 0 and 1 must load first, or the row heights it uses are
                    // stale.
                    height = homeViews.leftRowHeight - homeViews.rightRowHeight;
                }
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                imageParams.gravity = Gravity.BOTTOM;
                homeViews.categoryImages[i].setLayoutParams(imageParams);
                homeViews.categoryImages[i].setScaleType(ImageView.ScaleType.FIT_XY);
                homeViews.categoryImages[i].setPadding(0, 5, 0, 0);
                homeViews.categoryImages[i].setImageBitmap(bitmap);
            }
        }
    }
}
