/*
 * Holds the home page's views, found in the fragment's layout, and fills them from parsed server
 * answers; it is not itself a view. The constants serve both as request codes and as the what
 * values HomeHandler switches on, so a new request needs a constant here and a case there.
 * Pictures load indirectly: each view is tagged with its picture url, advert and category views
 * with an index in front, before the load starts, and each callback is given this object rather
 * than the view. Listeners also receive this object and reach its package-visible fields.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.model.AdverDetailModel;
import com.meltezo.sinceritybuy.model.CouponModel;
import com.meltezo.sinceritybuy.model.SpybModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.ui.fragment.HomeFragment;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

import java.util.ArrayList;

/**
 * The home page's views: the banner pager with its dots, the three cash coupons, the category and
 * advert images, and the four sign tabs with their goods list. HomeFragment asks the shop server
 * for their contents into handler, which hands each answer to the show method here.
 */
public class HomeViews {
	/**
	 * Request codes passed to HttpRequestTask and matched in HomeHandler; 500 there stands for a
	 * failed request, so these codes stay apart from it.
	 */
	public static final int BANNERS = 1;
	public static final int ADVERTS = 2;
	public static final int CATEGORIES = 3;
	public static final int COUPONS = 4;
	public static final int GOODS = 5;
	public static final int COUPON_RECEIVED = 6;

	Context context;
	HomeFragment fragment;
	/**
	 * Created when HomeViews is, so it binds to that thread's looper; receiveCoupon and the home
	 * requests reply into it.
	 */
	public final Handler handler = new HomeHandler(this);
	int screenWidth;
	float downX;
	float downY;
	int selectedSign = 1;
	ImageView[] bannerImages;
	ImageView[] dots;
	ImageView[] homeImages;
	ImageView[] categoryImages;
	int leftRowHeight;
	int rightRowHeight;
	ImageView fiveCashCoupon;
	ImageView tenCashCoupon;
	ImageView twentyCashCoupon;
	ViewPager bannerPager;
	LinearLayout dotsLayout;
	LinearLayout advertsLayout;
	ListView goodsList;

	public HomeViews(Context context, HomeFragment fragment, View view) {
		this.context = context;
		this.fragment = fragment;
		// context must be an Activity, or this cast throws.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		view.findViewById(R.id.main_content).setOnTouchListener(new SwipeTouchListener(this));
		bannerPager = (ViewPager) view.findViewById(R.id.banner_view_pager);
		bannerPager.setOnPageChangeListener(new HomeBannerPageListener(this));
		dotsLayout = (LinearLayout) view.findViewById(R.id.banner_indicators);
		fiveCashCoupon = (ImageView) view.findViewById(R.id.five_cash_coupon);
		tenCashCoupon = (ImageView) view.findViewById(R.id.ten_cash_coupon);
		twentyCashCoupon = (ImageView) view.findViewById(R.id.twenty_cash_coupon);
		// The six category slots in screen order; showCategories fills at most these.
		int[] categoryIds = { R.id.image_first, R.id.image_second, R.id.image_third, R.id.image_fourth, R.id.image_fifth, R.id.image_sixth };
		categoryImages = new ImageView[categoryIds.length];
		for (int i = 0; i < categoryIds.length; i++) {
			categoryImages[i] = (ImageView) view.findViewById(categoryIds[i]);
		}
		advertsLayout = (LinearLayout) view.findViewById(R.id.content_list);
		goodsList = (ListView) view.findViewById(R.id.listView);

		ImageView organisms = (ImageView) view.findViewById(R.id.sign_organisms_iv);
		ImageView green = (ImageView) view.findViewById(R.id.green_iv);
		ImageView nuisanceless = (ImageView) view.findViewById(R.id.nuisanceless_iv);
		ImageView geography = (ImageView) view.findViewById(R.id.geography_sign_iv);
		// Each tab's listener is given the other three tabs first and its own tab last.
		organisms.setOnClickListener(new TabClickListener(this, green, nuisanceless, geography, organisms));
		green.setOnClickListener(new SignTabGreenClickListener(this, organisms, nuisanceless, geography, green));
		nuisanceless.setOnClickListener(new SignTabNuisancelessClickListener(this, organisms, green, geography, nuisanceless));
		geography.setOnClickListener(new SignTabGeographyClickListener(this, organisms, green, nuisanceless, geography));
	}

