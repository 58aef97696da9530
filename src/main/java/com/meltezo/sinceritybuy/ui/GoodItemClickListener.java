package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltezo.sinceritybuy.model.SpybModel;

import java.util.ArrayList;

class GoodItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HomeViews homeViews;
    private final ArrayList goods;

    GoodItemClickListener(HomeViews views, ArrayList goods) {
        homeViews = views;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(homeViews.context, GoodDetailActivity.class);
        intent.putExtra("good_detail", Integer.parseInt(((SpybModel) goods.get(i)).id));
        intent.putExtra("good_sign", homeViews.selectedSign);
        homeViews.context.startActivity(intent);
    }
}
