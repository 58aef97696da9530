package com.meltezo.sinceritybuy.ui;

import android.app.Activity;

import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.util.LoadingDialog;

import java.util.ArrayList;

public class CoupnActivity extends Activity {
	LoadingDialog loadingDialog;
	ArrayList<UserCouponModel> coupons;

	void showCoupons() {
	}
}
