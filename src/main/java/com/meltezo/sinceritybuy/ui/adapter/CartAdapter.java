/*
 * Binds shopping-cart items to list rows and keeps a running total in step with each row's
 * checkbox and quantity buttons. getView fills a row from one ShoppingCarModel and wires up its
 * listeners: a CartCheckListener on the checkbox, an ItemClickListener on each button, and a
 * CartImageCallback for the picture request. Checkbox changes and +/- clicks change the shared
 * cartItems list in place and report signed amounts to the hosting context through
 * CartListener.addToTotal; quantity changes are also written through CartDao. The constructor
 * casts the context to both CartListener and ShoppingCarActivity, so any other context throws
 * ClassCastException, and it stores the caller's list by reference.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;
import com.meltezo.sinceritybuy.ui.ShoppingCarActivity;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {
    /**
     * Package-visible so CartCheckListener and DeleteConfirmListener can report amounts to the
     * same receiver this adapter uses.
     */
    CartListener listener;
    /**
     * Held by reference and package-visible; the listeners in this package read, change and remove
     * its items directly, so every change shows up in the caller's list too.
     */
    ArrayList<ShoppingCarModel> cartItems;
    private LayoutInflater inflater;
    private ShoppingCarActivity activity;

    public CartAdapter(ArrayList<ShoppingCarModel> carts, Context context) {
        cartItems = carts;
        inflater = LayoutInflater.from(context);
        listener = (CartListener) context;
        activity = (ShoppingCarActivity) context;
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int position) {
        return cartItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // This fresh holder is used only when a new row is inflated; for a recycled row it is
        // replaced by the holder stored as the row's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopping_good_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.good_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.good_price);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_shop_good);
            holder.addView = (ImageView) convertView.findViewById(R.id.good_car_add_num);
            holder.reduceView = (ImageView) convertView.findViewById(R.id.good_car_reduce_num);
            holder.numView = (TextView) convertView.findViewById(R.id.edit_good_num);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(cartItems.get(index).goodName);
        holder.priceView.setText("\uffe5" + cartItems.get(index).price);
        holder.numView.setText(cartItems.get(index).shopNum + "");
        // detach the recycled row's listener so rebinding does not change another item
        holder.checkBox.setOnCheckedChangeListener(null);
        // deleteFlag doubles as the checked state: 1 means the item is selected and its quantity ×
        // price is counted in the total.
        if (cartItems.get(index).deleteFlag == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The listener is attached only after setChecked, so restoring the stored state does not
        // report the restored state to addToTotal as a new selection.
        holder.checkBox.setOnCheckedChangeListener(new CartCheckListener(this, index));
        // editFlag 0 shows the delete button and any other value hides it; the click listener
        // below is set in both cases.
        if (cartItems.get(index).editFlag == 0) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // Each button gets its own listener bound to this position and this row's holder; onClick
        // picks the action from the clicked view's id.
        holder.deleteView.setOnClickListener(new ItemClickListener(index, holder));
        holder.addView.setOnClickListener(new ItemClickListener(index, holder));
        holder.reduceView.setOnClickListener(new ItemClickListener(index, holder));
        // The tag and the request use the identical URL string so CartImageCallback can find this
        // ImageView with findViewWithTag; once a recycled row is retagged, a late bitmap for its
        // old item no longer matches this view.
        holder.iconView.setTag("http://mall.example/data/upload/item/" + cartItems.get(index).picUrl);
        BitmapLoader.getInstance().load("http://mall.example/data/upload/item/" + cartItems.get(index).picUrl, new CartImageCallback(this, parent));
        return convertView;
    }

    /**
     * Called by DeleteConfirmListener after an item is removed, so the list redraws from the
     * shortened cartItems.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * flag is +1 or -1, so the total of a checked item (deleteFlag 1) changes by one unit price:
     * with price "12.5" and flag -1 the text is "-12.5"; an unchecked item sends 0. Every exception
     * is swallowed. Since the listener call comes first, a non-numeric price also skips storing num
     * and the CartDao update.
     */
    public void updateItemNum(int index, int num, int flag) {
        try {
            listener.addToTotal((cartItems.get(index).deleteFlag * flag * Double.valueOf(cartItems.get(index).price)) + "");
            cartItems.get(index).shopNum = num;
            CartDao.getInstance().updateNumByTid(cartItems.get(index).tid, num);
        } catch (Exception e) {
        }
    }

    /**
     * Implemented by the hosting context; each call carries one signed amount as the string form
     * of a double, such as "-12.5".
     */
    public interface CartListener {
        void addToTotal(String amount);
    }

    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView priceView;
        ImageView deleteView;
        TextView numView;
        CheckBox checkBox;
        ImageView addView;
        ImageView reduceView;
    }

    /**
     * Captures the row position and holder at bind time; index is package-visible because
     * DeleteConfirmListener reads it when the dialog is confirmed.
     */
    class ItemClickListener implements View.OnClickListener {
        int index;
        private ViewHolder holder;

        ItemClickListener(int index, ViewHolder holder) {
            this.index = index;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.delete_shop_good:
                    // The bounds check stops a position past the current list end from opening the
                    // dialog; the removal itself happens only in DeleteConfirmListener after the
                    // user confirms.
                    if (index < cartItems.size()) {
                        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("确定将该商品从购物车删除吗？").setNegativeButton("取消", null).setPositiveButton("确定", new DeleteConfirmListener(CartAdapter.this, this)).show();
                    }
                    break;
                case R.id.good_car_add_num:
                    // The count is raised in the model first, then updateItemNum gets the new
                    // count with flag 1: quantity 2 at price "10" becomes 3, and the total rises
                    // by 10 only if the item is checked.
                    int num = cartItems.get(index).shopNum;
                    num++;
                    cartItems.get(index).shopNum = num;
                    holder.numView.setText(cartItems.get(index).shopNum + "");
                    updateItemNum(index, cartItems.get(index).shopNum, 1);
                    break;
                case R.id.good_car_reduce_num:
                    // The quantity never drops below 1, and a click at 1 does nothing. From 3 at
                    // price "10" the count becomes 2, and a checked item's total falls by 10.
                    if (cartItems.get(index).shopNum > 1) {
                        cartItems.get(index).shopNum = cartItems.get(index).shopNum - 1;
                        holder.numView.setText(cartItems.get(index).shopNum + "");
                        updateItemNum(index, cartItems.get(index).shopNum, -1);
                    }
                    break;
            }
        }
    }

}
