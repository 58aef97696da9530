/*
 * Subclassing TypeToken fixes the type argument in the superclass, just as an anonymous new
 * TypeToken<...>(){} does, so Gson can read ArrayList<UserCouponModel> from it.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.UserCouponModel;

import java.util.ArrayList;

/**
 * Lets Gson parse the coupon list into an ArrayList of UserCouponModel.
 */
class OrderCouponListToken extends TypeToken<ArrayList<UserCouponModel>> {
    final ConfirmOrderHandler owner;

    OrderCouponListToken(ConfirmOrderHandler owner) {
        this.owner = owner;
    }
}