	/** Shows sign (0 organic, 1 green, 2 nuisanceless, 3 geography) as not selected. */
	void setSignIcon(ImageView view, int sign) {
		// sign indexes icons directly, so it must be 0 to 3; any other value throws
		// ArrayIndexOutOfBoundsException.
		int[] icons = { R.drawable.sign_organisms_pro_normal, R.drawable.sign_green_pro, R.drawable.sign_nuisanceless_pro, R.drawable.sign_geography_sign };
		view.setBackgroundResource(icons[sign]);
	}

	/** The logged-in user receives the cash coupon id; with nobody logged in, asks to log in. */
	void receiveCoupon(String id) {
		UserInfoLoader.loadUserInfo(context);
		// Either value empty stops here before any request, e.g. a stored userId with an empty
		// verify still asks to log in.
		if (TextUtils.isEmpty(ApiConstants.userId) || TextUtils.isEmpty(ApiConstants.verify)) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		String json = "{\"userId\":\"" + ApiConstants.userId + "\",\"verify\":\"" + ApiConstants.verify + "\",\"couponId\":\"" + id + "\"}";
		// The reply comes back as COUPON_RECEIVED, where HomeHandler picks the toast from its
		// status.
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Coupon&a=receiveCoupon", json, handler, COUPON_RECEIVED)).start();
	}

	/** The advert image at index, at full width and its own aspect ratio. */
	void setHomeImage(Bitmap bitmap, int index) {
		// Keeps the picture's ratio at screen width: 640x320 on a 1080-wide screen gives
		// 320*1080/640.0 = 540; the *1.0 makes the division floating point before the cast back to
		// int.
		int height = (int) (bitmap.getHeight() * screenWidth / (bitmap.getWidth() * 1.0));
		homeImages[index].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		homeImages[index].setScaleType(ImageView.ScaleType.FIT_XY);
		homeImages[index].setImageBitmap(bitmap);
	}

