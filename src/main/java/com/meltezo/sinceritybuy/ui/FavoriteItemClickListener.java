/*
 * Opens GoodDetailActivity for the favorite that was tapped, passing its item id as an int extra.
 */
package com.meltezo.sinceritybuy.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteActivity activity;

	FavoriteItemClickListener(FavoriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), GoodDetailActivity.class);
		// The position indexes favorites directly, so the list must be in the adapter's order; a
		// non-numeric item_id throws NumberFormatException.
		intent.putExtra("good_detail", Integer.parseInt(activity.favorites.get(position).item_id));
		activity.startActivity(intent);
	}

}
