/*
 * Renders a tracking timeline from logistics.result.list, one row per entry, with a dot icon, a
 * vertical line, the entry's remark and its datetime. Row 0 is drawn highlighted: a larger dot
 * with the corner_shape background, green text, and a line that starts lower. Every other row gets
 * a smaller gray dot, dark-gray text, and a line that starts at the row top. All sizes are given
 * in dp and converted with DetailUtils.dp2px.
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.model.LogisticsModel;
import com.meltezo.sinceritybuy.detail.DetailUtils;

public class LogisticsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LogisticsModel logistics;
    private Context context;

    public LogisticsAdapter(Context context, LogisticsModel logisticsModel) {
        inflater = LayoutInflater.from(context);
        logistics = logisticsModel;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Only the inner list is checked for null; logistics and its result must be non-null, or
        // getCount throws.
        return logistics.result.list == null ? 0 : logistics.result.list.size();
    }

    @Override
    public Object getItem(int position) {
        return logistics.result.list.get(position);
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
            convertView = inflater.inflate(R.layout.linear_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image_icon);
            holder.lineView = (ImageView) convertView.findViewById(R.id.image_line);
            holder.addressView = (TextView) convertView.findViewById(R.id.point_address);
            holder.timeView = (TextView) convertView.findViewById(R.id.point_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches build new layout params, colours and backgrounds, so a recycled view never
        // keeps row 0's sizes or margins when it is reused for a later row.
        if (index == 0) {
            FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(DetailUtils.dp2px(context, 24.0F), DetailUtils.dp2px(context, 24.0F));
            lpIcon.gravity = Gravity.CENTER_HORIZONTAL;
            lpIcon.topMargin = DetailUtils.dp2px(context, 10.0F);
            holder.iconView.setLayoutParams(lpIcon);
            holder.iconView.setBackgroundResource(R.drawable.corner_shape);
            // The line's 20 dp top margin keeps it from reaching above the first dot, which starts
            // 10 dp down and is 24 dp tall.
            FrameLayout.LayoutParams lpLine = new FrameLayout.LayoutParams(DetailUtils.dp2px(context, 1.0F), FrameLayout.LayoutParams.MATCH_PARENT);
            lpLine.gravity = Gravity.CENTER_HORIZONTAL;
            lpLine.topMargin = DetailUtils.dp2px(context, 20.0F);
            holder.lineView.setLayoutParams(lpLine);
            holder.addressView.setText(logistics.result.list.get(index).remark);
            holder.timeView.setText(logistics.result.list.get(index).datetime);
            holder.addressView.setTextColor(context.getResources().getColor(R.color.point_green));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.point_green));
        } else {
            // Later rows place a 16 dp dot 13 dp down, so its centre sits at 21 dp, next to the
            // first dot's centre at 22 dp; these rows' lines have no top margin and so run up to
            // meet the row above.
            FrameLayout.LayoutParams lpIcon = new FrameLayout.LayoutParams(DetailUtils.dp2px(context, 16.0F), DetailUtils.dp2px(context, 16.0F));
            lpIcon.gravity = Gravity.CENTER_HORIZONTAL;
            lpIcon.topMargin = DetailUtils.dp2px(context, 13.0F);
            holder.iconView.setLayoutParams(lpIcon);
            holder.iconView.setBackgroundResource(R.drawable.corner_gray_shape);
            FrameLayout.LayoutParams lpLine = new FrameLayout.LayoutParams(DetailUtils.dp2px(context, 1.0F), FrameLayout.LayoutParams.MATCH_PARENT);
            lpLine.gravity = Gravity.CENTER_HORIZONTAL;
            holder.lineView.setLayoutParams(lpLine);
            holder.addressView.setText(logistics.result.list.get(index).remark);
            holder.timeView.setText(logistics.result.list.get(index).datetime);
            holder.addressView.setTextColor(context.getResources().getColor(R.color.point_dark_gray));
            holder.timeView.setTextColor(context.getResources().getColor(R.color.point_dark_gray));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iconView;
        ImageView lineView;
        TextView addressView;
        TextView timeView;
    }

}
