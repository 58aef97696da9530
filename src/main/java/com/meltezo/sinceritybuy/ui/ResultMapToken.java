/*
 * Captures HashMap<String, String> for Gson, which reads coupon lookup replies into string fields.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ResultMapToken extends TypeToken<HashMap<String, String>> {
    final ConfirmOrderHandler owner;

    ResultMapToken(ConfirmOrderHandler owner) {
        this.owner = owner;
    }
}
