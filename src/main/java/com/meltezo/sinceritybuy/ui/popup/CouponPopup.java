package com.meltezo.sinceritybuy.ui.popup;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

import com.meltezo.sinceritybuy.model.UserCouponModel;

import java.util.ArrayList;

public class CouponPopup {
	private ArrayList<UserCouponModel> coupons;
	private Handler handler;
	private CouponListener listener;

	public CouponPopup(ArrayList<UserCouponModel> coupons, Handler handler) {
		this.coupons = coupons;
		this.handler = handler;
	}

	public void setListener(CouponListener listener) {
		this.listener = listener;
	}

	public PopupWindow createPopup(Context context) {
		return new PopupWindow(context);
	}

	public interface CouponListener {
	}
}
