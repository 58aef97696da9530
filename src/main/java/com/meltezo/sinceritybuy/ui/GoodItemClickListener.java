/*
 * Item click listener for the goods list that opens the detail screen for the tapped good. It
 * passes the good's numeric id and the sign tab that is selected on the home views.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltezo.sinceritybuy.model.SpybModel;

import java.util.ArrayList;

class GoodItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HomeViews homeViews;
    private final ArrayList<SpybModel> goods;

    GoodItemClickListener(HomeViews views, ArrayList<SpybModel> goods) {
        homeViews = views;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(homeViews.context, GoodDetailActivity.class);
        // Ids are held as text and parsed here. A non-numeric id throws, and then no screen is
        // started.
        intent.putExtra("good_detail", Integer.parseInt(goods.get(position).id));
        // selectedSign is read at click time, so it reflects whichever sign tab listener ran last.
        intent.putExtra("good_sign", homeViews.selectedSign);
        homeViews.context.startActivity(intent);
    }
}
