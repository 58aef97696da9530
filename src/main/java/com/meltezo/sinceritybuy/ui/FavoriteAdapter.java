/*
 * Binds each followed goods to a recycled row, reading straight from the activity's favorites
 * list, and asks BitmapLoader for its image with itself as the callback. Because rows are
 * recycled, each ImageView is cleared and tagged with its URL before loading. The callback looks
 * the view up by that tag, so a late image lands only on a row that still shows that goods.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.detail.DetailUtils;

/**
 * Rows of the followed goods: image, title, price, the day it was followed and a cancel button.
 * A loaded image goes to the row image tagged with its URL.
 */
class FavoriteAdapter extends BaseAdapter implements BitmapLoader.LoadCallback {
	final FavoriteActivity activity;

	FavoriteAdapter(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across removals.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused as they are, and every field is rewritten below.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.favourite_good_item, parent, false);
		}
		// A fixed prefix plus the img file name; the same string is also the view tag and the
		// loader key.
		String url = "http://mall.example/data/upload/item/" + activity.favorites.get(position).img;
		ImageView imageView = (ImageView) view.findViewById(R.id.favourite_good_image);
		// Clearing the image keeps a recycled row from showing the previous goods' picture while
		// the new one loads.
		imageView.setImageBitmap(null);
		imageView.setTag(url);
		BitmapLoader.getInstance().load(url, this);
		((TextView) view.findViewById(R.id.favourite_good_name)).setText(activity.favorites.get(position).title);
		((TextView) view.findViewById(R.id.favourite_good_desc)).setText("\uffe5" + activity.favorites.get(position).price);
		((TextView) view.findViewById(R.id.favourite_good_time)).setText(DetailUtils.formatDate(Long.parseLong(activity.favorites.get(position).add_time)));
		// A new listener is set on each bind, so a recycled row always carries its current
		// position.
		view.findViewById(R.id.favourite_good_cancel).setOnClickListener(new FavoriteCancelClickListener(activity, position));
		return view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// findViewWithTag returns null once the row has scrolled away or been rebound to another
		// URL, and the bitmap is then dropped.
		ImageView imageView = (ImageView) activity.favoriteList.findViewWithTag(url);
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
	}
}
