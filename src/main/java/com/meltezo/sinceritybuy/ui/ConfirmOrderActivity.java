package com.meltezo.sinceritybuy.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meltezo.sinceritybuy.model.AddressModel;
import com.meltezo.sinceritybuy.model.OrderDetailModel;
import com.meltezo.sinceritybuy.model.UserCouponModel;
import com.meltezo.sinceritybuy.ui.popup.CouponPopup;
import com.meltezo.sinceritybuy.util.LoadingDialog;

import java.util.ArrayList;

public class ConfirmOrderActivity extends Activity implements CouponPopup.CouponListener {
	LoadingDialog loadingDialog;
	boolean isFirstLoad = true;
	ArrayList<AddressModel> addressList;
	OrderDetailModel orderDetail = new OrderDetailModel();
	String deliveryFeeText;
	ArrayList<UserCouponModel> couponList;
	ConfirmOrderHandler responseHandler = new ConfirmOrderHandler(this);
	PopupWindow couponPopup;
	LinearLayout addressLayout;
	int couponId;

	void setMiddleTitleText(String text) {
	}

	void fillAddressInfo() {
	}

	void showCouponDiscount(String price) {
	}
}
