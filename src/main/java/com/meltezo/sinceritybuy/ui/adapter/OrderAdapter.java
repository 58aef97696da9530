/*
 * Lists orders, one ServerOrderDetailModel per row, showing the order id, the formatted placement
 * time and the order total. Rows reuse an inflated view together with the ViewHolder stored as its
 * tag. Every value is shown as stored except add_time, which goes through
 * DetailUtils.formatDateTime.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.model.ServerOrderDetailModel;
import com.meltezo.sinceritybuy.detail.DetailUtils;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {

    private ArrayList<ServerOrderDetailModel> orders;
    private LayoutInflater inflater;

    public OrderAdapter(ArrayList<ServerOrderDetailModel> orders, Context context) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // orders must not be null, since size is called on it with no check.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_list_item, null);
            holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
            holder.orderTimeView = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderMoneyView = (TextView) convertView.findViewById(R.id.order_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderIdView.setText(orders.get(index).orderId);
        // add_time must be a numeric string of the value DetailUtils expects. An empty, null or
        // non-numeric value makes Long.valueOf throw NumberFormatException.
        holder.orderTimeView.setText(DetailUtils.formatDateTime(Long.parseLong(orders.get(index).add_time)));
        holder.orderMoneyView.setText(orders.get(index).order_sumPrice);
        return convertView;
    }

    /**
     * Cached text views of one order row, kept as the row view's tag.
     */
    class ViewHolder {
        TextView orderIdView;
        TextView orderTimeView;
        TextView orderMoneyView;
    }

}
