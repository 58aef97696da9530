package com.meltezo.sinceritybuy.ui.adapter;

import android.content.DialogInterface;

import com.meltezo.sinceritybuy.cart.CartDao;

/**
 * On confirm, deletes the item from CartDao and from the adapter's list.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CartAdapter.ItemClickListener holder;

    DeleteConfirmListener(CartAdapter cartAdapter, CartAdapter.ItemClickListener holder) {
        adapter = cartAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A checked item's amount is subtracted before removal. Once the item is removed,
        // holder.index points at a different item.
        if (adapter.cartItems.get(holder.index).deleteFlag == 1) {
            adapter.listener.setMiddleTitleText((-adapter.cartItems.get(holder.index).shopNum * Double.valueOf(adapter.cartItems.get(holder.index).price)) + "");
        }
        CartDao.getInstance().remove(adapter.cartItems.get(holder.index).tid);
        // Removes by position, so every later item shifts down by one.
        adapter.cartItems.remove(holder.index);
        // Rebinding gives the remaining rows listeners with their new indexes.
        adapter.refresh();
    }


    final CartAdapter adapter;
}
