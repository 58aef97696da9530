/*
 * Click listener that opens the shopping cart screen from the main activity, starting it through
 * an explicit intent built on the application context.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;

class CartClickListener implements View.OnClickListener {
    final MainActivity activity;

    CartClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), ShoppingCarActivity.class);
        activity.startActivity(intent);
    }
}
