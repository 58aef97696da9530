/*
 * Runtime generic type ArrayList<GoodDetailModel> that FavoriteHandler hands to Gson to parse the
 * favorites list.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.GoodDetailModel;

import java.util.ArrayList;

class GoodDetailListToken extends TypeToken<ArrayList<GoodDetailModel>> {
	final FavoriteHandler owner;

	GoodDetailListToken(FavoriteHandler handler) {
		this.owner = handler;
	}
}
