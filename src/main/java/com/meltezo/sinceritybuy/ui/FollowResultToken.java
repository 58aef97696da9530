/*
 * Supplies HashMap<String, String> as a runtime type so GoodDetailHandler can parse a follow
 * request's status reply.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FollowResultToken extends TypeToken<HashMap<String, String>> {
	final GoodDetailHandler owner;

	FollowResultToken(GoodDetailHandler owner) {
		this.owner = owner;
	}
}
