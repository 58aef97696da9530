/*
 * Loads the signed-in user's coupons through a background HttpRequestTask whose reply goes to
 * CouponHandler. showCoupons then lists them with CouponAdapter and shows a toast when there are
 * none.
 */
package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.meltezo.sinceritybuy.R;
import com.meltezo.sinceritybuy.api.ApiConstants;
import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.network.HttpRequestTask;
import com.meltezo.sinceritybuy.ui.adapter.CouponAdapter;
import com.meltezo.sinceritybuy.util.LoadingDialog;
import com.meltezo.sinceritybuy.util.UserInfoLoader;

import java.util.ArrayList;

/**
 * The coupons the signed-in user holds, from the server, in CouponAdapter.
 */
public class CoupnActivity extends Activity {
	LoadingDialog loadingDialog;
	/**
	 * Null until set; showCoupons needs it set before it is called.
	 */
	ArrayList<UserCouponModel> coupons;
	ListView couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		loadingDialog = LoadingDialog.createLoadingDialog(this);
		couponList = (ListView) findViewById(R.id.coupon_list);
		// Runs before the request body reads userId and verify.
		UserInfoLoader.loadUserInfo(this);
		loadingDialog.show();
		// The body is a JSON object written by hand that carries only userId and verify.
		new Thread(new HttpRequestTask("http://shop.example/index.php?g=api&", "m=Coupon&a=getUserCoupons", "{\"userId\":\"" + ApiConstants.userId + "\",\"verify\":\"" + ApiConstants.verify + "\"}", new CouponHandler(this))).start();
	}

	void showCoupons() {
		// A new adapter on every call, so an empty list still replaces any old rows before the
		// toast.
		couponList.setAdapter(new CouponAdapter(coupons, this));
		if (coupons.isEmpty()) {
			Toast.makeText(getApplicationContext(), "您尚无优惠券信息", Toast.LENGTH_LONG).show();
		}
	}
}
