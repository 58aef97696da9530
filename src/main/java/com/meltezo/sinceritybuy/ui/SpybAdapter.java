/*
 * Lists goods rows and fills their images asynchronously. getView tags each row's ImageView with
 * its image url and asks BitmapLoader for that url. Later, onBitmapLoaded looks in the ListView
 * for the view still carrying that tag. A recycled row gets a new tag, so a late image for its old
 * url finds no view and is dropped.
 */
package com.meltezo.sinceritybuy.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.model.SpybModel;

import java.util.ArrayList;

/**
 * The rows of a home sign list: each goods' image, name and price. A loaded image goes to the
 * row whose image is tagged with its url.
 */
class SpybAdapter extends BaseAdapter implements BitmapLoader.LoadCallback {
	private final ListView listView;
	private final ArrayList<SpybModel> goods;

	SpybAdapter(ListView listView, ArrayList<SpybModel> goods) {
		this.listView = listView;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list has none to recycle.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false);
		}
		SpybModel good = goods.get(position);
		((TextView) convertView.findViewById(R.id.name_good)).setText(good.title);
		((TextView) convertView.findViewById(R.id.price_good)).setText(good.price + "元");
		ImageView image = (ImageView) convertView.findViewById(R.id.image_good);
		// The server's upload path plus good.img. This is also the tag that onBitmapLoaded
		// searches for.
		String url = "http://mall.example/data/upload/item/" + good.img;
		image.setTag(url);
		// Clears a recycled row's old image until the new one arrives.
		image.setImageDrawable(null);
		BitmapLoader.getInstance().load(url, this);
		return convertView;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		ImageView image = (ImageView) listView.findViewWithTag(url);
		if (image != null) {
			image.setImageBitmap(bitmap);
		}
	}

	/**
	 * Only the url callback is used by this adapter.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url, int position) {
	}
}
