/*
 * Launch screen that takes one of two paths, based on a stored first-start flag. On later launches
 * it shows a welcome image: either stored advert images fetched through BitmapLoader, or a bundled
 * drawable with StartHandler's message 0 posted after 1500 ms. On the first launch it builds a
 * guide ViewPager with indicator dots, from stored lead images or four bundled drawables, wired to
 * MyAdapter and StartPageChangeListener. Both paths start DownloadLeadImageService, and the
 * welcome and lead lists are read from the same preferences store.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.model.AdverDetailModel;
import com.meltezo.sinceritybuy.ui.service.DownloadLeadImageService;
import com.meltezo.sinceritybuy.util.SharedPrefsHelper;

import java.util.ArrayList;

public class StartActivity extends Activity {

	private LinearLayout pointsLayout;// 引导页面上显示的点
	ImageView[] pointViews;// 引导页面上显示的点单位

	/**
	 * Bundled guide pictures, used when no stored lead images are available.
	 */
	private int[] leadDrawables;
	private ViewPager viewPager;
	ImageView welcomeImageView;
	ImageView leadImageViews[];
	ArrayList<AdverDetailModel> leadImages = null;// 引导页图片
	ArrayList<AdverDetailModel> welcomeImages = null;// 欢迎页图片
	Button startButton;
	Bitmap welcomeBitmaps[];
	int currentIndex = 0;
	/**
	 * Receives the delayed message 0 in the bundled welcome case.
	 */
	Handler welcomeHandler = new StartHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		SharedPrefsHelper settings = new SharedPrefsHelper(getApplicationContext(), "com.meltezo.sinceritybuy.sharedprefer");
		// A true flag means the guide has already been shown, so the welcome screen is used; false
		// means the first-run guide.
		boolean guideShown = settings.getBoolean("com.meltezo.sinceritybuy.firststart");

		// Both values are reset to empty strings on every launch, before either screen is built.
		ApiConstants.cachedValue3 = "";
		ApiConstants.cachedValue4 = "";
		// Bitmaps loaded later are sized to the display width.
		BitmapLoader.getInstance().setTargetSize(getWindowManager().getDefaultDisplay().getWidth());

		if (guideShown) {
			((ViewStub) findViewById(R.id.view_image_stub)).inflate();
			welcomeImageView = (ImageView) findViewById(R.id.start_images);
			// 初始化欢迎图片
			String welcomeJson = settings.getString("com.meltezo.sinceritybuy.welcome.images");
			// A parse failure is swallowed and leaves welcomeImages null, which falls back to the
			// bundled picture below.
			if (!TextUtils.isEmpty(welcomeJson)) {
				Gson gson = new Gson();
				try {
					welcomeImages = gson.fromJson(welcomeJson, new StartAdverTypeToken(this).getType());
				} catch (Exception e) {
				}
			}

			if (welcomeImages == null || welcomeImages.size() == 0) {
				welcomeImageView.setBackgroundResource(R.drawable.welcome_one);
				welcomeHandler.sendEmptyMessageDelayed(0, 1500);
			} else {
				// One slot per stored image; each load passes its index to
				// StartFirstImageCallback.
				welcomeBitmaps = new Bitmap[welcomeImages.size()];
				for (int i = 0; i < welcomeImages.size(); i++) {
					Log.e("welcome_image", welcomeImages.get(i).content);
					BitmapLoader.getInstance().load("http://images.example/data/upload/advert/" + welcomeImages.get(i).content,
							new StartFirstImageCallback(this), i);
				}
			}
		} else {
			// The flag is written before the guide is built, so the next launch takes the welcome
			// path even if this guide is left early.
			settings.putBoolean("com.meltezo.sinceritybuy.firststart", true);
			// 初始化引导页图片
			String leadJson = settings.getString("com.meltezo.sinceritybuy.lead.images");
			if (!TextUtils.isEmpty(leadJson)) {
				Gson gson = new Gson();
				try {
					leadImages = gson.fromJson(leadJson, new StartAdverListTypeToken(this).getType());
				} catch (Exception e) {
				}
			}
			// An empty stored list has no page to show, so the bundled guide shows instead.
			if (leadImages != null && leadImages.size() == 0) {
				leadImages = null;
			}

			((ViewStub) findViewById(R.id.view_pager_stub)).inflate();
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			pointsLayout = (LinearLayout) findViewById(R.id.view_points);
			startButton = (Button) findViewById(R.id.start_app);
			startButton.setVisibility(View.GONE);
			WindowManager wm = this.getWindowManager();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			// Places the button just above the vertical centre; a 1280 px tall display gives a top
			// margin of 510.
			lp.topMargin = wm.getDefaultDisplay().getHeight() / 2 - 130;
			startButton.setLayoutParams(lp);
			startButton.setText("");
			startButton.setOnClickListener(new SkipToMainClickListener(this));

			leadDrawables = new int[] { R.drawable.start_first, R.drawable.start_second, R.drawable.start_third, R.drawable.start_fourth };

			if (leadImages == null) {
				// There are four dots by default, otherwise one per stored image.
				pointViews = new ImageView[4];
			} else {
				pointViews = new ImageView[leadImages.size()];
			}
			ImageView imageView;
			// Each dot is 10x10 px with 5 px on each side, and only the first starts marked as
			// current.
			for (int i = 0; i < pointViews.length; i++) {
				imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
				pointViews[i] = imageView;
				if (i == 0) {
					pointViews[i].setBackgroundResource(R.drawable.feature_point_cur);
				} else {
					pointViews[i].setBackgroundResource(R.drawable.feature_point);
				}
				// 指定单位并指定间隔
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				pointsLayout.addView(imageView, layoutParams);
			}

			if (leadImages == null) {
				// 默认显示的图片
				leadImageViews = new ImageView[4];
				for (int i = 0; i < 4; i++) {
					leadImageViews[i] = new ImageView(this);
					leadImageViews[i].setBackgroundResource(leadDrawables[i]);
				}
			} else {
				leadImageViews = new ImageView[leadImages.size()];
				for (int i = 0; i < leadImages.size(); i++) {
					leadImageViews[i] = new ImageView(this);
					leadImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
					// The URL tag lets StartTagImageCallback match each loaded bitmap to its view;
					// the callback also receives the image count.
					leadImageViews[i].setTag("http://images.example/data/upload/advert/" + leadImages.get(i).content);
					BitmapLoader.getInstance().load("http://images.example/data/upload/advert/" + leadImages.get(i).content,
							new StartTagImageCallback(this, leadImages.size()));
				}

			}

			viewPager.setAdapter(new MyAdapter());
			viewPager.setOnPageChangeListener(new StartPageChangeListener(this));
			// The adapter is set before the page-change listener and the current item, so page 0
			// exists when selected.
			viewPager.setCurrentItem(0);

		}

		// Runs on both paths, on every launch.
		startService(new Intent(getApplicationContext(), DownloadLeadImageService.class));
	}

	/**
	 * Marks dot i as current and all others as plain; an i outside the dot range leaves every dot
	 * plain.
	 */
	final void selectPoint(int i) {
		for (int m = 0; m < pointViews.length; m++) {
			if (m == i) {
				pointViews[m].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointViews[m].setBackgroundResource(R.drawable.feature_point);
			}
		}

	}

	public void onLeadFinished() {
	}

	/**
	 * Pager over leadImageViews; pages are never destroyed, so added views stay in the pager.
	 */
	public class MyAdapter extends PagerAdapter {

		// 页数固定，图片按下标取模循环显示
		@Override
		public int getCount() {
			// The page count is fixed at 4 and views are picked by position modulo the view count.
			// With 2 images, pages 0 to 3 show views 0, 1, 0, 1, and with more than 4 only the
			// first four appear.
			return 4;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Exceptions from addView are swallowed, and the same view is still returned as the
			// page object.
			try {
				((ViewPager) container).addView(leadImageViews[position % leadImageViews.length], 0);
			} catch (Exception e) {
			}
			return leadImageViews[position % leadImageViews.length];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics calls stay paired with the activity's resume and pause callbacks.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
