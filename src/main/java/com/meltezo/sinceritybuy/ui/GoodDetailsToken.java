/*
 * Lets GoodDetailHandler pass the GoodDetailsModel type to Gson when parsing an item's detail
 * reply.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;
import com.meltezo.sinceritybuy.model.GoodDetailsModel;

class GoodDetailsToken extends TypeToken<GoodDetailsModel> {
	final GoodDetailHandler owner;

	GoodDetailsToken(GoodDetailHandler owner) {
		this.owner = owner;
	}
}
