/*
 * Shows a user's coupons as list rows with an expiry date, a minimum-spend line, a description and
 * an image. getView reads each UserCouponModel, formats endtime with DetailUtils.formatDate, and
 * asks BitmapLoader for the image. CouponImageCallback later sets that image on the view tagged
 * with the matching URL. A null coupon list counts as empty.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.detail.DetailUtils;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    private ArrayList<UserCouponModel> coupons;
    private LayoutInflater inflater;

    public CouponAdapter(ArrayList<UserCouponModel> coupons, Context context) {
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.coupon_item, null);
            holder = new ViewHolder();
            view.setTag(holder);
            holder.timeView = (TextView) view.findViewById(R.id.coupon_time);
            holder.limitView = (TextView) view.findViewById(R.id.coupon_limit);
            holder.descView = (TextView) view.findViewById(R.id.coupon_desc);
            holder.imageView = (ImageView) view.findViewById(R.id.coupon_image);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // endtime must parse as a long; an empty, null or non-numeric value makes getView throw
        // NumberFormatException.
        holder.timeView.setText(DetailUtils.formatDate(Long.parseLong(coupons.get(index).endtime)));
        holder.limitView.setText("单笔满" + coupons.get(index).t_price + "使用");
        // A description of only whitespace counts as empty and is replaced by a fixed notice; desc
        // must not be null, since trim is called on it.
        if (TextUtils.isEmpty(coupons.get(index).desc.trim())) {
            holder.descView.setText("特价商品不可用");
        } else {
            holder.descView.setText(coupons.get(index).desc);
        }
        // The tag and the load request must be the same string so CouponImageCallback can match
        // the bitmap to this row's ImageView.
        holder.imageView.setTag("http://mall.example/data/upload/coup/" + coupons.get(index).img);
        BitmapLoader.getInstance().load("http://mall.example/data/upload/coup/" + coupons.get(index).img, new CouponImageCallback(this, parent));
        return view;
    }

    class ViewHolder {
        TextView timeView;
        TextView limitView;
        TextView descView;
        ImageView imageView;
    }

}
