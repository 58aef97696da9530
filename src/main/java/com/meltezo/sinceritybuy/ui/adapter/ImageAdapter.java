/*
 * Supplies a list of image rows, one per relative path. Each image is loaded through BitmapLoader,
 * and ImageSizeCallback resizes its row to fill the given width. The constructor keeps that width
 * for the callback and also passes it to setTargetSize on the loader returned by
 * BitmapLoader.getInstance().
 */
package com.meltezo.sinceritybuy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    /**
     * Package-visible because ImageSizeCallback divides by it to compute row heights; it is the
     * scrWidth given to the constructor.
     */
    int width;
    private ArrayList<String> urls;
    private Context context;
    private LayoutInflater inflater;

    public ImageAdapter(Context context, ArrayList<String> urls, int scrWidth) {
        this.urls = urls;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        width = scrWidth;
        BitmapLoader.getInstance().setTargetSize(scrWidth);
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list give zero rows.
        return urls != null && urls.size() > 0 ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.pro_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each path is prefixed with the site root; the tag and the request use the identical
        // string so the callback can find this ImageView by tag.
        holder.imageView.setTag("http://mall.example/" + urls.get(index));
        BitmapLoader.getInstance().load("http://mall.example/" + urls.get(index), new ImageSizeCallback(this, parent));
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }

}
