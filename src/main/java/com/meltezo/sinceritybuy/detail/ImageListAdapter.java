/*
 * Shows a list of remote images, one full-screen-width ImageView per row, loaded through Volley's
 * ImageLoader on the application's shared request queue. Each URL is a path joined to a fixed base
 * address, and a default banner is shown while loading and on error.
 */
package com.meltezo.sinceritybuy.detail;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.SincerityBuyApplication;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
	ArrayList<String> urls;
	Context context;
	ImageLoader imageLoader;
	DisplayMetrics metrics;

	public ImageListAdapter(ArrayList<String> urls, Context context, DisplayMetrics metrics) {
		super();
		this.urls = urls;
		this.context = context;
		// Each adapter builds its own BitmapCache, so decoded images are cached per adapter
		// instance and not shared between adapters.
		imageLoader = new ImageLoader(
				SincerityBuyApplication.getRequestQueue(), new BitmapCache());
		this.metrics = metrics;
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = View.inflate(context, R.layout.comment_image_item,
					null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.image_detail);
			// Sizing runs only when a row is inflated, and recycled rows keep it. Width is the
			// full screen, and height may grow to at most twice that.
			ViewGroup.LayoutParams params = holder.image.getLayoutParams();
			params.width = metrics.widthPixels;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.image.setLayoutParams(params);
			holder.image.setMaxWidth(metrics.widthPixels);
			holder.image.setMaxHeight(metrics.widthPixels * 2);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.image,
				R.drawable.default_like_banner, R.drawable.default_like_banner);
		imageLoader.get("http://ecommerce.example" + urls.get(position),
				listener);
		return convertView;
	}

	class ImageViewHolder {
		ImageView image;
	}
}
