/*
 * Gives Gson the generic type HashMap<String, String> at runtime, so FavoriteHandler can parse the
 * cancel-follow reply into a string map.
 */
package com.meltezo.sinceritybuy.ui;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class CancelFollowResultToken extends TypeToken<HashMap<String, String>> {
	final FavoriteHandler owner;

	CancelFollowResultToken(FavoriteHandler handler) {
		this.owner = handler;
	}
}
