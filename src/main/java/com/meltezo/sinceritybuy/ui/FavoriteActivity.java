/*
 * Requests the user's followed goods on a background thread, with FavoriteHandler as the reply
 * target. showFavorites then binds a FavoriteAdapter that reads favorites directly, and
 * removeFavorite drops the row at cancelIndex and refreshes the list.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.GoodDetailModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

import java.util.ArrayList;

/**
 * The goods the user follows, from the server: a tap opens the goods, a row's cancel button
 * stops following it (cancelIndex is the row being cancelled).
 */
public class FavoriteActivity extends Activity {
	LoadingDialog loadingDialog;
	/**
	 * Null until set. The adapter reads this list live, so it must be set before showFavorites,
	 * and any change to it changes the rows.
	 */
	ArrayList<GoodDetailModel> favorites;
	FavoriteHandler handler = new FavoriteHandler(this);
	ListView favoriteList;
	FavoriteAdapter adapter;
	/**
	 * An index into favorites; removeFavorite assumes it is still in range when it runs.
	 */
	int cancelIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		favoriteList = (ListView) findViewById(R.id.my_favorite_goods);
		favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));
		UserInfoLoader.loadUserInfo(this);
		loadingDialog.show();
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Follow&a=getFollowList", "{\"userId\":\"" + ApiConstants.userId + "\",\"verify\":\"" + ApiConstants.verify + "\"}", handler)).start();
	}

	void showFavorites() {
		// A new adapter is bound on every call, reading the current favorites list.
		adapter = new FavoriteAdapter(this);
		favoriteList.setAdapter(adapter);
		if (favorites.isEmpty()) {
			Toast.makeText(getApplicationContext(), "您尚未关注收藏商品", Toast.LENGTH_LONG).show();
		}
	}

	void removeFavorite() {
		// For example, with three favorites and cancelIndex 1, the middle one goes, and the old
		// row 2 moves up to become row 1.
		favorites.remove(cancelIndex);
		adapter.notifyDataSetChanged();
	}
}
