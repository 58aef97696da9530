package com.meltezo.sinceritybuy.ui;

import android.app.Activity;

import com.meltezo.sinceritybuy.model.GoodDetailModel;
import com.meltezo.sinceritybuy.util.LoadingDialog;

import java.util.ArrayList;

public class FavoriteActivity extends Activity {
	LoadingDialog loadingDialog;
	ArrayList<GoodDetailModel> favorites;

	void showFavorites() {
	}

	void removeFavorite() {
	}
}
