/*
 * Captures HashMap<String, String> so Gson can read an order-submission reply as string keys and
 * values.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class OrderResultMapToken extends TypeToken<HashMap<String, String>> {
    final ConfirmOrderHandler owner;

    OrderResultMapToken(ConfirmOrderHandler owner) {
        this.owner = owner;
    }
}
