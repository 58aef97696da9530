/*
 * The order confirmation screen. It is built from the serialized cart items passed in, sums their
 * prices with BigDecimal, and then asks for the user's addresses. Every reply goes to the single
 * ConfirmOrderHandler; the coupon request alone passes the extra argument 515. Choosing a coupon
 * through CouponListener stores its id and recomputes the amount to pay, and submitOrder posts the
 * receiver, the optional coupon and the goods. Each network call shows loadingDialog and then runs
 * HttpRequestTask on a new thread.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.AddressModel;
import com.meltezo.sinceritybuy.model.OrderDetailModel;
import com.meltezo.sinceritybuy.model.ShoppingCarModel;
import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.ui.popup.CouponPopup;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Confirms an order of the checked cart items (extra orderList): the receiver from the user's first
 * address, a coupon from CouponPopup, then the submit. ConfirmOrderHandler reads the replies.
 */
public class ConfirmOrderActivity extends Activity implements CouponPopup.CouponListener {
	/**
	 * Ends in '&' and is always passed together with a separate action string such as
	 * m=Order&a=submitOrder; AddAddressActivity uses it too.
	 */
	static final String URL = "http://shop.example/index.php?g=api&";
	LoadingDialog loadingDialog;
	/**
	 * True at start and set to true again on every restart, just before the address list is
	 * requested.
	 */
	boolean isFirstLoad = true;
	/**
	 * Null until set; openAddress treats null or empty as no address and opens the add screen.
	 */
	ArrayList<AddressModel> addressList;
	OrderDetailModel orderDetail = new OrderDetailModel();
	/** The coupon discount shown, handed to the order detail as coupon_money. */
	String couponMoneyText;
	ArrayList<UserCouponModel> couponList;
	ConfirmOrderHandler responseHandler = new ConfirmOrderHandler(this);
	/**
	 * onCouponSelected dismisses it, so it must be set before any coupon can be chosen.
	 */
	PopupWindow couponPopup;
	LinearLayout addressLayout;
	/**
	 * 0 means no coupon is chosen, and then submitOrder leaves out the couponId key.
	 */
	int couponId;
	/**
	 * The sum of price times count, computed once in onCreate; showCouponDiscount subtracts from
	 * it.
	 */
	private BigDecimal goodsTotal = BigDecimal.ZERO;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// The orderList extra is required, because the loops below walk it at once.
		orderDetail.orderList = (ArrayList<ShoppingCarModel>) getIntent().getSerializableExtra("orderList");
		addressLayout = (LinearLayout) findViewById(R.id.linear_address);
		showGoods(this, (LinearLayout) findViewById(R.id.list_detail), orderDetail.orderList);
		for (ShoppingCarModel item : orderDetail.orderList) {
			// For example, items at "12.50" x 2 and "3" x 1 give 25.00 + 3 = 28.00. BigDecimal
			// keeps these exact, and a price that is not decimal text throws
			// NumberFormatException.
			goodsTotal = goodsTotal.add(new BigDecimal(item.price).multiply(new BigDecimal(item.shopNum)));
		}
		((TextView) findViewById(R.id.order_total_price)).setText("商品合计：\uffe5" + goodsTotal.toPlainString());
		// Starts with a discount of 0, so the amount to pay first shows the full total.
		showCouponDiscount("0");
		ConfirmOrderClickListener listener = new ConfirmOrderClickListener(this);
		addressLayout.setOnClickListener(listener);
		findViewById(R.id.coupon_btn).setOnClickListener(listener);
		findViewById(R.id.buy_right_now).setOnClickListener(listener);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		// Loaded before loadAddresses builds its body from userId and verify.
		UserInfoLoader.loadUserInfo(this);
		loadAddresses();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from the address screen: the next 200 is the address list again
		isFirstLoad = true;
		loadAddresses();
	}

	/** One row per goods: name, price and count. */
	static void showGoods(Activity activity, LinearLayout layout, ArrayList<ShoppingCarModel> goods) {
		for (ShoppingCarModel item : goods) {
			// Inflated with attachToRoot false, so the parent's layout params apply and addView
			// attaches the row exactly once.
			View row = LayoutInflater.from(activity).inflate(R.layout.order_goods_item, layout, false);
			((TextView) row.findViewById(R.id.name_good)).setText(item.goodName);
			((TextView) row.findViewById(R.id.price_good)).setText("\uffe5" + item.price);
			((TextView) row.findViewById(R.id.order_good_num)).setText("x" + item.shopNum);
			layout.addView(row);
		}
	}

	JsonObject userJson() {
		JsonObject json = new JsonObject();
		json.addProperty("userId", ApiConstants.userId);
		json.addProperty("verify", ApiConstants.verify);
		return json;
	}

	void loadAddresses() {
		JsonObject json = userJson();
		// Asks for at most 200 addresses starting at offset 0.
		json.addProperty("start", 0);
		json.addProperty("num", 200);
		loadingDialog.show();
		new Thread(new HttpRequestTask(URL, "m=Address&a=getAddressList", json.toString(), responseHandler)).start();
	}

	/** The province of the address the order goes to. */
	void showDeliveryArea(String text) {
		((TextView) findViewById(R.id.dilivery_type)).setText(getString(R.string.area_place, text));
	}

	void fillAddressInfo() {
		((TextView) findViewById(R.id.receive_username)).setText(orderDetail.orderOwner);
		((TextView) findViewById(R.id.receive_phone)).setText(orderDetail.orderOwnerPhone);
		((TextView) findViewById(R.id.receive_address)).setText(orderDetail.orderOwnerAddr);
	}

	void showCouponDiscount(String price) {
		// Keeps the raw discount text for the order detail.
		couponMoneyText = price;
		((TextView) findViewById(R.id.order_coupon_money)).setText("优惠：-\uffe5" + price);
		// Pay = total minus discount, floored at zero. For example, 28.00 - 5 gives "23.00", and
		// 28.00 - 30 gives "0.00" after setScale(2).
		BigDecimal pay = goodsTotal.subtract(new BigDecimal(price)).max(BigDecimal.ZERO);
		((TextView) findViewById(R.id.need_pay_money)).setText(getString(R.string.pay_money, pay.setScale(2).toPlainString()));
	}

	/** The address area: a new address when there is none, else the first one to edit. */
	void openAddress() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), AddAddressActivity.class);
		// With addresses, the first one opens for editing; otherwise no extras are set, so
		// AddAddressActivity defaults to add mode.
		if (addressList != null && addressList.size() > 0) {
			intent.putExtra("editMode", 1);
			intent.putExtra("address", addressList.get(0));
		}
		startActivity(intent);
	}

	void loadCoupons() {
		loadingDialog.show();
		// The body holds only userId and verify; the extra argument 515 is the one difference from
		// the other calls that share responseHandler.
		new Thread(new HttpRequestTask(URL, "m=Coupon&a=getUserCoupons", userJson().toString(), responseHandler, 515)).start();
	}

	void submitOrder() {
		// With no receiver yet, a toast appears and nothing is sent.
		if (TextUtils.isEmpty(orderDetail.orderOwner)) {
			Toast.makeText(getApplicationContext(), R.string.address_is_null, Toast.LENGTH_SHORT).show();
			return;
		}
		JsonObject json = userJson();
		json.addProperty("consignee", orderDetail.orderOwner);
		json.addProperty("mobile", orderDetail.orderOwnerPhone);
		json.addProperty("address", orderDetail.orderOwnerAddr);
		if (couponId != 0) {
			json.addProperty("couponId", couponId);
		}
		JsonArray goods = new JsonArray();
		// Each goods is sent as goodId and num only; prices are not part of the body.
		for (ShoppingCarModel item : orderDetail.orderList) {
			JsonObject good = new JsonObject();
			good.addProperty("goodId", item.goodId);
			good.addProperty("num", item.shopNum);
			goods.add(good);
		}
		json.add("goods", goods);
		loadingDialog.show();
		new Thread(new HttpRequestTask(URL, "m=Order&a=submitOrder", json.toString(), responseHandler)).start();
	}

	@Override
	public void onCouponSelected(UserCouponModel coupon) {
		// The id is parsed before the discount is shown, so a non-numeric id throws before the
		// screen changes.
		couponId = Integer.parseInt(coupon.id);
		showCouponDiscount(coupon.price);
		couponPopup.dismiss();
	}
}