	void showBanners(ArrayList<AdverDetailModel> banners) {
		bannerImages = new ImageView[banners.size()];
		dots = new ImageView[banners.size()];
		// Cleared first, so a repeated answer does not add a second row of dots.
		dotsLayout.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			String url = "http://images.example/data/upload/advert/" + banners.get(i).content;
			bannerImages[i] = new ImageView(context);
			bannerImages[i].setTag(url);
			BitmapLoader.getInstance().load(url, new HomeBannerImageCallback(this));
			dots[i] = new ImageView(context);
			dots[i].setBackgroundResource(i == 0 ? R.drawable.feature_point_cur : R.drawable.feature_point);
			// Dots are 10 by 10 pixels with 5 px on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			dotsLayout.addView(dots[i], params);
		}
		// With 3 banners getCount is 3000 and the start is 1500; 1500 % 3 = 0 is the first banner,
		// with 1500 pages to either side.
		MyAdapter adapter = new MyAdapter();
		adapter.banners = banners;
		adapter.images = bannerImages;
		bannerPager.setAdapter(adapter);
		// the pager goes round: it starts in the middle, on the first banner
		bannerPager.setCurrentItem(banners.size() * 500, false);
	}

	void showAdverts(ArrayList<AdverDetailModel> adverts) {
		// Always 38 slots; only the first adverts.size() of them, at most 38, get a tag, listener,
		// load and a place in advertsLayout, while the rest stay detached.
		homeImages = new ImageView[38];
		advertsLayout.removeAllViews();
		for (int i = 0; i < homeImages.length; i++) {
			homeImages[i] = new ImageView(context);
			if (i < adverts.size()) {
				// Index 7 gives the tag "07" followed by the url and index 12 gives "12" followed
				// by it, so the first two characters always hold the index.
				String url = "http://images.example/data/upload/advert/" + adverts.get(i).content;
				// tag 为两位下标加图片地址
				homeImages[i].setTag((i < 10 ? "0" + i : "" + i) + url);
				// Every advert view is given the same whole list.
				homeImages[i].setOnClickListener(new HomeAdvertClickListener(this, adverts));
				advertsLayout.addView(homeImages[i]);
				BitmapLoader.getInstance().load(url, new HomeImageCallback(this));
			}
		}
	}

	void showCategories(ArrayList<AdverDetailModel> categories) {
		// At most six categories show; extra ones are dropped, and with fewer the later slots are
		// left as they were.
		int count = Math.min(categories.size(), categoryImages.length);
		for (int i = 0; i < count; i++) {
			// With at most six slots the index is a single digit, e.g. slot 3 is tagged "3"
			// followed by the url.
			String url = "http://images.example/data/upload/advert/" + categories.get(i).content;
			// tag 的第一位是下标
			categoryImages[i].setTag(i + url);
			categoryImages[i].setOnClickListener(new HomeBannerClickListener(this, categories));
			// Each callback is given count, the number of category pictures started in this round.
			BitmapLoader.getInstance().load(url, new ProductImageCallback(this, count));
		}
	}

	void showCoupons(ArrayList<CouponModel> coupons) {
		ImageView[] views = { fiveCashCoupon, tenCashCoupon, twentyCashCoupon };
		// Stops at three views or at the end of coupons, whichever comes first; with two coupons
		// the third view gets no new picture.
		for (int i = 0; i < views.length && i < coupons.size(); i++) {
			String url = "http://mall.example/data/upload/coup/" + coupons.get(i).img;
			views[i].setTag(url);
			BitmapLoader.getInstance().load(url, new ThreeImageLoadCallback(this));
		}
		// Each coupon listener receives the whole list.
		fiveCashCoupon.setOnClickListener(new FirstCouponClickListener(this, coupons));
		tenCashCoupon.setOnClickListener(new SecondCouponClickListener(this, coupons));
		twentyCashCoupon.setOnClickListener(new CouponClickListener(this, coupons));
	}

	/** The goods of the selected sign; the list is as high as its rows, as the page scrolls. */
	void showGoods(ArrayList<SpybModel> goods) {
		goodsList.setAdapter(new SpybAdapter(goodsList, goods));
		goodsList.setOnItemClickListener(new GoodItemClickListener(this, goods));
		// Row height is the image size plus the divider, e.g. 4 goods with 200 px images and a 1
		// px divider make the list 804 px tall, enough for every row.
		int rowHeight = context.getResources().getDimensionPixelSize(R.dimen.spyb_image_size) + goodsList.getDividerHeight();
		goodsList.getLayoutParams().height = goods.size() * rowHeight;
		goodsList.requestLayout();
	}

	/**
	 * The banner pages: the banners over and over, each page opening its goods
	 * (GoodClickListener).
	 */
	class MyAdapter extends PagerAdapter {
		final HomeViews homeViews = HomeViews.this;
		ArrayList<AdverDetailModel> banners;
		ImageView[] images;

		@Override
		public int getCount() {
			// A thousand rounds of the banners; with no banners there are no pages.
			return images.length * 1000;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Page positions wrap onto the images, e.g. with 3 banners pages 1499 and 1502 both
			// use images[2], and whichever is instantiated later holds the view.
			ImageView image = images[position % images.length];
			// one view serves every round of the same banner
			if (image.getParent() != null) {
				((ViewGroup) image.getParent()).removeView(image);
			}
			container.addView(image);
			// The raw page position, not reduced by images.length, goes to GoodClickListener along
			// with this adapter; each call replaces the shared view's earlier listener.
			image.setOnClickListener(new GoodClickListener(this, position));
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// the view stays: another round of its banner may be showing it, and instantiateItem moves it
		}
	}
}
