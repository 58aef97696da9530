/*
 * Click listener for one banner page that opens the good detail screen for the good that page's
 * banner points to.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;

class GoodClickListener implements View.OnClickListener {
    final HomeViews.MyAdapter adapter;
    private final int position;

    GoodClickListener(HomeViews.MyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.homeViews.context, GoodDetailActivity.class);
        try{
            // The position can exceed the image count and is wrapped by modulo; for example,
            // position 7 with 5 images reads banner 2. A desc that does not parse as an integer
            // leaves the extra out, and the screen still opens.
            intent.putExtra("good_detail", Integer.parseInt(adapter.banners.get(position % adapter.images.length).desc));
        } catch (Exception e) {
        }
        adapter.homeViews.context.startActivity(intent);
    }
}
