/*
 * Carries the runtime generic type ArrayList<UserCouponModel> so Gson can build a typed list of
 * user coupons.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.UserCouponModel;

import java.util.ArrayList;

class CouponListToken extends TypeToken<ArrayList<UserCouponModel>> {
	final CouponHandler owner;

	CouponListToken(CouponHandler handler) {
		this.owner = handler;
	}
}
