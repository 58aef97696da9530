package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meltezo.sinceritybuy.model.GoodDetailsModel;
import com.meltezo.sinceritybuy.util.LoadingDialog;

public class GoodDetailActivity extends Activity {
	Handler handler = new GoodDetailHandler(this);
	LoadingDialog loadingDialog;
	ViewPager viewPager;
	ImageView[] pointViews;
	int pageIndex;
	ImageView[] bannerViews;
	int screenWidth;
	boolean sharing;
	int favoriteAdded;
	GoodDetailsModel good;
	ImageView addStorageView;

	void showGoodInfo() {
	}
}
