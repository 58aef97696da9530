/*
 * Gson type token for a String-to-String HashMap. The handler reference it stores is never read
 * inside this class.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    final AddAddressHandler addressHandler;

    StringMapTypeToken(AddAddressHandler handler) {
        addressHandler = handler;
    }
}
