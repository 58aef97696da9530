/*
 * Captures ArrayList<AddressModel> as a generic type so getType lets Gson parse a JSON address
 * list.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.AddressModel;

import java.util.ArrayList;

class AddressListToken extends TypeToken<ArrayList<AddressModel>> {
    final ConfirmOrderHandler owner;

    AddressListToken(ConfirmOrderHandler owner) {
        this.owner = owner;
    }
}
