/*
 * Runs when the user confirms the cart-deletion dialog. It removes the item at the clicked row's
 * position from the CartDao store and from the adapter's shared list, then refreshes the adapter.
 * The position is read from the ItemClickListener that opened the dialog at the moment of
 * confirming, not when the dialog was built.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.DialogInterface;

import com.meltezo.sinceritybuy.cart.CartDao;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CartAdapter.ItemClickListener itemListener;

    DeleteConfirmListener(CartAdapter cartAdapter, CartAdapter.ItemClickListener itemListener) {
        adapter = cartAdapter;
        this.itemListener = itemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A checked item's amount is subtracted before removal. Once the item is removed,
        // itemListener.index points at a different item.
        if (adapter.cartItems.get(itemListener.index).deleteFlag == 1) {
            adapter.listener.addToTotal((-adapter.cartItems.get(itemListener.index).shopNum * Double.valueOf(adapter.cartItems.get(itemListener.index).price)) + "");
        }
        CartDao.getInstance().remove(adapter.cartItems.get(itemListener.index).tid);
        adapter.cartItems.remove(itemListener.index);
        adapter.refresh();
    }


    final CartAdapter adapter;
}
