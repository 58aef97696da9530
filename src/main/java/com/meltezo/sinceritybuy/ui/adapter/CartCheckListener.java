/*
 * Keeps the running total in step with a cart row's checkbox: checking sets deleteFlag to 1 and
 * adds quantity × price, and unchecking subtracts the same amount and clears the flag. For
 * quantity 3 at price "4.5" the delta is "13.5" or "-13.5".
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.widget.CompoundButton;

class CartCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final int position;

    CartCheckListener(CartAdapter cartAdapter, int index) {
        adapter = cartAdapter;
        position = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.cartItems.get(position).deleteFlag = 1;
            adapter.listener.addToTotal((adapter.cartItems.get(position).shopNum * Double.valueOf(adapter.cartItems.get(position).price)) + "");
        } else {
            adapter.listener.addToTotal((-adapter.cartItems.get(position).shopNum * Double.valueOf(adapter.cartItems.get(position).price)) + "");
            adapter.cartItems.get(position).deleteFlag = 0;
        }
    }

    final CartAdapter adapter;

}
