/*
 * Loads one goods record from the shop server on a worker thread and builds the page once the
 * reply has been parsed into good; showGoodInfo needs good to be set. The activity's
 * package-visible fields are the shared state that GoodDetailHandler, the image callback, the page
 * listener and the click listener all reach through the activity instance. The four buttons get
 * their listener only in showGoodInfo, so follow, share, add-to-cart and comments have no click
 * listener until the goods has loaded. Every request goes to the same handler, so flags such as
 * favoriteAdded and sharing are set before a request starts, to mark what its reply is.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.bitmap.BitmapLoader;
import com.meltezo.sinceritybuy.cart.CartDao;
import com.meltezo.sinceritybuy.detail.DetailUtils;
import com.meltezo.sinceritybuy.model.GoodDetailsModel;
import com.meltezo.sinceritybuy.model.ShareContentModel;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.ShareHelper;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

/**
 * Goods detail, opened with the goods id as int extra "good_detail": the goods from the shop
 * server with its banner pictures (advanced by GoodDetailHandler's code 0), follow, share, add to
 * cart with the fly-in to the cart count, and the comments screen. GoodDetailHandler answers every
 * request.
 */
public class GoodDetailActivity extends Activity {
	static final String URL = "http://shop.example/index.php?g=api&";
	/**
	 * Created with the activity, so it is bound to the looper of the thread that constructs the
	 * activity; every request started here is given this handler.
	 */
	Handler handler = new GoodDetailHandler(this);
	LoadingDialog loadingDialog;
	ViewPager viewPager;
	/**
	 * One dot per picture in good.imgs, at the same index as its banner view in bannerViews;
	 * showGoodInfo fills both arrays.
	 */
	ImageView[] pointViews;
	int pageIndex;
	ImageView[] bannerViews;
	int screenWidth;
	boolean sharing;
	int favoriteAdded;
	GoodDetailsModel good;
	ImageView addStorageView;
	int goodId;
	UMSocialService socialService = new UMSocialService("com.umeng.share");
	TextView carCountView;
	ImageView flyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail);
		// Without the extra, goodId is 0 and the detail request asks for id 0.
		goodId = getIntent().getIntExtra("good_detail", 0);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		addStorageView = (ImageView) findViewById(R.id.add_storage);
		carCountView = (TextView) findViewById(R.id.shopping_car_count);
		flyView = (ImageView) findViewById(R.id.anim_transfer);
		flyView.setOnTouchListener(new TouchConsumeListener(this));

		// the cart count starts from the goods already in the cart
		int count = 0;
		// Sums shopNum over every stored cart line, e.g. lines with 2 and 3 pieces show "5".
		for (ShoppingCarModel item : CartDao.getInstance().getAll()) {
			count += item.shopNum;
		}
		carCountView.setText(String.valueOf(count));

		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// The dialog is shown before the request starts; the body is the bare number, e.g.
		// {"id":42}.
		loadingDialog.show();
		new Thread(new HttpRequestTask(URL, "m=Item&a=getItemDetail", "{\"id\":" + goodId + "}", handler)).start();
	}

	/**
	 * Fills the page from good, starts the banner and wires the buttons.
	 */
	void showGoodInfo() {
		((TextView) findViewById(R.id.good_name)).setText(good.title + " " + good.standard);
		((TextView) findViewById(R.id.good_price)).setText("\uffe5" + good.price);
		((TextView) findViewById(R.id.detail_address)).setText(good.place);
		((TextView) findViewById(R.id.good_intro)).setText(good.intro);

		LinearLayout pointsLayout = (LinearLayout) findViewById(R.id.viewGroup);
		// Both arrays have one slot per picture, so an index means the same picture in each.
		bannerViews = new ImageView[good.imgs.size()];
		pointViews = new ImageView[good.imgs.size()];
		for (int i = 0; i < bannerViews.length; i++) {
			String url = "http://mall.example/data/upload/item/" + good.imgs.get(i);
			bannerViews[i] = new ImageView(this);
			bannerViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// GoodDetailImageCallback finds the view by its url
			bannerViews[i].setTag(url);
			BitmapLoader.getInstance().load(url, new GoodDetailImageCallback(this));

			pointViews[i] = new ImageView(this);
			// The first dot starts as current, to match the pager's first page.
			pointViews[i].setBackgroundResource(i == 0 ? R.drawable.feature_point_cur : R.drawable.feature_point);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			pointsLayout.addView(pointViews[i], layoutParams);
		}
		// The adapter is set only after bannerViews is filled, because getCount reads its length.
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new DetailPageListener(this));
		// The first automatic advance comes 6000 ms after the page is filled.
		handler.sendEmptyMessageDelayed(0, 6000);

		// The same DetailClickListener instance serves all four buttons.
		DetailClickListener listener = new DetailClickListener(this);
		addStorageView.setOnClickListener(listener);
		findViewById(R.id.title_right).setOnClickListener(listener);
		findViewById(R.id.add_shopping_car).setOnClickListener(listener);
		findViewById(R.id.check_comment).setOnClickListener(listener);
	}

	/**
	 * Exactly index's dot shows as current, e.g. index 2 of 4 lights the third dot; an index
	 * outside 0 to length-1 leaves every dot plain.
	 */
	final void selectPoint(int index) {
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[i].setBackgroundResource(i == index ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
	}

	/**
	 * Follows the goods for the signed-in user; the reply is a follow result (favoriteAdded 1).
	 */
	void follow() {
		// Runs before ApiConstants.userId and verify are read into the request body.
		UserInfoLoader.loadUserInfo(this);
		// Set before the request starts, so the flag is already 1 when the reply is handled.
		favoriteAdded = 1;
		loadingDialog.show();
		new Thread(new HttpRequestTask(URL, "m=Item&a=addFollow", "{\"userId\":\"" + ApiConstants.userId + "\",\"verify\":\""
				+ ApiConstants.verify + "\",\"itemId\":" + goodId + "}", handler)).start();
	}

	/**
	 * Hands the goods to the share service, then records the share; its reply only clears sharing.
	 */
	void share() {
		sharing = true;
		ShareContentModel model = new ShareContentModel();
		model.title = good.title;
		model.content = good.intro;
		model.targetUrl = "http://mall.example/index.php?m=Item&a=index&id=" + good.id;
		model.imageUrl = "http://mall.example/data/upload/item/" + good.img;
		new ShareHelper(socialService, this, model).shareToAll();
		// The record request starts straight after shareToAll is called, on its own thread, with
		// only the item id in the body.
		new Thread(new HttpRequestTask(URL, "m=Item&a=share", "{\"itemId\":" + goodId + "}", handler)).start();
	}

	/**
	 * Puts one of the goods into the cart and flies the mark from the button to the cart, whose
	 * count goes up when it lands.
	 */
	void addToCart() {
		ShoppingCarModel item = new ShoppingCarModel();
		item.goodId = good.id;
		item.goodName = good.title;
		item.price = good.price;
		item.picUrl = good.img;
		item.shopNum = 1;
		// The cart gets a new line with quantity 1; carCountView is not changed here.
		CartDao.getInstance().add(item);

		View button = findViewById(R.id.add_shopping_car);
		View car = findViewById(R.id.shopping_car);
		int[] from = new int[2];
		int[] to = new int[2];
		button.getLocationInWindow(from);
		car.getLocationInWindow(to);
		// Horizontal gap between the button's centre and the cart's centre, e.g. centres at x 900
		// and 100 give 800, so the points are (0,0), (400,200) and (800,0).
		int distance = from[0] + button.getWidth() / 2 - to[0] - car.getWidth() / 2;
		// an arc that rises half the distance on the way and comes down on the cart
		float[] curve = DetailUtils.solveQuadratic(new float[][] { { 0, 0 }, { distance / 2, distance / 4 }, { distance, 0 } });
		// flyView is the mark that moves; carCountView is passed along so the count can change
		// when the mark lands.
		DetailUtils.flyInAnimation(flyView, curve, distance, carCountView);
	}

	/**
	 * CommentActivity receives the same goods id under the same "good_detail" key this activity
	 * was opened with.
	 */
	void showComments() {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("good_detail", goodId);
		startActivity(intent);
	}

	/**
	 * One page per banner picture.
	 */
	class BannerAdapter extends PagerAdapter {

		/**
		 * One page per picture with no wrap-around; with no pictures there are no pages.
		 */
		@Override
		public int getCount() {
			return bannerViews.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Each picture has a single view; it is added at index 0 and returned as the page key,
		 * which isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(bannerViews[position], 0);
			return bannerViews[position];
		}

		/**
		 * Removes the view that instantiateItem returned for this page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
